/*
 * Walks sign-in flows from the launcher to MainActivity under Robolectric, with BackendServer
 * state seeded and then checked. giveConsent stores the consent flag before each test. openLogin
 * reaches LoginActivity, waits for the global config, and ticks the protocol box. The tests cover
 * an SMS sign-up that completes the profile and uploads an avatar, a password sign-in with a wrong
 * password followed by a reset, and a face check that keeps the user on the password screen. Each
 * step uses next to reach the following screen and reads codes and saved fields from server state.
 */
package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.belnobex.tymy.activity.CodeLoginActivity;
import com.belnobex.tymy.activity.ForgetPasswordActivity;
import com.belnobex.tymy.activity.LoginActivity;
import com.belnobex.tymy.widget.LoginVerifyDialog;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.PasswordLoginActivity;
import com.belnobex.tymy.activity.PerfectInfoActivity1;
import com.belnobex.tymy.activity.PerfectInfoActivity2;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.api2.ApiService;
import app.util.MmkvStore;
import backend.BackendServer;

/**
 * Signing in against the backend stand-in, from the launcher (consent already given) to MainActivity.
 */
public class SignInTest extends AppTestBase {
    @Before
    public void giveConsent() {
        MmkvStore.putBoolean("UserAgreement", true);
    }

    /** The launcher activity with consent given opens the sign-in screen (and loads the global config). */
    LoginActivity openLogin() throws InterruptedException {
        LoginActivity login = next(StartTest.launch().get(), LoginActivity.class);
        // A non-empty stored bucket shows that the global config reply has been saved.
        waitFor(() -> !MmkvStore.getStringOr("bucket", "").isEmpty());
        // The protocol box is ticked on the widget directly rather than by a click.
        login.mLoginProtocol.checkBox.setChecked(true);
        return login;
    }

    @Test
    public void newNumberSignsUpWithSmsCodeAndCompletesProfile() throws Exception {
        String phone = "13812345678";
        LoginActivity login = openLogin();
        login.mPhone.setText(phone);
        click(login, R.id.bt_code);
        CodeLoginActivity code = next(login, CodeLoginActivity.class);
        // Tapping the code button is enough for the server to hold a code for this phone.
        assertNotNull(server.state().smsCode(phone));

        // Typing six digits triggers the check with no submit tap. The wrong code gives a toast;
        // the right one opens the first info screen.
        code.mVerificationCode.setText("000000");
        waitForToast("验证码错误");
        code.mVerificationCode.setText(server.state().smsCode(phone));
        PerfectInfoActivity1 info1 = next(code, PerfectInfoActivity1.class);

        info1.edtNickname.setText("Lily");
        // rb2 is the choice that is saved as gender 1.
        click(info1, R.id.rb2);
        click(info1, R.id.shengri_tv);
        DatePickerDialog picker = info1.datePickerDialog;
        // Months are zero-based here, so month 4 is May and the field shows 1998-05-20.
        picker.updateDate(1998, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1998-05-20", info1.shengriTv.getText().toString());
        info1.edWechat.setText("lily_wx88");
        info1.edtInviteCode.setText("888888");
        click(info1, R.id.tv_next);
        PerfectInfoActivity2 info2 = next(info1, PerfectInfoActivity2.class);

        // The avatar: the picker hands back one image, which goes up to the stand-in through the OSS SDK.
        click(info2, R.id.img_view);
        File image = new File(info2.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 8 by 8 PNG, so the upload sends actual image bytes.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setRealPath(image.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        Intent pickerIntent = shadowOf(info2).getNextStartedActivity();
        assertTrue(pickerIntent.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        // putIntentResult wraps the list in the form the picker hands back, and it is returned to
        // the picker's own intent.
        shadowOf(info2).receiveResult(pickerIntent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // avatar holds the uploaded key, and the server has a file stored under that key.
        waitFor(() -> info2.avatar != null);
        assertNotNull(server.state().file(info2.avatar));

        click(info2, R.id.tv_next);
        next(info2, MainActivity.class);
        BackendServer.User user = server.state().userByPhone(phone);
        assertEquals("Lily", user.nickname);
        assertEquals(1, user.gender);
        assertEquals("1998-05-20", user.birthday);
        assertEquals("888888", user.usedInviteCode);
        assertEquals("lily_wx88", user.weixin);
        assertEquals(1, user.isComplete);
        // The saved avatar is the uploaded key with a thumbnail/ prefix.
        assertEquals("thumbnail/" + info2.avatar, user.avatar);
    }

    @Test
    public void passwordSignInWrongPasswordAndReset() throws Exception {
        String phone = "13811112222";
        server.state().addUser(phone, "secret12", "Carl", 0);
        LoginActivity login = openLogin();
        login.mPhone.setText(phone);
        click(login, R.id.ll_password);
        PasswordLoginActivity password = next(login, PasswordLoginActivity.class);
        // The password screen has its own protocol box, which must be ticked as well.
        password.mLoginProtocol.checkBox.setChecked(true);
        password.mPassword.setText("wrong123");
        click(password, R.id.login);
        waitForToast("账号或密码错误");

        click(password, R.id.tv_code);
        ForgetPasswordActivity forget = next(password, ForgetPasswordActivity.class);
        forget.mPhone.setText(phone);
        click(forget, R.id.bt_code);
        waitFor(() -> server.state().smsCode(phone) != null);
        forget.edtCode.setText(server.state().smsCode(phone));
        forget.edtPwd.setText("newpass1");
        click(forget, R.id.tv_reset);
        waitForToast("重置成功");
        // A successful reset finishes the forget screen. After the idle, the password screen is
        // back on top and the new password signs in.
        assertTrue(forget.isFinishing());

        ShadowLooper.idleMainLooper();
        password.mPassword.setText("newpass1");
        click(password, R.id.login);
        next(password, MainActivity.class);
        assertEquals("newpass1", server.state().userByPhone(phone).password);
    }

    @Test
    public void faceCheckHoldsTheSignInWhenItFails() throws Exception {
        String phone = "13811113333";
        server.state().addUser(phone, "secret12", "Dora", 1).oneselfSwitch = 1;
        LoginActivity login = openLogin();
        login.mPhone.setText(phone);
        click(login, R.id.ll_password);
        PasswordLoginActivity password = next(login, PasswordLoginActivity.class);
        password.mLoginProtocol.checkBox.setChecked(true);
        password.mPassword.setText("secret12");
        click(password, R.id.login);
        waitFor(() -> password.loginVerifyDialog != null && password.loginVerifyDialog.isShowing());

        // No camera here: the face SDK stand-in fails, so the dialog stays and nothing opens.
        LoginVerifyDialog dialog = password.loginVerifyDialog;
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.mConfirm.performClick());
        // Waits until the server has received a request at this path and the confirm button is
        // enabled again, meaning the check has finished.
        waitFor(() -> !server.state().requestsTo("/z3/pjcogscfxpcg/vgc-pjco-dpxgfb").isEmpty() && dialog.mConfirm.isEnabled());
        assertTrue(dialog.isShowing());
        // The stored face-auth flag is 1 after the failed check, and no activity is started.
        assertEquals(1, MmkvStore.getInt("isUserNeedFaceAuth", 0));
        assertNull(shadowOf(password).getNextStartedActivity());
    }
}
