/*
 * Drives the account screens of a signed-in user under Robolectric against the per-test backend
 * from AppTestBase. It checks toasts and screen results, and also the data the server holds
 * afterwards. Sign-in goes through ApiService directly, and success is judged by the uid it stores
 * in MmkvStore. The navigation helpers build MainActivity and follow each started intent with
 * next. Each test adds its user to server.state() before signing in, and waitFor pumps the main
 * looper while answers come back from io threads.
 */
package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnobex.tymy.activity.AccountActivity;
import com.belnobex.tymy.activity.AppLockActivity;
import com.belnobex.tymy.activity.BindPhoneActivity;
import com.belnobex.tymy.activity.ChangePasswordActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.SetPasswordActivity;
import com.belnobex.tymy.activity.SettingActivity;
import com.belnobex.tymy.activity.SplashActivity;
import com.belnobex.tymy.widget.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.api2.ApiService;
import app.user.UserManager;
import app.util.MmkvStore;
import backend.BackendServer;

/**
 * Account jobs of a signed-in user: set and change the password, bind a phone, the gesture lock.
 */
public class AccountTest extends AppTestBase {
    @Before
    public void giveConsent() {
        // JUnit runs AppTestBase's @Before methods before this one, so the flag is written after
        // the server URL is stored and before any screen is built.
        MmkvStore.putBoolean("UserAgreement", true);
    }

