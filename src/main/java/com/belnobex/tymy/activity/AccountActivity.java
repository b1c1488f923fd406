/*
 * Shows the account and security screen. On creation it reads the current user by the uid in
 * MmkvStore, masks the bound phone number and labels the password row. Clicks then lead to the
 * bind-phone, set-password or log-off flows. The bind-phone and set-password screens are started
 * for a result with request codes 64 and 65, and onActivityResult refreshes or patches the stored
 * UserInfo when they return RESULT_OK. Log-off goes from a confirmation dialog to logoff, which
 * calls the API, wipes local user data and then calls normalLogout on the main thread;
 * isLoggingOut keeps the final logout steps to one run per click on the log-off row.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.login.OneKeyLoginManager;

import app.user.UserManager;

import app.util.FileUtils2;
import app.util.GestureLockStore;
import app.util.Logger;
import app.util.MmkvStore;

import app.subscriber.ApiCallback;

import app.im.NimHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.UserCenterItem;

import app.widget.ProgressCallback;

import app.api2.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AccountActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.layout_phone)
    public UserCenterItem mLayoutPhone;
    @BindView(R.id.layout_password)
    public UserCenterItem mLayoutPassword;
    /**
     * Loaded from UserManager in refreshUserInfo; it is null when no user is stored for the uid,
     * which refreshUserInfo and the phone-row click both check for.
     */
    public UserInfo userInfo;
    public MainDialog logoffDialog;
    /**
     * Guard for normalLogout: its first run sets it to true so later success or error callbacks
     * return early, and each click on the log-off row sets it back to false.
     */
    public boolean isLoggingOut = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        mTxtTitle.setText("账号与安全");
        refreshUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves the shown data as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 64 is the request code used when starting BindPhoneActivity; rereading the stored user
        // picks up a newly bound or removed phone number.
        if(requestCode==64){
            //绑定或解绑成功
            refreshUserInfo();
        } else if (requestCode == 65) {
            // 65 comes from SetPasswordActivity. Only a first-time set needs work: the flag goes
            // from 0 to 1 and is saved through UserManager so later reads agree, and the row label
            // switches to the change-password text.
            if (userInfo.getIsSetPasswd() == 0) {
                userInfo.setIsSetPasswd(1);
                UserManager.getInstance().saveUser(userInfo);
                mLayoutPassword.setLabel("修改密码");
            }
        }
    }

    @OnClick({R.id.left_back, R.id.layout_logoff, R.id.layout_password, R.id.layout_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.layout_logoff:
                isLoggingOut = false;
                showLogoffDialog();
                break;
            case R.id.layout_password://修改密码
                Intent intent = new Intent(this, SetPasswordActivity.class);
                // SetPasswordActivity receives the current flag so it can tell setting a password
                // apart from changing one.
                intent.putExtra("isSetPasswd", userInfo.getIsSetPasswd());
                startActivityForResult(intent, 65);
                break;
            case R.id.layout_phone:
                // With a phone already bound, a confirmation dialog is shown first; without one,
                // the bind screen opens directly. Both paths start BindPhoneActivity with type 3
                // and request code 64.
                if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getAccount())){
                    showUnbindPhoneDialog();
                } else {
                    Intent bindIntent = new Intent(AccountActivity.this,BindPhoneActivity.class);
                    bindIntent.putExtra("type",3);
                    startActivityForResult(bindIntent,64);
                }
                break;
        }
    }

    public MainDialog unbindPhoneDialog;
    /**
     * Builds the dialog once and reuses it; confirming runs onProgress, which opens the bind
     * screen, and the isShowing check keeps a repeated click from showing it again.
     */
    public final void showUnbindPhoneDialog(){
        if(unbindPhoneDialog==null){
            unbindPhoneDialog = new MainDialog(this);
            unbindPhoneDialog.showTitle("你想修改绑定的手机号码吗？");
            unbindPhoneDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    Intent intent = new Intent(AccountActivity.this,BindPhoneActivity.class);
                    intent.putExtra("type",3);
                    startActivityForResult(intent,64);
                }

                @Override
                public void cancel() {
                }
            });
        }
        if(unbindPhoneDialog.isShowing()) return;
        unbindPhoneDialog.show();
    }

    /**
     * A missing uid key reads as 0, which is passed to getUser as is. The phone is masked by
     * keeping its first three characters and everything from index 7 on, e.g. 13812345678 becomes
     * 138****5678.
     */
    public final void refreshUserInfo() {
        // 加载本地
        long uid = MmkvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(uid);
        if (userInfo != null) {
            String phone = userInfo.getAccount();
            if(!TextUtils.isEmpty(phone)){
                mLayoutPhone.setContent(phone.substring(0,3)+"****"+phone.substring(7));
            } else {
                mLayoutPhone.setContent("未绑定");
            }
            // Only the unset case changes the label; otherwise the label from the layout stays.
            if (userInfo.getIsSetPasswd() == 0) {
                mLayoutPassword.setLabel("设置密码");
            }
        }
    }

    /**
     * The dialog and its callback are built on first use and reused; the confirm button triggers
     * logoff and cancel does nothing.
     */
    public final void showLogoffDialog() {
        if (logoffDialog == null) {
            logoffDialog = new MainDialog(this);
            logoffDialog.showTitle("注销须知");
            TextView textContent = logoffDialog.showContent("      注销后，您将无法登录、使用该账号，也无法找回或处置该账号中及账号相关的任何内容、信息或资产（包括但不限于：1.您的会员服务时长将被清零，2.金币将被清空，3.其它所有权益与信息也将被一并清除等等），您对甜颜觅友账号的注销行为将视为您自愿、主动放弃包括前述的所有内容、信息和资产，还请确认！");
            textContent.setGravity(Gravity.START);
            textContent.setTextSize(12);
            logoffDialog.setConfirmText("确认注销");
            logoffDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    logoff();
                }

                @Override
                public void cancel() {
                }
            });
        }
        logoffDialog.show();

    }

    public final void logoff() {
        // The result of fetchPageData is ignored; only its emission drives the cleanup and the
        // logout below.
        disposables.add(ApiService.getInstance().fetchPageData()
                .doOnNext(o -> {
                    // The local wipe runs in doOnNext, on the thread the request emits on, before
                    // the switch to the main thread. It clears the gesture pattern, the stored
                    // user, the session values and the image cache.
                    UmengAnalyticsReporter.onLogout();
                    Logger.logError("TAG", "doNext4: 清理数据 退出到登录界面");

                    new GestureLockStore().clearPattern();
                    UserManager.getInstance().clearUserInfo();
                    MmkvStore.clearUserSession();

                    FileUtils2.clearImageCache();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> normalLogout(), new ApiCallback("") {
                               @Override
                               public void onError(ForestException ex) {
                                   normalLogout();
                               }
                           }
                ));
    }

    public final void normalLogout() {
        // Later calls return here until a new log-off click resets the flag.
        if (isLoggingOut) {
            return;
        }
        isLoggingOut = true;
        // 统计
        UmengAnalyticsReporter.reportSimple("正常退出登录", 11003);
        // Logs out of the IM session and empties Glide's memory cache, then starts the one-key
        // login flow before App.finishOthers is called with this activity and SettingActivity.
        NimHelper.logout2();
        Glide.get(App.getInstance()).clearMemory();
        OneKeyLoginManager.getInstance().startOneKeyLogin(this);
        App.finishOthers(this,SettingActivity.class);
    }
}
