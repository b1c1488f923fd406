/*
 * Settings screen whose switches turn categories of push notification on or off. On start it reads
 * the saved on/off states from ApiService.fetchPushList and sets each switch from them. Only then
 * does it attach switchListener, so filling the switches from server data sends nothing back.
 * After that, each toggle goes into that switch's PublishSubject and is debounced for 800 ms. On
 * an io thread it then becomes an updatePostStatus call with a numeric option id and 1 or 0, and a
 * failed call shows a toast and flips the switch back. The private switch is instead applied
 * locally through the NIM push no-disturb setting, and every subscription is gathered in
 * compositeDisposable, which onDestroy disposes.
 */
package com.belnobex.tymy.activity;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.PushBean;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.SwitchItem;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

/**
 * 新消息推送
 */

public class MessagePushActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call, so initView and
     * initSubscriptions must run after it.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.layout_revenue_alert)
    public SwitchItem mLayoutRevenueAlert;//收益提醒
    @BindView(R.id.layout_view_application)
    public SwitchItem mLayoutViewApplication;
    @BindView(R.id.layout_broadcast)
    public SwitchItem mLayoutBroadcast;
    @BindView(R.id.layout_connect_mic)
    public SwitchItem mLayoutConnectMic;
    @BindView(R.id.layout_appraise_notice)
    public SwitchItem mLayoutAppraiseNotice;
    @BindView(R.id.layout_forest)
    public SwitchItem mLayoutForest;
    @BindView(R.id.layout_account)
    public SwitchItem mLayoutAccount;
    @BindView(R.id.layout_like)
    public SwitchItem mLayoutLike;
    @BindView(R.id.layout_comment)
    public SwitchItem mLayoutComment;
    @BindView(R.id.layout_sign_up)
    public SwitchItem mLayoutSignUp;
    @BindView(R.id.layout_favorite)
    public SwitchItem mLayoutFavorite;
    @BindView(R.id.layout_private)
    public SwitchItem mLayoutPrivate;
    @BindView(R.id.layout_wechat)
    public SwitchItem mLayoutWechat;
    @BindView(R.id.layout_sms)
    public SwitchItem mLayoutSMS;
    /**
     * One subject per switch, created in initSubscriptions; each is null until then, so
     * switchListener must not be attached before initSubscriptions has run, or its onNext calls
     * would fail.
     */
    public PublishSubject<Boolean> revenueAlertSubject;//收益提醒
    public PublishSubject<Boolean> viewApplicationSubject;
    public PublishSubject<Boolean> broadcastSubject;
    public PublishSubject<Boolean> connectMicSubject;
    public PublishSubject<Boolean> appraiseNoticeSubject;
    public PublishSubject<Boolean> forestSubject;
    public PublishSubject<Boolean> accountSubject;
    public PublishSubject<Boolean> likeSubject;
    public PublishSubject<Boolean> commentSubject;
    public PublishSubject<Boolean> signUpSubject;
    public PublishSubject<Boolean> favoriteSubject;
    public PublishSubject<Boolean> privateSubject;
    public PublishSubject<Boolean> wechatSubject;
    public PublishSubject<Boolean> smsSubject;

    /**
     * Routes a switch change to the subject for that switch's view id; ids with no case are
     * ignored. Nothing is sent to the server here, the value is only queued for the debounced
     * chain set up in initSubscriptions.
     */
    public SwitchItem.OnCheckedChangeListener switchListener = (id1, ischecked) -> {
        switch (id1) {
            case R.id.layout_revenue_alert:
                //收益提醒
                revenueAlertSubject.onNext(ischecked);
                break;
            case R.id.layout_view_application:
                viewApplicationSubject.onNext(ischecked);
                break;
            case R.id.layout_broadcast:
                //广播提醒
                broadcastSubject.onNext(ischecked);
                break;
            case R.id.layout_connect_mic:
                //连麦提醒
                connectMicSubject.onNext(ischecked);
                break;
            case R.id.layout_appraise_notice:
                appraiseNoticeSubject.onNext(ischecked);
                break;
            case R.id.layout_forest:
                forestSubject.onNext(ischecked);
                break;
            case R.id.layout_account:
                //账户
                accountSubject.onNext(ischecked);
                break;
            case R.id.layout_like:
                //点赞
                likeSubject.onNext(ischecked);
                break;
            case R.id.layout_comment:
                //评论
                commentSubject.onNext(ischecked);
                break;
            case R.id.layout_sign_up:
                signUpSubject.onNext(ischecked);
                break;
            case R.id.layout_favorite:
                //收藏
                favoriteSubject.onNext(ischecked);
                break;
            case R.id.layout_wechat:
                wechatSubject.onNext(ischecked);
                break;
            case R.id.layout_private:
                privateSubject.onNext(ischecked);
                break;
            case R.id.layout_sms:
                smsSubject.onNext(ischecked);
                break;
        }
    };

    /**
     * A tap on iv_image closes the screen through onBackPressed.
     */
    @OnClick({R.id.iv_image, R.id.layout_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the content view must exist before binding, and initView and
        // initSubscriptions both touch bound views; initSubscriptions also starts the fetch of
        // saved states.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_push);
        ButterKnife.bind(this);
        initView();
        initSubscriptions();
    }

    /**
     * 消息通知免打扰
     */
    private void onPrivateChanged(Boolean ischecked) throws Exception {
        // Runs on an io thread after the 800 ms debounce; unlike the other handlers it makes no
        // server call and changes only the local no-disturb setting.
        applyNoDisturb(mLayoutPrivate, ischecked);
    }

    /**
     * 收藏
     */
    private void onFavoriteChanged(Boolean ischecked) throws Exception {
        // Option id 111; for example switching favorites on sends updatePostStatus(111, 1) and off
        // sends (111, 0). These ids match the type codes read by applyPushBeans, so a saved change
        // shows up on the next fetch.
        updatePushSetting(mLayoutFavorite, 111, (ischecked ? 1 : 0));
    }

    /**
     * 报名
     */
    private void onSignUpChanged(Boolean ischecked) throws Exception {
        updatePushSetting(mLayoutSignUp, 110, (ischecked ? 1 : 0));
    }

    /**
     * 评论
     */
    private void onCommentChanged(Boolean ischecked) throws Exception {
        updatePushSetting(mLayoutComment, 109, (ischecked ? 1 : 0));
    }

    /**
     * 喜欢/点赞
     */
    private void onLikeChanged(Boolean ischecked) throws Exception {
        updatePushSetting(mLayoutLike, 108, (ischecked ? 1 : 0));
    }

    /**
     * 账户
     */
    private void onAccountChanged(Boolean ischecked) throws Exception {
        updatePushSetting(mLayoutAccount, 107, (ischecked ? 1 : 0));
    }

    /**
     * Option id 106, matched by case 106 in applyPushBeans.
     */
    private void onForestChanged(Boolean ischecked) throws Exception {
        updatePushSetting(mLayoutForest, 106, (ischecked ? 1 : 0));
    }

    /**
     * 评价通知
     */
    private void onAppraiseNoticeChanged(Boolean ischecked) throws Exception {
        updatePushSetting(mLayoutAppraiseNotice, 105, (ischecked ? 1 : 0));
    }

    /**
     * 连麦提醒
     */
    private void onConnectMicChanged(Boolean ischecked) throws Exception {
        updatePushSetting(mLayoutConnectMic, 104, (ischecked ? 1 : 0));
    }

    /**
     * 广播提醒
     */
    private void onBroadcastChanged(Boolean ischecked) throws Exception {
        updatePushSetting(mLayoutBroadcast, 103, (ischecked ? 1 : 0));
    }

    /**
     * 查看申请
     */
    private void onViewApplicationChanged(Boolean ischecked) throws Exception {
        // Option id 102, matched by case 102 in applyPushBeans.
        updatePushSetting(mLayoutViewApplication, 102, (ischecked ? 1 : 0));

    }

    /**
     * 收益提醒
     */
    private void onRevenueAlertChanged(Boolean ischecked) throws Exception {
        updatePushSetting(mLayoutRevenueAlert, 101, (ischecked ? 1 : 0));
    }

    /**
     * Option ids 120 and 121 sit outside the 101 to 111 run used by the other server-backed
     * switches; applyPushBeans reads them under the same codes.
     */
    private void onSmsChanged(Boolean ischecked) throws Exception {
        updatePushSetting(mLayoutSMS, 120, (ischecked ? 1 : 0));
    }

    private void onWechatChanged(Boolean ischecked) throws Exception {
        updatePushSetting(mLayoutWechat, 121, (ischecked ? 1 : 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscriptions held in compositeDisposable, so throttled toggles and late
        // responses no longer reach the destroyed activity.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    /**
     * Dark status bar icons, content fitted to the system windows, soft keyboard kept hidden when
     * the screen opens, and no navigation bar handling.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)
                .navigationBarEnable(false).init();
    }

    /**
     * Sets the toolbar title and shows iv_image, which onViewClicked uses as the back button.
     */
    public final void initView() {
        mTxtTitle.setText("新消息通知");
        mIvImage.setVisibility(View.VISIBLE);
    }

    /**
     * Must run once, after view binding and before bindSwitchListeners; it ends by starting the
     * fetch of saved states, whose completion is what binds the listeners.
     */
    public final void initSubscriptions() {

        //防抖
        //创建并初始化需要应用防抖的Subject
        revenueAlertSubject = PublishSubject.create();
        viewApplicationSubject = PublishSubject.create();
        broadcastSubject = PublishSubject.create();
        connectMicSubject = PublishSubject.create();
        appraiseNoticeSubject = PublishSubject.create();
        forestSubject = PublishSubject.create();
        accountSubject = PublishSubject.create();
        likeSubject = PublishSubject.create();
        commentSubject = PublishSubject.create();
        signUpSubject = PublishSubject.create();
        favoriteSubject = PublishSubject.create();
        privateSubject = PublishSubject.create();
        wechatSubject = PublishSubject.create();
        smsSubject = PublishSubject.create();
        //将Subject应用于防抖
        Disposable d1 = revenueAlertSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onRevenueAlertChanged);
        // This and every other chain here use throttleWithTimeout, which passes a value on only
        // after 800 ms with no newer value on the same subject. For example, on at 0 ms, off at
        // 300 ms and on at 600 ms give a single call with true at about 1400 ms. The handler then
        // runs on Schedulers.io().
        Disposable d2 = viewApplicationSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onViewApplicationChanged);
        Disposable d3 = broadcastSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onBroadcastChanged);
        Disposable d4 = connectMicSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onConnectMicChanged);
        Disposable d5 = appraiseNoticeSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onAppraiseNoticeChanged);
        Disposable d6 = forestSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onForestChanged);
        Disposable d7 = accountSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onAccountChanged);
        Disposable d8 = likeSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onLikeChanged);
        Disposable d9 = commentSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onCommentChanged);
        Disposable d10 = signUpSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onSignUpChanged);
        Disposable d11 = favoriteSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onFavoriteChanged);
        Disposable d13 = privateSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onPrivateChanged);
        Disposable wechatDisposable = wechatSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onWechatChanged);
        Disposable smsDisposable = smsSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::onSmsChanged);
        // All fourteen disposables are added so onDestroy cancels pending debounced toggles
        // together; a chain left out would keep running after the screen closes.
        compositeDisposable.add(d1);
        compositeDisposable.add(d2);
        compositeDisposable.add(d3);
        compositeDisposable.add(d4);
        compositeDisposable.add(d5);
        compositeDisposable.add(d6);
        compositeDisposable.add(d7);
        compositeDisposable.add(d8);
        compositeDisposable.add(d9);
        compositeDisposable.add(d10);
        compositeDisposable.add(d11);
        compositeDisposable.add(wechatDisposable);
        compositeDisposable.add(d13);
        compositeDisposable.add(smsDisposable);
        //免打扰模式打开时,消息通知开关为关闭状态
        boolean open = NIMClient.getService(MixPushService.class).getPushNoDisturbConfig().isOpen();
        mLayoutPrivate.setChecked(!open);
        // Starts the fetch; switchListener is attached only when it finishes, either at the end of
        // applyPushBeans or in the error callback.
        blongPushAlert();//请求消息通知状态
    }

    //绑定switch监听
    public final void bindSwitchListeners() {
        // The same switchListener instance serves all fourteen switches and tells them apart by
        // view id.
        mLayoutRevenueAlert.setOnCheckedChangeListener(switchListener);//收益提醒
        mLayoutViewApplication.setOnCheckedChangeListener(switchListener);
        mLayoutBroadcast.setOnCheckedChangeListener(switchListener);
        mLayoutConnectMic.setOnCheckedChangeListener(switchListener);
        mLayoutAppraiseNotice.setOnCheckedChangeListener(switchListener);
        mLayoutForest.setOnCheckedChangeListener(switchListener);
        mLayoutAccount.setOnCheckedChangeListener(switchListener);
        mLayoutLike.setOnCheckedChangeListener(switchListener);
        mLayoutComment.setOnCheckedChangeListener(switchListener);
        mLayoutSignUp.setOnCheckedChangeListener(switchListener);
        mLayoutFavorite.setOnCheckedChangeListener(switchListener);
        mLayoutWechat.setOnCheckedChangeListener(switchListener);
        mLayoutPrivate.setOnCheckedChangeListener(switchListener);
        mLayoutSMS.setOnCheckedChangeListener(switchListener);
    }

    /**
     * 更改推送设置
     */
    public final void updatePushSetting(final SwitchItem item, int optionid, final int ischeckd) {
        // Success reports through SettingResultConsumer and errors through the ApiCallback; the
        // disposable is kept so the request is cancelled together with the activity.
        Disposable disposable = ApiService.getInstance()
                .updatePostStatus(optionid, ischeckd)
                .subscribe(new SettingResultConsumer(this), new ApiCallback("/z3/jmgn/kjmo-mgc") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtil.showToastBottom(App.getInstance(), "设置失败");
                        // Restores the state from before the toggle: a failed attempt to enable
                        // (1) leaves the switch unchecked, a failed attempt to disable (0) leaves
                        // it checked.
                        item.setChecked(ischeckd == 0);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 消息免打扰设置
     */
    public final void applyNoDisturb(final SwitchItem item, final boolean f) {
        // A checked switch means notifications are allowed, so no-disturb is set to !f; the 00:00
        // to 23:59 window spans the whole day. The toast below is shown right after the call,
        // without checking any result.
        NIMClient.getService(MixPushService.class).setPushNoDisturbConfig(!f, "00:00", "23:59");
        ToastUtil.showToastBottom(App.getInstance(), "设置成功");
    }

    //拉取消息通知状态
    public final void blongPushAlert() {
        // The loading indicator stays up until PushListConsumer or the error callback dismisses
        // it.
        showLoading(null);

        Disposable disposable = ApiService.getInstance()
                .fetchPushList()
                .subscribe(new PushListConsumer(this), new ApiCallback("/z3/jmgn/kjmo-afmc") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        String message = e.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(message) ? "读取推送设置失败" : message);
                        // Listeners are bound on failure too, so the switches stay usable, holding
                        // their layout states or what initSubscriptions set.
                        bindSwitchListeners();
                    }
                });
        compositeDisposable.add(disposable);
    }

    //根据拉取到的消息通知更改各种通知消息设置
    public final void applyPushBeans(List<PushBean> list) {
        // Status 1 checks a switch and any other value unchecks it; types with no case are
        // skipped. A switch whose type is missing from the list keeps its current state, and a
        // later entry with the same type overrides an earlier one.
        for (PushBean pushBean : list) {
            switch (pushBean.getType()) {
                //101-收益提醒
                case 101:
                    mLayoutRevenueAlert.setChecked(pushBean.getStatus() == 1);
                    break;
                case 102:
                    mLayoutViewApplication.setChecked(pushBean.getStatus() == 1);
                    break;
                //103-广播提醒
                case 103:
                    mLayoutBroadcast.setChecked(pushBean.getStatus() == 1);
                    break;
                //104-连麦
                case 104:
                    mLayoutConnectMic.setChecked(pushBean.getStatus() == 1);
                    break;
                case 105:
                    mLayoutAppraiseNotice.setChecked(pushBean.getStatus() == 1);
                    break;
                case 106:
                    mLayoutForest.setChecked(pushBean.getStatus() == 1);
                    break;
                //107-账户通知
                case 107:
                    mLayoutAccount.setChecked(pushBean.getStatus() == 1);
                    break;
                //108-点赞通知
                case 108:
                    mLayoutLike.setChecked(pushBean.getStatus() == 1);
                    break;
                //109-评论通知
                case 109:
                    mLayoutComment.setChecked(pushBean.getStatus() == 1);
                    break;
                //110-报名通知
                case 110:
                    mLayoutSignUp.setChecked(pushBean.getStatus() == 1);
                    break;
                //111-收藏通知
                case 111:
                    mLayoutFavorite.setChecked(pushBean.getStatus() == 1);
                    break;

                case 121:
                    mLayoutWechat.setChecked(pushBean.getStatus() == 1);
                    break;
                case 120:
                    mLayoutSMS.setChecked(pushBean.getStatus() == 1);
                    break;
            }
        }
        //完成通知设置后再打开switch监听状态
        bindSwitchListeners();
    }

    /**
     * Success consumer for updatePushSetting; it holds the activity weakly, so a pending request
     * does not keep a closed screen in memory, and it shows nothing once the activity is gone.
     */
    public static class SettingResultConsumer implements Consumer<ResultObject> {
        public WeakReference<MessagePushActivity> activityRef;

        public SettingResultConsumer(MessagePushActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null)
                return;
            // ret 0 counts as success; any other value shows the failure toast, without the revert
            // that the error callback performs.
            ToastUtil.showToastBottom(App.getInstance(), "设置" + (resultObject.getRet() == 0 ? "成功" : "失败"));
        }
    }

    /**
     * Success consumer for blongPushAlert, holding the activity weakly in the same way; if the
     * activity is gone, the list is dropped.
     */
    public static class PushListConsumer implements Consumer<List<PushBean>> {
        public WeakReference<MessagePushActivity> activityRef;

        public PushListConsumer(MessagePushActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void accept(List<PushBean> list) {
            if (activityRef == null || activityRef.get() == null)
                return;
            MessagePushActivity activity = activityRef.get();
            // States are applied first, which also binds the listeners, and only then is the
            // loading indicator hidden.
            activity.applyPushBeans(list);
            activity.dismissLoading();
        }
    }

}
