/*
 * Handles the phone sign-in screen's taps through onViewClicked, which branches on the view id.
 * The code button checks the number and the agreement, then calls sendCode. The password row opens
 * PasswordLoginActivity with the typed number. The WeChat row checks the agreement and that WeChat
 * is installed, then sends an authorization request. The customer row opens TousuKefuActivity.
 * sendCode disables the code button while the request runs and re-enables it on both outcomes.
 */
package com.belnobex.tymy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.juyuan.TousuKefuActivity;
import com.belnobex.tymy.widget.ProtocolLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import analytics.UmengAnalyticsReporter;
import app.api2.ApiService;
import app.subscriber.ApiCallback;
import app.util2.ToastUtil;
import com.belnobex.tymy.exception.ForestException;

/**
 * Phone sign-in: the number gets a code (CodeLoginActivity), or the user signs in with a password
 * or WeChat. The agreement must be accepted first.
 */
public class LoginActivity extends BaseActivity {
    public EditText mPhone;
    public LinearLayout mLlWx;
    public LinearLayout mLlContent;
    public Button btCode;
    public ProtocolLayout mLoginProtocol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.bt_code) {
            // Spaces are stripped before the check, so "138 0000 0000" counts as 11 characters;
            // only the length is checked, not whether every character is a digit.
            String phone = mPhone.getText().toString().replace(" ", "");
            if (phone.length() != 11) {
                ToastUtil.showToastBottom(this, "请输入正确的手机号");
                return;
            }
            // The agreement is checked after the number, so a bad number is reported first.
            if (!mLoginProtocol.isRead()) {
                ToastUtil.showToastBottom(this, "请先阅读并同意用户协议和隐私政策");
                return;
            }
            UmengAnalyticsReporter.reportSimple("手机号登录页获取验证码", 1305);
            sendCode(phone);
        } else if (id == R.id.ll_password) {
            Intent intent = new Intent(this, PasswordLoginActivity.class);
            // The number goes to the password screen as typed, minus spaces, without the length
            // check.
            intent.putExtra("user_phone", mPhone.getText().toString().replace(" ", ""));
            startActivity(intent);
        } else if (id == R.id.ll_wx) {
            if (!mLoginProtocol.isRead()) {
                ToastUtil.showToastBottom(this, "请先阅读并同意用户协议和隐私政策");
                return;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            if (!api.isWXAppInstalled()) {
                ToastUtil.showToastBottom(this, "您还未安装微信客户端");
                return;
            }
            // The snsapi_userinfo scope asks WeChat for profile authorization, and WeChat returns
            // the state value "login" with its response.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            api.sendReq(req);
        } else if (id == R.id.ll_customer) {
            startActivity(new Intent(this, TousuKefuActivity.class));
        }
    }

    /**
     * Sends the SMS code; the code screen opens once it is sent (its resend countdown starts at
     * once). A failure shows the server message.
     */
    public void sendCode(String phone) {
        // Disabling the button keeps repeated taps from sending several codes while a request is
        // in flight.
        btCode.setEnabled(false);
        showLoading("");
        disposables.add(ApiService.getInstance().sendSmsCode(phone).subscribe(result -> {
            hideLoading();
            btCode.setEnabled(true);
            // The code screen opens only after the send succeeds, and it gets the same stripped
            // number.
            CodeLoginActivity.start(this, phone);
        }, new ApiCallback("/z3/arvfs/mgsb-arvfs-xrbg") {
            @Override
            public void onError(ForestException e) {
                hideLoading();
                btCode.setEnabled(true);
                String msg = e.getMessage();
                // Shows the fixed failure text when the server message is null or empty.
                ToastUtil.showToastBottom(LoginActivity.this, msg == null || msg.isEmpty() ? "发送验证码失败" : msg);
            }
        }));
    }
}
