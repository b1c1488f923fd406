/*
 * Shows a grid of impression tags for another user's profile, lets the viewer toggle tags, and
 * submits the chosen tag texts as a JSON array through ApiService. The constructor inflates and
 * binds the layout, sizes the window, and reads the target uid and gender from the DetailBean;
 * updateData then loads the tab list into the adapter. onTagClick keeps selectedTags and each
 * tab's displayed count in step. onViewClicked checks the bean's appraise status before sending. A
 * reply with ret 0 notifies the AppraiseListener and closes the dialog.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import analytics.UmengAnalyticsReporter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.PersonalDetailReportActivity;
import com.belnobex.tymy.adapter.SendAppraiseAdapter;
import com.belnobex.tymy.bean.HomeInfo;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.DetailBean;
import com.belnobex.tymy.exception.ForestException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import app.api2.ApiService;
import app.user.UserManager;
import app.subscriber.ApiCallback;

public class AppraiseDialog extends Dialog {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Profile data the dialog reads for the appraise status and tabs; updateData replaces it.
     */
    public DetailBean bean;

    public Activity activity;
    public SendAppraiseAdapter adapter;
    public UserInfo currentUser;
    public long targetUid;

    /**
     * Tag texts currently toggled on, in click order; sent as the request body and emptied
     * whenever the tabs are reloaded.
     */
    public List<String> selectedTags;
    public AppraiseListener appraiseListener;

    public AppraiseDialog(@NonNull Activity context, DetailBean bean) {
        super(context, R.style.CommonDialogTheme);
        this.activity = context;
        selectedTags = new ArrayList<>();

        setContentView(R.layout.dialog_appraise);
        // Binding has to follow setContentView because ButterKnife looks the views up in the
        // dialog's content; it fills mTvTitle and mRecyclerView, which are used just below.
        ButterKnife.bind(this);


        adapter = new SendAppraiseAdapter();
        // Three tags per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.setAdapter(adapter);

        this.bean = bean;
        // Requires bean and its user info to be non-null; the uid is taken only here, so a later
        // updateData does not change the target.
        targetUid = bean.getUserInfo().getUid();

        // Gender 0 selects the male-pronoun title; any other value selects the female one.
        mTvTitle.setText(bean.getUserInfo().getGender() == 0 ? "他收到的印象" : "她收到的印象");
        currentUser = UserManager.getInstance().getUserInfo();

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Leaves a 40dp margin on each side: on a 1080px screen at density 3, 1080 - 120 * 2 =
            // 840px.
            lp.width = ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(40.0F) * 2;
            window.getAttributes().width = lp.width;
        }

        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onTagClick((BaseQuickAdapter) baseQuickAdapter, view, i));
    }

    private void onTagClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // i is the adapter position, so this is the same tab object held in the bean's comment
        // list, edited in place.
        DetailBean.CommentTab tab = adapter.getData().get(i);
        tab.setSelect(!tab.isSelect());

        if (tab.isSelect()) {
            // Shows the viewer's own vote in the count at once, and deselecting undoes it: 7
            // becomes 8 on select and returns to 7 on deselect.
            tab.setNum(tab.getNum() + 1);
            selectedTags.add(tab.getTab());
        } else {
            tab.setNum(tab.getNum() - 1);
            selectedTags.remove(tab.getTab());
        }

        // A full refresh redraws the toggled cell's selection state and count.
        adapter.notifyDataSetChanged();
    }

    private void onAppraiseResult(ResultObject resultObject) throws Exception {
        // Any ret other than 0 shows the server message and leaves the dialog open for another
        // try; on success the listener must already be set.
        if (resultObject.getRet() == 0) {
            appraiseListener.onAppraised();
            ToastUtil.showToastBottom(App.getInstance(), "评价成功");
            dismiss();
        } else {
            ToastUtil.showToastBottom(App.getInstance(), resultObject.getMsg());
        }
    }

    @Override
    public void dismiss() {
        // Does nothing when the activity is finishing or the dialog is already hidden, so repeated
        // calls are harmless.
        if (activity != null && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_appraise, R.id.tv_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_appraise:
                UmengAnalyticsReporter.reportSimple("个人详情-评价-匿名评价", 3102);
                HomeInfo homeInfo = bean.getHomeInfo();
                // Status 1 means already appraised and 2 means private chat must be unlocked
                // first; only other values reach the submit path.
                if (homeInfo.getAppraiseStatus() == 1) {
                    ToastUtil.showToastBottom(App.getInstance(), "你已经评价过ta了");
                } else if (homeInfo.getAppraiseStatus() == 2) {
                    ToastUtil.showToastBottom(App.getInstance(), "解锁私聊跟ta聊过才能评价");
                } else {
                    if (selectedTags.isEmpty()) {
                        ToastUtil.showToastBottom(App.getInstance(), "请选择评价标签");
                        return;
                    }

                    Map<String, String> params = new HashMap<>();
                    params.put("content", JSON.toJSONString(selectedTags));
                    // Gson turns the tags into a JSON array string such as ["a","b"] sent to
                    // targetUid; replies go to onAppraiseResult and failures to onError below.
                    ApiService.getInstance().sendMessage(targetUid, new Gson().toJson(selectedTags))
                            .subscribe(this::onAppraiseResult, new ApiCallback("/z3/jmgn/jmgn-pkknpfmg") {
                                @Override
                                public void onError(ForestException e) {
                                    // Shows the exception message, or a generic failure text when
                                    // it is empty.
                                    ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "评价失败" : e.getMessage());
                                }
                            });
                }
                break;
            case R.id.iv_close:
                // Dialog.cancel ends in dismiss, so the activity guard above still applies.
                cancel();
                break;
            case R.id.tv_report:
                Intent intent = new Intent(activity, PersonalDetailReportActivity.class);
                // The report screen gets the uid as an int extra, narrowed from the long field.
                intent.putExtra("uid", (int) targetUid);
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    public void show() {
        // Opens only for a live activity and a dialog not yet showing.
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            super.show();
        }
    }

    /**
     * Replaces bean and reloads the tabs. Any tab already marked selected is cleared and its count
     * lowered by one: selected with num 5 becomes unselected with num 4. selectedTags is cleared
     * when the tabs are reloaded.
     */
    public void updateData(DetailBean bean) {
        this.bean = bean;
        // With a null tab list, only bean is replaced and the adapter keeps its old data.
        if (adapter != null && bean.getCommentTab() != null) {
            List<DetailBean.CommentTab> commentTab = bean.getCommentTab();
            for (DetailBean.CommentTab tab : commentTab) {
                if (tab.isSelect()) {
                    tab.setNum(tab.getNum() - 1);
                    tab.setSelect(false);
                }
            }
            selectedTags.clear();
            adapter.setNewData(bean.getCommentTab());
        }
    }

    public void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
    }

    public void setAppraiseListener(AppraiseListener appraiseListener) {
        this.appraiseListener = appraiseListener;
    }

    /** Same as updateData. */
    public void setDetail(DetailBean bean) {
        updateData(bean);
    }

    /** Same as setCurrentUser. */
    public void setUserInfo(UserInfo currentUser) {
        setCurrentUser(currentUser);
    }

    /** Same as setAppraiseListener. */
    public void setOnSubmitListener(AppraiseListener appraiseListener) {
        setAppraiseListener(appraiseListener);
    }

    /**
     * Called after the server accepts an appraisal, just before the dialog closes.
     */
    public interface AppraiseListener {
        void onAppraised();
    }
}
