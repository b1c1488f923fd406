/*
 * Lets the user appraise another user by choosing up to five tags, on a screen built from a
 * UserInfo and a HomeInfo passed in the launching Intent. onCreate binds the views, then init
 * fills the header and creates the tag collections. Two requests then load the tags the target has
 * already received and the system tags offered for the target's gender. Tapping an offered tag
 * toggles it through setTagSelected, which keeps selectionStates, selectedTags and the chip row in
 * step, and custom tags enter the same path through addCustomTag. Submitting checks the viewer's
 * verification and the appraise status, sends the selected tags as a JSON array, and a successful
 * reply ends the activity with an OK result.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.user.UserManager;

import app.util.ColorTextHelper;
import app.util2.ImageLoader;
import app.util.MmkvStore;
import app.util.NameFormatUtil;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.HomeInfo;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.AddCustomAppraiseDialog;
import com.belnobex.tymy.widget.RoundAngleImageView;
import com.belnobex.tymy.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;

import app.dialog2.RoundedCornerTransform;

import app.api2.ApiService;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.functions.Consumer;

public class AppraiseAddActivity extends BaseActivity {
    public HomeInfo homeInfo;
    public UserInfo targetUser;
    /**
     * Copied from homeInfo in init. On submit, 0 lets the request go out, 1 and 2 each only show a
     * toast, and any other value does nothing.
     */
    public int appraiseStatus;
    /**
     * Offered tag texts. applyAvailableTags replaces this with the server list, addCustomTag grows
     * it at the front, and it is used to tell whether a custom tag already exists.
     */
    public List<String> availableTags;
    /**
     * Selected flag per offered tag text. onTagClicked ignores a missing key, so a click on an
     * unknown text does nothing.
     */
    public Map<String, Boolean> selectionStates;
    /**
     * Selected tag texts in the order they were chosen, matching the chips in selectedTab. This is
     * also the order sent on submit.
     */
    public List<String> selectedTags;
    /**
     * Created on the first blocked submit and reused after that.
     */
    public VerifyDialog verifyDialog;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.iv_avatar)
    public RoundAngleImageView ivAvatar;
    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_report)
    public TextView tvReport;
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    @BindView(R.id.receive_tab)
    public FlexboxLayout receiveTab;
    @BindView(R.id.tv_selected_num)
    public TextView tvSelectedNum;
    @BindView(R.id.selected_tab)
    public FlexboxLayout selectedTab;
    @BindView(R.id.available_tab)
    public FlexboxLayout availableTab;
    @BindView(R.id.tv_empty_receive_tab)
    public TextView tvEmptyReceiveTab;
    @BindView(R.id.tv_empty_selected_tab)
    public TextView tvEmptySelectedTab;
    @BindView(R.id.tv_add_custom_appraise)
    public TextView tvAddCustomAppraise;
    @BindView(R.id.tv_label)
    public TextView mTvLabel;
    @BindView(R.id.tv_appraise)
    public TextView mTvAppraise;
    @BindView(R.id.iv_sex)
    public ImageView mIvSex;
    /**
     * The viewer, looked up by the uid stored in MMKV and read on submit.
     */
    public UserInfo currentUser;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the logged-in user when request 373 returns OK
        if (373 == requestCode && resultCode == -1) {
            // Uses the same lookup as onCreate, so the gender and verify-status check on submit
            // sees the refreshed user.
            currentUser = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appraise_add_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        this.targetUser = (UserInfo) intent.getParcelableExtra(UserInfo.class.getSimpleName());
        this.homeInfo = (HomeInfo) intent.getParcelableExtra(HomeInfo.class.getSimpleName());
        // Without both extras the screen closes before init runs, so nothing set up there is
        // touched. The currentUser lookup below still runs in both cases.
        if (this.targetUser == null || this.homeInfo == null) {
            finish();
        } else {
            // init must come before the loads because it creates the collections their callbacks
            // fill.
            init();
            loadAppraises();
            loadSystemTags();
            // No chips exist yet, so this shows 0 with the empty placeholder visible.
            refreshSelectedCount();
        }
        currentUser = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
    }

    public final void init() {
        this.txtTitle.setText("评价");
        // The avatar is rounded twice: by the Glide rounded transform and by the view's own 4dp
        // corner radii set below.
        Glide.with(App.getInstance()).asBitmap().load(this.targetUser.getAvatar()).apply(ImageLoader.getDefaultAvatarOptions()).apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(4))).into(this.ivAvatar);
        RoundAngleImageView roundAngleImageView = this.ivAvatar;
        roundAngleImageView.setTopLeftRadius(ScreenUtils2.dpToPx(4.0f)).setTopRightRadius(ScreenUtils2.dpToPx(4.0f))
                .setBottomLeftRadius(ScreenUtils2.dpToPx(4.0f)).setBottomRightRadius(ScreenUtils2.dpToPx(4.0f));
        TextView textView = this.tvName;
        textView.setText(NameFormatUtil.parseColorTags(this.targetUser.getNickname()));
        // Gender 0 gets the male texts and icon, and its status icon shows VIP or is hidden (8 is
        // GONE). Any other gender gets the female texts and a verified or unverified icon.
        if (this.targetUser.getGender() == 0) {
            if (this.targetUser.getIsVip() == 1) {
                this.ivStatus.setImageResource(R.mipmap.home_icon_vip);
            } else {
                this.ivStatus.setVisibility(8);
            }
            this.mTvLabel.setText("他收到的标签");
            this.mTvAppraise.setText("你对他的评价是？（");
            this.mIvSex.setImageResource(R.mipmap.home_icon_man);
        } else {
            this.mTvLabel.setText("她收到的标签");
            this.mTvAppraise.setText("你对她的评价是？（");
            if (this.targetUser.getVerifyStatus() == 0) {
                this.ivStatus.setImageResource(R.mipmap.icon_unverify);
            } else {
                this.ivStatus.setImageResource(R.mipmap.home_icon_verify);
            }
        }
        Locale locale = Locale.CHINESE;
        String str = "%d岁丨%s丨%s";
        // The global city name from ApiService takes priority over the target's login city, and if
        // both are empty the text reads unknown. For example, age 25, profession Designer and city
        // Chengdu format as 25岁丨Designer丨Chengdu.
        String loginCityName = TextUtils.isEmpty(ApiService.cityName) ? this.targetUser.getLoginCityName() : ApiService.cityName;
        TextView textView2 = this.tvInfo;
        textView2.setText(String.format(locale, str, Integer.valueOf(this.targetUser.getAge()), this.targetUser.getProfession(), TextUtils.isEmpty(loginCityName) ? "未知" : loginCityName));
        this.appraiseStatus = this.homeInfo.getAppraiseStatus();
        this.availableTags = new ArrayList();
        this.selectionStates = new HashMap();
        this.selectedTags = new ArrayList();
    }

    public final void loadAppraises() {
        // Each of the two loads shows the loader and dismisses it on both its success and error
        // paths.
        showLoading("");
        // Success goes through a static callback that holds the activity weakly. The error handler
        // is an anonymous class, so it refers to the activity directly.
        this.compositeDisposable.add(ApiService.getInstance().fetchUidStrings(this.targetUser.getUid()).subscribe(new ReceivedTagsCallback(this), new ApiCallback("/z3/jmgn/jmgn-pkknpfmg-afmc") {
            @Override
            public void onError(ForestException e) {
                ToastUtil.showToastBottom(App.getInstance(), "获取评价失败");
                AppraiseAddActivity.this.dismissLoading();
            }
        }));
    }

    /**
     * Holds the activity through a WeakReference so a pending request does not keep it reachable.
     * If the activity has been collected, the list is dropped and the loader is not dismissed.
     */
    public static class ReceivedTagsCallback implements Consumer<List<String>> {
        public WeakReference<AppraiseAddActivity> activityRef;

        public ReceivedTagsCallback(AppraiseAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<String> list) {
            WeakReference<AppraiseAddActivity> weakReference = this.activityRef;
            if (weakReference != null && weakReference.get() != null) {
                this.activityRef.get().dismissLoading();
                AppraiseAddActivity.deliverReceivedTags(this.activityRef.get(), list);
            }
        }
    }

    public final void applyReceivedTags(List<String> list) {
        // An empty list shows the placeholder and hides the row as INVISIBLE (4), which keeps its
        // space in the layout.
        if (list.isEmpty()) {
            this.tvEmptyReceiveTab.setVisibility(0);
            this.receiveTab.setVisibility(4);
            return;
        }
        this.tvEmptyReceiveTab.setVisibility(4);
        this.receiveTab.setVisibility(0);
        // Received tags are display-only chips with no click handler. They are appended, so a
        // second call would add to the existing ones.
        for (String item : list) {
            View itemView = View.inflate(this, R.layout.appraise_add_item, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_appraise);
            textView.setText(item);
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_CEAA61));
            textView.setBackgroundResource(R.drawable.common_btn_red_stroke);
            this.receiveTab.addView(itemView);
        }
    }

    /**
     * Takes a raw List; the success callback routes through this static helper.
     */
    public static void deliverReceivedTags(AppraiseAddActivity activity, List list) {
        activity.applyReceivedTags(list);
    }

    /**
     * System tags are requested using the target's gender value.
     */
    public final void loadSystemTags() {
        showLoading("");
        this.compositeDisposable.add(ApiService.getInstance().fetchNicknames(this.targetUser.getGender()).subscribe(new AvailableTagsCallback(this), new ApiCallback("/z3/jmgn/memcgu-aphga") {
            @Override
            public void onError(ForestException e) {
                ToastUtil.showToastBottom(App.getInstance(), "获取评价系统标签失败");
                AppraiseAddActivity.this.dismissLoading();
            }
        }));
    }

    /**
     * Same weak-reference pattern as ReceivedTagsCallback, but it feeds the offered-tag row.
     */
    public static class AvailableTagsCallback implements Consumer<List<String>> {
        public WeakReference<AppraiseAddActivity> activityRef;

        public AvailableTagsCallback(AppraiseAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<String> list) {
            WeakReference<AppraiseAddActivity> weakReference = this.activityRef;
            if (weakReference != null && weakReference.get() != null) {
                this.activityRef.get().dismissLoading();
                AppraiseAddActivity.deliverAvailableTags(this.activityRef.get(), list);
            }
        }
    }

    public final void applyAvailableTags(List<String> list) {
        // Keeps the server list itself as availableTags, so custom tags added later go into this
        // same list.
        this.availableTags = list;
        for (String str : list) {
            // A position of -1 appends each view in server order.
            addAvailableTagView(-1, str);
        }
    }

    public static void deliverAvailableTags(AppraiseAddActivity activity, List list) {
        activity.applyAvailableTags(list);
    }

    /**
     * position is passed to addView, where -1 appends and 0 puts the view first. Each call resets
     * this text's state to unselected, and the view is tagged with its text so findViewWithTag can
     * find it later.
     */
    public final void addAvailableTagView(int position, final String text) {
        this.selectionStates.put(text, false);
        View itemView = View.inflate(this, R.layout.appraise_add_item, null);
        final TextView textView = (TextView) itemView.findViewById(R.id.tv_appraise);
        textView.setText(text);
        // Colour and background come from selectors, so calling setSelected on the text switches
        // its look.
        textView.setTextColor(getResources().getColorStateList(R.color.selector_appraise_item_text));
        textView.setBackgroundResource(R.drawable.selector_appraise_item_bg);
        itemView.setTag(text);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onTagClicked(text, textView, view);
            }
        });
        this.availableTab.addView(itemView, position);
    }

    private void onTagClicked(String text, TextView textView, View view) {
        // For example, with 5 chips selected, tapping an unselected tag only shows the limit
        // toast, while tapping a selected one still deselects it.
        Boolean isSelected = this.selectionStates.get(text);
        if (isSelected != null) {
            // At most 5 tags can be selected
            if (!isSelected && this.selectedTab.getChildCount() == 5) {
                ToastUtil.showToastBottom(App.getInstance(), "最多可选择5个哦");
            } else {
                setTagSelected(textView, text, !isSelected);
            }
        }
    }

    /**
     * Single place that selects or deselects a tag by its text. The state map, the TextView, the
     * chip row and selectedTags change together, and then the counter refreshes.
     */
    public final void setTagSelected(TextView textView, String text, boolean selected) {
        this.selectionStates.put(text, Boolean.valueOf(selected));
        textView.setSelected(selected);
        if (selected) {
            // The chip is a new view tagged with the same text and with its delete mark visible.
            // Tapping it runs deselectTag.
            View item = View.inflate(this, R.layout.appraise_add_item, null);
            TextView tag = (TextView) item.findViewById(R.id.tv_appraise);
            tag.setText(text);
            tag.setTextColor(ContextCompat.getColor(this, R.color.white));
            tag.setBackgroundResource(R.drawable.common_btn_gray_stroke);
            item.findViewById(R.id.tv_delete_appraise).setVisibility(0);
            item.setTag(text);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    deselectTag(text, view2);
                }
            });
            this.selectedTab.addView(item);
            this.selectedTags.add(text);
        } else {
            // When deselecting from the offered row, the chip is found by its text tag.
            this.selectedTab.removeView(this.selectedTab.findViewWithTag(text));
            this.selectedTags.remove(text);
        }
        refreshSelectedCount();
    }

    /**
     * Reverse path for a tapped chip: it clears the state, unselects the matching offered tag
     * found by text, and removes the tapped chip view itself.
     */
    private void deselectTag(String text, View view) {
        this.selectionStates.put(text, false);
        this.availableTab.findViewWithTag(text).findViewById(R.id.tv_appraise).setSelected(false);
        this.selectedTab.removeView(view);
        this.selectedTags.remove(text);
        refreshSelectedCount();
    }

    /**
     * The number shown is the chip count, and a count of 0 swaps in the empty placeholder.
     */
    public final void refreshSelectedCount() {
        this.tvSelectedNum.setText(String.valueOf(this.selectedTab.getChildCount()));
        if (this.selectedTab.getChildCount() == 0) {
            this.tvEmptySelectedTab.setVisibility(0);
            this.selectedTab.setVisibility(4);
        } else {
            this.tvEmptySelectedTab.setVisibility(4);
            this.selectedTab.setVisibility(0);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_add_custom_appraise, R.id.btn_appraise, R.id.tv_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_appraise: {
                UmengAnalyticsReporter.reportSimple("个人详情-评价-匿名评价", 3102);
                // Users with gender 1 must reach verify status 2 before they can appraise
                if (this.currentUser.getGender() == 1 && this.currentUser.getVerifyStatus() != 2) {
                    if (this.verifyDialog == null) {
                        this.verifyDialog = new VerifyDialog(this, 10);
                    }
                    this.verifyDialog.show();
                    return;
                }
                int status = this.appraiseStatus;
                if (status == 0) {
                    // Status 0 still needs at least one chosen tag before anything is sent.
                    if (this.selectedTags.isEmpty()) {
                        ToastUtil.showToastBottom(App.getInstance(), "请选一项进行评价");
                        break;
                    }
                    new HashMap<>().put("content", JSON.toJSONString(this.selectedTags));
                    // The selected tags are sent as one JSON string, built by Gson.
                    this.compositeDisposable.add(ApiService.getInstance().sendMessage(this.targetUser.getUid(), new Gson().toJson(this.selectedTags)).subscribe(new ResultConsumer(), new ApiCallback("/z3/jmgn/jmgn-pkknpfmg") {
                        @Override
                        public void onError(ForestException e) {
                            // Shows the server message, or a generic failure text when it is
                            // empty. Nothing is reset, so the user can retry.
                            ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "评价失败" : e.getMessage());
                        }
                    }));
                    break;
                }
                if (status == 1) {
                    ToastUtil.showToastBottom(App.getInstance(), "你已评价");
                    break;
                }
                if (status == 2) {
                    ToastUtil.showToastBottom(App.getInstance(), "你还没约过Ta，无法评价");
                }
                break;
            }
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_custom_appraise: {
                UmengAnalyticsReporter.reportSimple("个人详情-评价-添加自定义标签", 3103);
                // The limit is checked before the dialog opens, counting chips the same way as
                // onTagClicked.
                if (this.selectedTab.getChildCount() == 5) {
                    ToastUtil.showToastBottom(App.getInstance(), "最多可选择5个哦");
                    break;
                }
                // The dialog hands the entered text to addCustomTag.
                new AddCustomAppraiseDialog(this, tag -> addCustomTag(tag)).show();
                break;
            }
            case R.id.tv_report: {
                Intent intent = new Intent(this, PersonalDetailReportActivity.class);
                // The target uid is sent as an int extra under "uid", so the receiver must read it
                // as an int.
                intent.putExtra("uid", (int) this.targetUser.getUid());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    private void addCustomTag(String tag) {
        UmengAnalyticsReporter.reportSimple("个人详情-评价-添加自定义标签-确定", 3104);
        // There are three outcomes. An offered but unselected tag is selected, an already selected
        // tag only raises a toast, and a new tag that passes the content check is added first and
        // selected.
        if (this.availableTags.contains(tag)) {
            if (!this.selectedTags.contains(tag)) {
                ToastUtil.showToastBottom(App.getInstance(), "已存在该标签，已帮您选择");
                // Only the limit check made before the dialog opened applies here.
                setTagSelected((TextView) this.availableTab.findViewWithTag(tag).findViewById(R.id.tv_appraise), tag, true);
                return;
            }
            ToastUtil.showToastBottom(App.getInstance(), "已存在该标签");
        } else if (ColorTextHelper.isAvailable(this, tag, "添加失败，标签含有违规信息！")) {
        } else {
            // Reached only when ColorTextHelper.isAvailable returns false; a true result leaves
            // the tag out. The new tag goes to index 0 of both the list and the row, so the lookup
            // by tag then finds this new view to select.
            this.availableTags.add(0, tag);
            addAvailableTagView(0, tag);
            setTagSelected((TextView) this.availableTab.findViewWithTag(tag).findViewById(R.id.tv_appraise), tag, true);
        }
    }

    /**
     * An inner class, so it reaches the activity directly. A ret of 0 counts as success; any other
     * value shows the server message and keeps the screen open.
     */
    public class ResultConsumer implements Consumer<ResultObject> {
        public ResultConsumer() {
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (resultObject.getRet() == 0) {
                ToastUtil.showToastBottom(App.getInstance(), "评价成功");
                // -1 is RESULT_OK, so the caller receives an OK result before the screen closes.
                AppraiseAddActivity.this.setResult(-1);
                AppraiseAddActivity.this.finish();
                return;
            }
            ToastUtil.showToastBottom(App.getInstance(), resultObject.getMsg());
        }
    }
}
