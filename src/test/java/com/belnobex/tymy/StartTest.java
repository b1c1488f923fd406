/*
 * Drives SplashActivity through the consent dialog and the routing that follows it. Agreeing
 * stores the UserAgreement flag and leads to LoginActivity, and refusing finishes the activity. A
 * stored flag skips the dialog, and a signed-in user is routed to MainActivity or
 * InvitationCodeActivity. Every test starts from the fresh server and API client that AppTestBase
 * sets up, and reaches the splash and its dialog through launch() and protocolDialog(). The last
 * test checks that a channel entry on the clipboard is taken once consent is given.
 */
package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnobex.tymy.activity.InvitationCodeActivity;
import com.belnobex.tymy.activity.LoginActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.SplashActivity;
import com.belnobex.tymy.activity.UserAgreementActivity;
import com.belnobex.tymy.widget.dialog.ProtocolDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.api2.ApiService;
import app.util.MmkvStore;
import backend.BackendServer;

/**
 * First start and later starts, from the launcher activity, against the backend stand-in.
 */
public class StartTest extends AppTestBase {

    /**
     * Asserting that the launcher intent resolves to SplashActivity makes these tests fail if the
     * manifest's entry activity changes, instead of testing a screen the launcher never opens; the
     * idle after setup runs what the splash posted before callers inspect it.
     */
    static ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(App.getInstance().getPackageName());
        String name = App.getInstance().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Returns null when no ProtocolDialog fragment is attached, which laterStartSkipsTheDialog
     * relies on; if there were several, the first in the fragment manager's order would be
     * returned.
     */
    static ProtocolDialog protocolDialog(SplashActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProtocolDialog) return (ProtocolDialog) fragment;
        }
        return null;
    }

    @Test
    public void firstStartShowsAgreementAndAgreeingMovesToSignIn() {
        SplashActivity activity = launch().get();
        ProtocolDialog dialog = protocolDialog(activity);
        assertNotNull(dialog);
        assertTrue(dialog.contentText.getText().toString().contains("《用户协议》"));
        assertEquals("同意", dialog.okButton.getText().toString());
        assertEquals("不同意", dialog.cancelButton.getText().toString());

        // Idling after the tap lets anything the click posted run before the stored flag is read.
        dialog.okButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MmkvStore.getBoolean("UserAgreement", false));
        // The start-up report went to the stand-in and its global settings were stored.
        waitFor(() -> MmkvStore.getStringOr("urlPact", "").startsWith(server.url()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        SplashActivity activity = launch().get();
        // No looper idle runs between the tap and the asserts, so the finish and the still-unset
        // flag must come from the click handler itself.
        protocolDialog(activity).cancelButton.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(!MmkvStore.getBoolean("UserAgreement", false));
    }

    @Test
    public void laterStartSkipsTheDialog() {
        MmkvStore.putBoolean("UserAgreement", true);
        SplashActivity activity = launch().get();
        assertNull(protocolDialog(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        SplashActivity activity = launch().get();
        TextView content = protocolDialog(activity).contentText;
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // links[0] is the first ClickableSpan in text order; the test expects it to be the user
        // agreement link, whose address arrives in the "protocol" extra.
        links[0].onClick(content);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("protocol").endsWith("/privacy/tymy/user.html"));

        // Building the page from the captured intent checks that it opens with the agreement title
        // from string resources.
        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class, next).setup().get();
        assertEquals(page.getString(R.string.user_center_user_agreement), page.mTxtTitle.getText().toString());
    }

    @Test
    public void signedInUserStartsOnTheMainScreen() throws Exception {
        MmkvStore.putBoolean("UserAgreement", true);
        // The user exists on the server before AccountTest.signIn runs, and signing in happens
        // before launch, so the splash starts with that session already stored.
        server.state().addUser("13700000001", "pass123", "Eve", 1);
        AccountTest.signIn("13700000001", "pass123");
        SplashActivity activity = launch().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still finds it; the route is chosen after asynchronous work, hence the wait.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserWithoutInviteCodeIsAskedForIt() throws Exception {
        MmkvStore.putBoolean("UserAgreement", true);
        server.state().addUser("13700000002", "pass123", "Fay", 1);
        AccountTest.signIn("13700000002", "pass123");
        // Clearing isVerifyCode on the server record and then signing in a second time makes the
        // stored account that of a user without an invite code when the splash starts.
        server.state().userByPhone("13700000002").isVerifyCode = 0;
        AccountTest.signIn("13700000002", "pass123");
        SplashActivity activity = launch().get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(InvitationCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelFromTheClipboardIsTakenAfterConsent() {
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is "channel:" plus a name and, after '#', a parent id:
        // "channel:summer#12" is expected to give channel summer and parentId 12.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "channel:summer#12"));
        SplashActivity activity = launch().get();
        protocolDialog(activity).okButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("summer", ApiService.channel);
        assertEquals(12, MmkvStore.getInt("parentId", 0));

        // A later start with a channel entry without a parent id takes the channel as well.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "channel:summer"));
        // Consent was stored by the first tap, so this launch needs no dialog and reads the
        // clipboard again, now without a '#' part.
        launch();
        // The default of -1 makes this prove that 0 was written over the earlier 12, not merely
        // that the key is absent.
        assertEquals(0, MmkvStore.getInt("parentId", -1));
        assertEquals("summer", ApiService.channel);
        assertEquals("summer", MmkvStore.getString("channel"));
    }
}
