/*
 * Drives a carrier one-key login through CtAuth and routes the user to the next screen.
 * startOneKeyLogin checks a daily quota and mobile data, stores the host screen in the shared
 * activity field, and runs a pre-login. A zero pre-login result opens the auth page built by
 * buildAuthPageConfig, and its callback onAuthResult exchanges the returned codes with the server.
 * LoginResultConsumer then picks the destination from the user's profile flags, and the failure
 * paths shown fall back to LoginActivity. startOneKeyLogin must set the activity field before the
 * auth page or its callbacks run, because they all read it.
 */
package app.login;

import analytics.HuaweiAnalyticsReporter;
import analytics.UmengAnalyticsReporter;
import app.api2.ApiService;
import app.api2.RetrofitClient;
import io.reactivex.functions.Consumer;
import app.im.NimHelper;
import app.subscriber.ApiCallback;
import app.util.MmkvStore;
import app.util2.ToastUtil;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.activity.BindPhoneActivity;
import com.belnobex.tymy.activity.InvitationCodeActivity;
import com.belnobex.tymy.activity.LoginActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.PerfectInfoActivity1;
import com.belnobex.tymy.activity.UserAgreementActivity;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.LoginBean;
import com.belnobex.tymy.exception.ForestException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一键登录管理器
 */
