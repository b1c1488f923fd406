/*
 * Offers a batch greeting. bindUsers shows up to six nearby users in a three-column grid, with the
 * count in the title, and tapping an avatar toggles that user's select flag. Confirming sends each
 * selected user a text message through the NIM message service. Both buttons share one throttled
 * listener that dismisses first and then either sends or only reports a cancel event. show and
 * dismiss check the activity's finishing state, and user actions report analytics events.
 */
package com.belnobex.tymy.widget;

import app.util2.ToastUtil;
import app.util.ScreenUtils2;
import app.widget.ThrottledClickListener;
import analytics.UmengAnalyticsReporter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.HelloDialogAdapter;
import com.belnobex.tymy.bean.UsersBean;
import com.belnobex.tymy.fragment.CityFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//一键打招呼
public class HelloDialog extends Dialog {
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.confirm)
    public Button mConfirm;
    @BindView(R.id.cancel)
    public View mCancel;

    public Activity activity;
    public HelloDialogAdapter adapter;
    /**
     * 7 days in milliseconds: 7*24*60*60*1000 = 604,800,000. bindUsers replaces it only with a
     * positive time.
     */
    public long timeout = 7 * 24 * 60 * 60 * 1000L;//默认7天
    public String userJsonStr;
    public List<UsersBean.UserInfoBean> users;
    public final int maxCount = 6;

    public HelloDialog(Activity _activity) {
        super(_activity, R.style.CommonDialogTheme);
        activity = _activity;

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_hello, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        ThrottledClickListener throttledClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Dismissing comes first, so the dialog closes on either button before any message
                // is sent.
                dismiss();
                if (v.getId() == R.id.confirm) {
                    confirmSend();
                }else if (v.getId() == R.id.cancel) {
                    UmengAnalyticsReporter.reportSimple("一键打招呼-取消", 2108);
                }
            }
        };
        adapter = new HelloDialogAdapter();
        mRecycler.setLayoutManager(new GridLayoutManager(_activity, 3));
        mRecycler.setAdapter(adapter);
        mConfirm.setOnClickListener(throttledClickListener);
        mCancel.setOnClickListener(throttledClickListener);

        setCanceledOnTouchOutside(false);

        Window win = getWindow();
        // Returning here also skips the item click listener registered below, so this dialog never
        // handles avatar taps.
        if (null == win) {
            return;
        }

        WindowManager.LayoutParams lp = win.getAttributes();
        // The width is the screen width minus 40dp in total; if the screen width reads as 0 or
        // less, a fixed 290dp is used instead.
        if (ScreenUtils2.getScreenWidth() > 0) {
            lp.width = ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(40.0f);
        } else {
            lp.width = ScreenUtils2.dpToPx(290);
        }
        win.setAttributes(lp);

        adapter.setOnItemClickListener((adapter, v, position) -> {
            // The adapter holds the first maxCount entries of users in the same order, so its
            // position indexes users directly.
            UsersBean.UserInfoBean bean = users.get(position);
            if (bean.isSelect()) {
                UmengAnalyticsReporter.reportSimple("一键打招呼-点击头像取消", 2103);
            } else {
                UmengAnalyticsReporter.reportSimple("一键打招呼-点击头像选中", 2104);
            }
            bean.setSelect(!bean.isSelect());
            this.adapter.notifyItemChanged(position);
        });
    }

    @Override
    public void dismiss() {
        if (null != activity && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (null != activity && !activity.isFinishing() && !isShowing()) {
            super.show();
        }
        // Reported on every call, even when the guard above skips showing.
        UmengAnalyticsReporter.reportSimple("一键打招呼弹窗", 2101);
    }


    //一键打招呼
    public final void confirmSend() {
        UmengAnalyticsReporter.reportSimple("一键打招呼-确定", 2105);
        // The early return needs both conditions: an empty JSON string and a null users list.
        if (TextUtils.isEmpty(userJsonStr) && null == users) {
            return;
        }
        // Walks the whole users list, not only the shown part. It sends to each bean whose select
        // flag is set and that has cloud account info, using that bean's own chat content as the
        // text.
        for (UsersBean.UserInfoBean bean : users) {
            if (bean.isSelect() && null != bean.getYunInfo()) {
                String account = bean.getYunInfo().getAccid();
                String msg = bean.getChatContent();
                IMMessage textMessage = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, msg);

                Map<String, Object> map = new HashMap<>();
                String oppo = "{ \"classification\":1}";
                map.put("vivoField", oppo);
                // Every message carries the same push payload: a single map entry holding a short
                // JSON string.
                textMessage.setPushPayload(map);

                NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
            }
        }
        ToastUtil.showToastCenter(activity, "打招呼成功");

    }

    public void bindUsers(UsersBean bean, long time) {
        if (time > 0) {
            timeout = time;
        }
        users = bean.getUserInfo();
        userJsonStr = bean.getUserJsonStr();

        int count = users.size();
        if (users.size() > maxCount) {
            // Example: with 9 users the grid gets entries 0 to 5 and the title says 6. subList is
            // a view of users, so the select flags toggled in the grid sit on the same objects
            // that confirmSend reads.
            adapter.setNewData(users.subList(0, maxCount));
            count = maxCount;
        } else {
            adapter.setNewData(users);
        }
        // genderType 0 puts 男士 in the title; any other value puts 女神.
        String genderTitle = CityFragment.genderType == 0 ? "男士" : "女神";
        mTvTitle.setText("可免费向附近" + count + "位" + genderTitle + "搭讪");
    }

}