    /** Signs in through the app's own password login call, which stores token, uid and user. */
    static void signIn(String phone, String password) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // The value and the error go into the same reference, so waitFor stops on either one; the
        // assertion message then prints that object, an exception when the login failed.
        ApiService.getInstance().loginByPassword(phone, password).subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        // uid defaults to 0 here, so a positive value means a login stored one.
        assertTrue(String.valueOf(result.get()), MmkvStore.getLong("uid", 0L) > 0);
    }

    /** Signs in with an SMS code (the user has no password yet). */
    void signInByCode(String phone) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        ApiService.getInstance().sendSmsCode(phone).subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        // Cleared so that the next waitFor waits for the login answer, not the SMS answer the
        // reference already holds.
        result.set(null);
        // The code is the one the backend recorded for this phone on the sendSmsCode call just
        // made.
        ApiService.getInstance().loginByCode(phone, server.state().smsCode(phone)).subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), MmkvStore.getLong("uid", 0L) > 0);
    }

    static boolean passwordWorks(String phone, String password) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        ApiService.getInstance().loginByPassword(phone, password).subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        // A failed login leaves a Throwable in the reference. A successful one also stores this
        // user's session, like signIn does.
        return !(result.get() instanceof Throwable);
    }

    /** Taps the row with the given id and opens the screen it started, which must be of class c. */
    static <T extends Activity> T tapTo(Activity from, int id, Class<T> c) {
        click(from, id);
        return next(from, c);
    }

    /** Main screen -> "me" tab -> settings icon. */
    static SettingActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_user).performClick();
        // Runs the main-thread work posted by the tab switch before the settings icon is tapped.
        ShadowLooper.idleMainLooper();
        return tapTo(main, R.id.iv_setting, SettingActivity.class);
    }

    /** Settings screen -> "账号与安全" (R.id.layout_account). */
    static AccountActivity openAccount() {
        return tapTo(openSettings(), R.id.layout_account, AccountActivity.class);
    }

    /** Draws the cells (row, column pairs) on the pattern view with one touch stroke. */
    static void draw(LockPatternView view, int... cells) {
        // All events share the down time t, and each event time is t plus the array index. For
        // cells 0,0,0,1,0,2,1,2,2,2 the DOWN comes at t, the MOVEs at t+2 to t+8, and the UP at
        // t+9.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // cells holds (row, column) pairs, so the column at i+1 gives x and the row at i gives
            // y. An odd count leaves a row without its column and fails with an index error.
            float x = view.getCenterXForColumn(cells[i + 1]);
            float y = view.getCenterYForRow(cells[i]);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            // The UP is sent at the last cell only, so all the cells form one stroke; an empty
            // array sends no events at all.
            if (i + 2 == cells.length) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
        }
        // Lets the view's posted reactions to the stroke run before the caller reads its state.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void clearingTheCacheDeletesTheStoredImages() throws Exception {
        server.state().addUser("13800000005", "pass123", "Eve", 1);
        signIn("13800000005", "pass123");
        SettingActivity settings = openSettings();
        File cached = new File(settings.getExternalCacheDir(), "image_manager_disk_cache/a.0");
        // Both steps must succeed, and mkdirs returns false if the directory already exists.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        click(settings, R.id.layout_clear);
        // The deletion is waited for, with the main looper pumped, rather than checked right after
        // the tap.
        waitFor(() -> !cached.exists());
    }

    @Test
    public void setPasswordThenSignInWithIt() throws Exception {
        // Ann starts with an empty password, so she signs in by SMS code instead of through
        // signIn.
        server.state().addUser("13800000001", "", "Ann", 2);
        signInByCode("13800000001");
        SetPasswordActivity activity = tapTo(openAccount(), R.id.layout_password, SetPasswordActivity.class);
        assertEquals("设置密码", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        type(activity, R.id.et_password, "abc123");
        // abc124 differs from abc123 in its last character, so the mismatch toast must appear.
        type(activity, R.id.et_password_again, "abc124");
        click(activity, R.id.bt_comform);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // Only the confirmation field is retyped; the first field still holds abc123.
        type(activity, R.id.et_password_again, "abc123");
        click(activity, R.id.bt_comform);
        waitFor(activity::isFinishing);
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Checks both the password stored on the server and a real login with it.
        assertEquals("abc123", server.state().userByPhone("13800000001").password);
        assertTrue(passwordWorks("13800000001", "abc123"));
    }

    @Test
    public void changePasswordThenSignInWithTheNewOne() throws Exception {
        server.state().addUser("13800000002", "old123", "Bob", 1);
        signIn("13800000002", "old123");
        // No screen opens ChangePasswordActivity (the account screen's password row opens SetPasswordActivity).
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The fields are filled through the activity's editText members, not by view id.
        activity.mOriginalPwd.editText.setText("wrong1");
        activity.mNewPwd.editText.setText("new456");
        activity.mConfirmPwd.editText.setText("new456");
        click(activity, R.id.btn_save);
        // waitFor pumps the looper until this toast appears; the screen must then still be open.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Only the original field changes; the new and confirm fields still hold new456.
        activity.mOriginalPwd.editText.setText("old123");
        click(activity, R.id.btn_save);
        waitFor(activity::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(passwordWorks("13800000002", "new456"));
        // The old password must stop working once the new one is saved.
        assertFalse(passwordWorks("13800000002", "old123"));
    }

    @Test
    public void bindPhoneWithTheSmsCode() throws Exception {
        server.state().addUser("13800000003", "pass123", "Cat", 2);
        signIn("13800000003", "pass123");
        // The phone row asks first, since a phone is bound; confirming opens the bind screen.
        AccountActivity account = openAccount();
        click(account, R.id.layout_phone);
        assertEquals("你想修改绑定的手机号码吗？", account.unbindPhoneDialog.mTvTitle.getText().toString());
        assertTrue(account.unbindPhoneDialog.mConfirm.performClick());
        BindPhoneActivity activity = next(account, BindPhoneActivity.class);
        type(activity, R.id.et_phone, "13900000003");
        click(activity, R.id.tv_send_sms);
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps the code it sent to the new number, and the test types that code back
        // in.
        String code = server.state().smsCode("13900000003");
        assertNotNull(code);

        type(activity, R.id.et_verify_code, code);
        click(activity, R.id.confirm);
        waitFor(activity::isFinishing);
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new number must reach both the server's user record and the locally cached user.
        assertEquals("13900000003", server.state().user(MmkvStore.getLong("uid", 0L)).phone);
        assertEquals("13900000003", UserManager.getInstance().getUserInfo().getAccount());
    }

    @Test
    public void gestureLockAsksForThePatternAtTheNextStart() throws Exception {
        server.state().addUser("13800000004", "pass123", "Dan", 1);
        signIn("13800000004", "pass123");
        AppLockActivity lock = tapTo(openSettings(), R.id.layout_gesture_password, AppLockActivity.class);
        // Five cells, across the top row and then down the right column. The first stroke only
        // makes the screen ask for the pattern again.
        draw(lock.mLockPatternView, 0, 0, 0, 1, 0, 2, 1, 2, 2, 2);
        assertEquals(lock.getString(R.string.user_center_app_lock_warning_again), lock.mWarning.getText().toString());
        // The second, identical stroke confirms the pattern. After the confirm tap, 2 seconds of
        // main-looper time run, and then the screen must be finishing.
        draw(lock.mLockPatternView, 0, 0, 0, 1, 0, 2, 1, 2, 2, 2);
        lock.mTvConfirm.performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(lock.isFinishing());

        // A fresh start through the splash screen must route to AppLockActivity.
        SplashActivity splash = StartTest.launch().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), next.getComponent().getClassName());
        AppLockActivity unlock = Robolectric.buildActivity(AppLockActivity.class, next).setup().get();
        // A wrong four-cell pattern: down the left column, then one step right. The lock stays
        // open, shows the error warning formatted with 4, and starts nothing.
        draw(unlock.mLockPatternView, 0, 0, 1, 0, 2, 0, 2, 1);
        assertFalse(unlock.isFinishing());
        assertEquals(String.format(unlock.getString(R.string.user_center_app_lock_warning_error), 4),
                unlock.mWarning.getText().toString());
        assertEquals(null, shadowOf(unlock).getNextStartedActivity());

        // The pattern set earlier unlocks: MainActivity is started and the lock screen finishes.
        draw(unlock.mLockPatternView, 0, 0, 0, 1, 0, 2, 1, 2, 2, 2);
        assertEquals(MainActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unlock.isFinishing());
    }
}