public class OneKeyLoginManager {
    /**
     * Lazily created shared instance, filled in by getInstance.
     */
    public static OneKeyLoginManager instance;
    /**
     * Host screen of the current flow, assigned only when startOneKeyLogin proceeds to pre-login
     * and read later by the auth page handlers and LoginResultConsumer.
     */
    public BaseActivity activity;
    /**
     * Shared error handler for the login request. It toasts the exception message through the
     * application context, or the fixed login-failed text when the message is null or empty.
     */
    public final ApiCallback errorObserver = new ApiCallback("") {
        @Override
        public void onError(ForestException e) {
            String msg = e.getMessage();
            ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "登录失败" : msg);
        }
    };
    private void onUserAgreementClick(View view) {
        UmengAnalyticsReporter.reportSimple("用户协议查看", 1322);


        Intent intent = new Intent(activity, UserAgreementActivity.class);
        // The agreement URL comes from the stored "urlPact" value, falling back to the privacy
        // page under the API base URL when nothing is stored.
        String url = MmkvStore.getStringOr("urlPact", RetrofitClient.baseUrl + "/privacy/jy/user.html");
        intent.putExtra("protocol", url);
        intent.putExtra("title", activity.getString(R.string.user_center_user_agreement));
        activity.startActivity(intent);
    }
    /**
     * Pre-login callback. The loading indicator shown in startOneKeyLogin is hidden before either
     * branch runs.
     */
    private void handlePreLoginResult(BaseActivity activity, String res) {
        int resultCode = JSON.parseObject(res).getIntValue("result");
        activity.hideLoading();
        // A result of 0 means pre-login succeeded and the auth page can open. Any other code
        // abandons one-key login and replaces the host with the regular login screen.
        if (resultCode == 0) {
            openAuthPage();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
    /**
     * Handles a successful server login, branching on loginType. onAuthResult passes 1, and only
     * type 0 can route to phone binding.
     */
    public class LoginResultConsumer implements Consumer<LoginBean> {
        public int loginType;

        public LoginResultConsumer(int loginType) {
            this.loginType = loginType;
        }

        @Override
        public void accept(LoginBean loginBean) {
            // The response can arrive after the host was closed, and in that case nothing is
            // reported or opened.
            if (NimHelper.isActivityDestroyed(OneKeyLoginManager.this.activity)) {
                return;
            }


            HuaweiAnalyticsReporter.logLogin(loginBean.getUserInfo().getUid());
            UmengAnalyticsReporter.reportSimple("一键登录-登录成功", 1307);
            PushInitializer.initUmeng(App.getInstance());
            if (loginBean.getUserInfo() != null)
                UmengAnalyticsReporter.onLogin(loginBean.getUserInfo().getUid());


            // With loginType 0 and an empty account, the user is sent to bind a phone with type
            // extra 2. This branch leaves both the host and the auth page open.
            if (loginType == 0 && TextUtils.isEmpty(loginBean.getUserInfo().getAccount())) {
                Intent intent = new Intent(OneKeyLoginManager.this.activity, BindPhoneActivity.class);
                intent.putExtra("type", 2);
                OneKeyLoginManager.this.activity.startActivity(intent);
            } else {
                UserInfo userInfo = loginBean.getUserInfo();
                // Profile flags are checked in order. An incomplete profile goes to the info form,
                // then an unverified invitation code goes to the code screen with a prompt that
                // the last registration is unfinished, and only otherwise does the user reach
                // MainActivity.
                if (userInfo.getIsComplete() == 0) {
                    OneKeyLoginManager.this.activity.startActivity(new Intent(OneKeyLoginManager.this.activity, PerfectInfoActivity1.class));
                } else if (userInfo.getIsVerifyCode() == 0) {
                    InvitationCodeActivity.Companion.start(OneKeyLoginManager.this.activity);
                    ToastUtil.showToastBottom(OneKeyLoginManager.this.activity, "上次注册未完成，请继续");
                } else {
                    OneKeyLoginManager.this.activity.startActivity(new Intent(OneKeyLoginManager.this.activity, MainActivity.class));
                }
                // After any of the three destinations starts, the carrier auth page is closed and
                // then the host finishes.
                CtAuth.getInstance().finishAuthActivity();
                OneKeyLoginManager.this.activity.finish();
            }
        }
    }
    /**
     * Callback of the carrier auth page. It receives a JSON string whose integer "result" decides
     * the path.
     */
    private void onAuthResult(String res) {
        UmengAnalyticsReporter.reportSimple("一键登录-点击手机号码登录", 1302);


        JSONObject jsonObject = JSON.parseObject(res);
        int authCode = jsonObject.getIntValue("result");
        if (authCode == 0) {
            // Each successful authorization bumps the daily counter read by isLoginAllowedToday.
            // For example, 19 becomes 20, which blocks further one-key logins for the rest of that
            // day.
            int loginNumber = MmkvStore.getKv().getInt("loginNumber", 1);
            MmkvStore.getKv().putInt("loginNumber", loginNumber + 1);


            // The data object carries both codes, and the server call takes accessCode first, then
            // authCode.
            JSONObject data = jsonObject.getJSONObject("data");
            String authCode2 = data.getString("authCode");
            String accessCode = data.getString("accessCode");
            // Success goes to LoginResultConsumer with type 1, and errors go to the shared
            // errorObserver toast.
            ApiService.getInstance()
                    .loginByAuthCode(accessCode, authCode2)
                    .subscribe(new LoginResultConsumer(1), errorObserver);
        } else {
            // On any non-zero result the flow falls back to the regular login screen, closing the
            // auth page and the host.
            activity.startActivity(new Intent(activity, LoginActivity.class));
            CtAuth.getInstance().finishAuthActivity();
            activity.finish();
        }
    }
    // 登录今天是否允许
    public static boolean isLoginAllowedToday() {

        // The counter is tied to the calendar day formatted as yyyy-MM-dd in the device's default
        // time zone. On the first call with a different or missing stored date, the count resets
        // to 0 and today's date is saved. For example, yesterday's date with count 20 is reset, so
        // this returns true again.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        Date currentDate = new Date();
        String currentDateString = formatter.format(currentDate);
        String lastDateString = MmkvStore.getKv().getString("loginDate", "");
        // 更换日期了，要重新计次
        if (!lastDateString.equals(currentDateString)) {
            MmkvStore.getKv().putInt("loginNumber", 0);
            MmkvStore.getKv().putString("loginDate", currentDateString);
        }

        // 当天次数少于20次才允许一键登录
        return MmkvStore.getKv().getInt("loginNumber", 0) < 20;
    }
    // 手机号登录
    private void onPhoneLoginClick(View view) {
        // Opens the regular login screen first, then closes the carrier auth page and the host.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        CtAuth.getInstance().finishAuthActivity();
        activity.finish();
    }
    private void onCustomerClick(View view) {
        checkActivityAlive();
    }
    public final void checkActivityAlive() {


        NimHelper.isActivityDestroyed(activity);
    }
    /**
     * Builds the carrier auth page from the app's own layouts. The view IDs map app widgets into
     * the SDK's slots, the privacy dialog and web view page get their own layouts, and three
     * extension views route to the agreement, phone-login and customer handlers.
     */
    public final AuthPageConfig buildAuthPageConfig() {


        AuthPageConfig authConfig = new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(R.layout.activity_ty_login)
                .setAuthActivityViewIds(R.id.iv_back, R.id.tv_phoneNumber, R.id.tv_brand
                        , R.id.ll_login, R.id.iv_loading, R.id.tv_loginText, 0,
                        R.id.cb_protocol, R.id.tv_privacy
                )
                .setPrivacyDialogLayoutId(R.layout.ct_account_privacy_dialog)
                .setPrivacyDialogViewIds(R.id.tv_title, R.id.bt_cancel, R.id.bt_confirm)
                .setWebviewActivityLayoutId(R.layout.activity_privacy_webview)
                .setWebviewActivityViewIds(R.id.ct_account_webview_goback, R.id.ct_account_progressbar_gradient, R.id.ct_account_webview)
                .setExtendView1(R.id.tv_userAgreement, this::onUserAgreementClick)
                .setExtendView2(R.id.tv_phone, this::onPhoneLoginClick)
                .setExtendView3(R.id.tv_customer, this::onCustomerClick)
                .build();
        return authConfig;
    }
    public final void openAuthPage() {
        UmengAnalyticsReporter.reportSimple("登录页-一键登录", 1301);



        App.getInstance().initOpenInstall();
        AuthPageConfig config = buildAuthPageConfig();
        // onAuthResult receives the auth page's outcome and reads the activity field set by
        // startOneKeyLogin.
        CtAuth.getInstance().openAuthActivity(activity, config, this::onAuthResult);
    }
    /**
     * Double-checked lazy creation under the class lock. Later calls return the same instance.
     */
    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginManager.class) {
                if (instance == null) {
                    instance = new OneKeyLoginManager();
                }
            }
        }
        return instance;
    }
    public void startOneKeyLogin(BaseActivity activity) {
        // A destroyed host cannot start activities, so the login screen is launched from the
        // application context, which requires FLAG_ACTIVITY_NEW_TASK.
        if (NimHelper.isActivityDestroyed(activity)) {
            Intent intent = new Intent(App.getInstance(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);
            return;
        }


        CtAuth.getInstance().isMobileDataEnabled();
        // 判断移动数据是否开启开始登录
        if (isLoginAllowedToday() && CtAuth.getInstance().isMobileDataEnabled()) {
            this.activity = activity;
            // The loading indicator stays visible until handlePreLoginResult hides it.
            activity.showLoading("");
            CtAuth.getInstance().requestPreLogin(null, res -> handlePreLoginResult(activity, res));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }
}
