/*
 * Shows a reward red packet received in a chat and lets the user claim it, then returns a "type"
 * extra to the activity that opened it. start opens the screen for a result, passing the
 * attachment and the sender name, and onCreate fills in the header, avatar and coin and keeps
 * taskId. The complete button calls fetchRedPacket. Its FavoriteRewardConsumer either closes the
 * screen for a packet that was already claimed or has expired, or shows the reward dialog.
 * Confirming that dialog runs receiveAward, which closes with type "1" whether the request
 * succeeds or fails.
 */
package com.belnobex.tymy.message.chat.activity;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.activity.MaleWalletActivity;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.message.chat.attachment.PlayAttachment;
import com.belnobex.tymy.widget.MainDialog;

import java.lang.ref.WeakReference;

import app.widget.ProgressCallback;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

public class ChatRedActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_right)
    public TextView mBtRight;
    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    /**
     * Set from the attachment in onCreate and sent with both requests; it stays null when no
     * attachment was passed.
     */
    public String taskId;

    /**
     * Callers get the outcome in onActivityResult under request code 1002; type is "2" for an
     * expired packet and "1" for every other way the screen closes with a result.
     */
    public static void start(Activity context, PlayAttachment playAttachment, String name) {
        Intent intent = new Intent(context, ChatRedActivity.class);
        intent.putExtra("data", playAttachment);
        intent.putExtra("name", name);
        context.startActivityForResult(intent, 1002);
    }

    @OnClick({R.id.bt_complete, R.id.back, R.id.btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_right:
                MaleWalletActivity.launch(this,1);
                break;
            case R.id.bt_complete:
                // Loading is shown before the request; the error callback in fetchRedPacket
                // dismisses it.
                showLoading("");
                fetchRedPacket();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_red);
        ButterKnife.bind(this);

        mTvTitle.setText("甜颜觅友红包");
        mBtRight.setText("明细");
        mBtRight.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
        PlayAttachment attachment = (PlayAttachment) getIntent().getSerializableExtra("data");
        String name = getIntent().getStringExtra("name");
        // name is not checked, so a missing extra is concatenated as "null" in front of the fixed
        // text.
        String content = name + "给你发了奖励红包";
        mTvName.setText(content);
        if (attachment != null) {
            taskId = attachment.getTaskId();
            Glide.with(this).load(attachment.getAvatar()).into(mIvAvatar);
            // Concatenating with "" turns the coin into text, so a numeric coin is shown as a
            // number and not read by setText as a string resource id.
            String coin = attachment.getCoin() + "";
            mTvCoin.setText(coin);
        }
    }

    /**
     * 领取奖励
     */
    public final void receiveAward() {
        // Both the success and the error callback set result type "1" and leave, so confirming the
        // reward dialog always ends the screen the same way; the subscription is added to
        // compositeDisposable.
        Disposable disposable = ApiService.getInstance().fetchTaskStatus(taskId)
                .subscribe(this::finishWithResult, new ApiCallback("/z3/cpmi-vpugm/copsim") {
                    @Override
                    public void onError(ForestException e) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "1");
                        // setResult comes before onBackPressed because a result set after the
                        // activity has finished is not delivered to the caller.
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void finishWithResult(ResultObject o) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("type", "1");
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    public final void fetchRedPacket() {
        Disposable disposable = ApiService.getInstance().fetchTaskFavoriteState(taskId)
                .subscribe(new FavoriteRewardConsumer(this), new ApiCallback("/z3/cpmi-vpug/ptpnb") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        // Shows the server message when it has one, otherwise a fixed retry text.
                        ToastUtil.showToastBottom(ChatRedActivity.this, TextUtils.isEmpty(e.getMessage()) ? "领取失败，请重试" : e.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Handles the favorite-state response; it holds the activity through a WeakReference so a late
     * response does not keep a closed screen in memory, and it does nothing once the activity has
     * been collected.
     */
    public static class FavoriteRewardConsumer implements Consumer<FavoriteBean> {

        public WeakReference<ChatRedActivity> activityRef;

        public FavoriteRewardConsumer(ChatRedActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ChatRedActivity activity = activityRef.get();
            // repeatAward is checked first, so a packet with repeatAward 1 and isExpire 1 returns
            // type "1" with the already-claimed toast; type "2" comes only from isExpire 1 when
            // repeatAward is not 1.
            if (favoriteBean.repeatAward == 1) {
                Intent intent = new Intent();
                ToastUtil.showToastBottom(activity, "已经领取过了");
                intent.putExtra("type", "1");
                activity.setResult(RESULT_OK, intent);
                activity.onBackPressed();
            } else if (favoriteBean.isExpire == 1) {
                ToastUtil.showToastBottom(activity, "已经过期了");
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                activity.setResult(RESULT_OK, intent);
                activity.onBackPressed();
            } else {
                openRewardDialog(activity);
            }
        }
    }

    public final void showRewardDialog() {
        MainDialog dialog = new MainDialog(this);
        dialog.showTitle("点玩奖赏");
        dialog.showContent("去表达一下对哥哥的感谢吧～");
        // The dialog cannot be cancelled by the user, so it ends through the callback: onProgress
        // leads to receiveAward, while cancel returns type "1" without calling it.
        dialog.setCancelable(false);
        dialog.setConfirmText("确认");
        dialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int value) {
                triggerReceiveAward(ChatRedActivity.this);
            }

            @Override
            public void cancel() {
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * These static forwarders let the static FavoriteRewardConsumer and the dialog callback reach
     * the instance methods.
     */
    public static void openRewardDialog(ChatRedActivity activity) {
        activity.showRewardDialog();
    }

    public static void triggerReceiveAward(ChatRedActivity activity) {
        activity.receiveAward();
    }
}
