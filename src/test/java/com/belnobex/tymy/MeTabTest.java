/*
 * Checks the me tab of MainActivity and the screens reached from SettingActivity against the test
 * backend. Each test writes users, visits, posts, photos or version data into server.state(),
 * signs in, opens the screens, and compares what they show or send with that state. The helpers
 * openMeTab, openFrom and shows are shared, and MoneyTest also calls openMeTab. Network work is
 * met with waitFor on view text or server fields. Lifecycle moves go through ActivityController
 * wherever a screen must be paused, stopped or rebuilt.
 */
package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.activity.AboutActivity;
import com.belnobex.tymy.activity.FeedbackActivity;
import com.belnobex.tymy.activity.LoginActivity;
import com.belnobex.tymy.activity.SplashActivity;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.MessagePushActivity;
import com.belnobex.tymy.activity.PrivacyActivity;
import com.belnobex.tymy.activity.SettingActivity;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.adapter.MyAlbumAdapter1;
import com.belnobex.tymy.widget.UpdateVersionDialog;
import com.belnobex.tymy.widget.ViewPagerFixed;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.MmkvStore;
import backend.BackendServer;

/**
 * The "me" tab and the settings screen of a signed-in user.
 */
public class MeTabTest extends AppTestBase {
    @Before
    public void giveConsent() {
        // Stored before each test so the consent exists before any activity of the test is built.
        MmkvStore.putBoolean("UserAgreement", true);
    }

    /** Main screen -> "me" tab. */
    static MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb_user is the radio button of the me tab; idling lets its fragment attach and start
        // loading.
        main.findViewById(R.id.rb_user).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static String text(android.app.Activity activity, int id) {
        // The view is cast to TextView, so the id must name one.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void visit(BackendServer.User from, BackendServer.User to) {
        BackendServer.Visit v = new BackendServer.Visit();
        v.fromUid = from.uid;
        v.toUid = to.uid;
        // Visit time is kept in whole seconds, like the other server timestamps in these tests.
        v.time = System.currentTimeMillis() / 1000;
        server.state().visits.add(v);
    }

    @Test
    public void meTabShowsTheServersCountsAndTheVipTip() throws Exception {
        BackendServer.User me = server.state().addUser("13800000011", "pass123", "Eve", 1);
        BackendServer.User anna = server.state().userByPhone("13900000001");
        BackendServer.User bob = server.state().userByPhone("13900000002");
        visit(anna, me);
        visit(bob, me);
        visit(me, bob);
        me.favorites.add(anna.uid);
        bob.favorites.add(me.uid);
        AccountTest.signIn("13800000011", "pass123");

        MainActivity main = openMeTab();
        // Waiting on the visitor count shows that the tab has loaded before the other fields are
        // read.
        waitFor(() -> "2".equals(text(main, R.id.tv_visitor_count)));
        assertEquals("1", text(main, R.id.tv_look_count));
        assertEquals("1", text(main, R.id.tv_my_cared_count));
        assertEquals("1", text(main, R.id.tv_cared_me_count));
        // The unread badges equal the totals because nothing has been opened, and the unread dot
        // on main is shown.
        assertEquals("2", text(main, R.id.tv_visitorUnread));
        assertEquals("1", text(main, R.id.tv_fensUnread));
        assertEquals(View.VISIBLE, main.mUnreadPointView.getVisibility());
        // A user who is not VIP sees the upsell texts and no expiry line.
        assertEquals("开通会员 解锁更多特权", text(main, R.id.tv_vip_tips1));
        assertEquals("开通会员", text(main, R.id.tv_open_vip));
        assertEquals(View.GONE, main.findViewById(R.id.tv_expired_time).getVisibility());
    }

    @Test
    public void meTabShowsTheNicknameSavedInTheEditScreenOnReturn() throws Exception {
        BackendServer.User me = server.state().addUser("13800000017", "pass123", "Kim", 0);
        // Profession and the extra fields fill the profile, so the edit screen has values to show;
        // education 2 appears there as its label.
        me.profession = "教师";
        me.extra.put("income", "1");
        me.extra.put("education", "2");
        me.extra.put("meetCity", "310100");
        AccountTest.signIn("13800000017", "pass123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_user).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> "Kim".equals(text(main.get(), R.id.nick_name)));

        com.belnobex.tymy.activity.NewEditInfoActivity edit =
                AccountTest.tapTo(main.get(), R.id.tv_edit_userinfo, com.belnobex.tymy.activity.NewEditInfoActivity.class);
        // Stopping main matches it going behind the edit screen, so the later restart().resume()
        // runs the path a return from that screen takes.
        main.pause().stop();
        // Typing waits for the edit screen's profile load, which the education label reveals.
        waitFor(() -> "大专".equals(text(edit, R.id.tv_user_education)));
        type(edit, R.id.edt_user_nickname, "Kai");
        click(edit, R.id.tv_keep_data);
        // Exactly one save request reaches the server, and the server-side user takes the new
        // nickname.
        waitFor(() -> server.state().requestsTo("/z3/hafsb-bpcg/jkbpcg-upnnfpvg-fsdr").size() == 1);
        assertEquals("Kai", me.nickname);
        edit.finish();
        // When main resumes after the edit screen finishes, it must show the nickname saved on the
        // server.
        main.restart().resume();
        waitFor(() -> "Kai".equals(text(main.get(), R.id.nick_name)));
    }

    /** Whether a shown TextView under the view holds the text. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        // The search is depth-first. Any view that is not VISIBLE ends its branch, so text inside
        // a hidden parent does not count; INVISIBLE and GONE are treated alike.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void contentAndAlbumSwitchThePagesThatListWhatTheServerHolds() throws Exception {
        BackendServer.User me = server.state().addUser("13800000012", "pass123", "Fay", 0);
        BackendServer.Post post = new BackendServer.Post();
        // The post and the photo take ids from nextId and are keyed by them in the server's maps.
        post.id = server.state().nextId();
        post.uid = me.uid;
        post.content = "周末一起去爬山";
        post.createTime = System.currentTimeMillis() / 1000;
        server.state().posts.put(post.id, post);
        BackendServer.Photo photo = new BackendServer.Photo();
        photo.id = server.state().nextId();
        photo.uid = me.uid;
        // The photo key is a storage path; the album row's URL is only checked to end with it.
        photo.key = "default/avatar_man.png";
        server.state().photos.put(photo.id, photo);
        AccountTest.signIn("13800000012", "pass123");

        MainActivity main = openMeTab();
        ViewPagerFixed pages = main.findViewById(R.id.vp_content);
        // Page 0 shows the post's text once the content page has loaded it.
        waitFor(() -> shows(pages, "周末一起去爬山"));
        assertEquals(0, pages.getCurrentItem());

        // Tapping tv_album moves the pager to page 1 and shows the second tab's marker; the album
        // list appears when its load returns.
        click(main, R.id.tv_album);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_tab2).getVisibility());
        RecyclerView album = main.findViewById(R.id.rv_album);
        waitFor(() -> album.getVisibility() == View.VISIBLE);
        java.util.List<PhotoInfo> shown = ((MyAlbumAdapter1) album.getAdapter()).photoList;
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).getUrl().endsWith("default/avatar_man.png"));

        click(main, R.id.tv_content);
        assertEquals(0, pages.getCurrentItem());
    }

    /** Taps the settings row and opens the screen it started, with its lifecycle in hand. */
    static <T extends android.app.Activity> ActivityController<T> openFrom(SettingActivity settings, int row, Class<T> type) {
        click(settings, row);
        // A one-slot array carries the found intent out of the lambda, which may only capture
        // effectively final locals.
        android.content.Intent[] next = new android.content.Intent[1];
        // getNextStartedActivity also removes the intent from the shadow's queue, so a later call
        // sees only newer starts.
        waitFor(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // The shadow only records the start, so the screen is built from the recorded intent and
        // set up here, giving the caller its lifecycle.
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    @Test
    public void privacyAndPushSwitchesReachTheServerAndShowWhenReopened() throws Exception {
        BackendServer.User me = server.state().addUser("13800000013", "pass123", "Gus", 0);
        // A locationStatus of 1 shows as the hide-distance switch off; turning the switch on sets
        // it to 0 on the server.
        me.locationStatus = 1;
        AccountTest.signIn("13800000013", "pass123");
        SettingActivity settings = AccountTest.openSettings();

        ActivityController<PrivacyActivity> privacy = openFrom(settings, R.id.layout_privacy, PrivacyActivity.class);
        assertFalse(privacy.get().mTbHideDistance.isChecked());
        privacy.get().mTbHideDistance.switchView.performClick();
        waitFor(() -> me.locationStatus == 0);
        // The first privacy screen is torn down before the reopen, so the new screen's switch
        // reflects the server.
        privacy.pause().stop().destroy();
        assertTrue(openFrom(settings, R.id.layout_privacy, PrivacyActivity.class).get().mTbHideDistance.isChecked());

        ActivityController<MessagePushActivity> push = openFrom(settings, R.id.layout_message_push, MessagePushActivity.class);
        // The like switch starts on; turning it off stores 0 under status key 108 on the server.
        waitFor(() -> push.get().mLayoutLike.isChecked());
        push.get().mLayoutLike.switchView.performClick();
        waitFor(() -> Integer.valueOf(0).equals(me.statuses.get("108")));
        push.pause().stop().destroy();
        MessagePushActivity reopened = openFrom(settings, R.id.layout_message_push, MessagePushActivity.class).get();
        // The comment switch turning on shows that the reopened screen has loaded its statuses
        // before the like switch is checked.
        waitFor(reopened.mLayoutComment::isChecked);
        assertFalse(reopened.mLayoutLike.isChecked());
    }

    @Test
    public void aboutOpensAndTheVersionCheckOffersOnlyANewerVersion() throws Exception {
        server.state().addUser("13800000014", "pass123", "Hal", 0);
        AccountTest.signIn("13800000014", "pass123");
        SettingActivity settings = AccountTest.openSettings();
        AboutActivity about = AccountTest.tapTo(settings, R.id.layout_about, AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.txt_title));
        assertEquals("v 1.0.0", text(about, R.id.tv_content));

        // The version check the settings screen makes on its own must reach the server before the
        // tap.
        waitFor(() -> !server.state().requestsTo("/z3/zgnmfrs/xogxi-zgnmfrs").isEmpty());
        app.util2.ClickFilter.lastClickTime = 0; // the user's taps are more than a second apart
        click(settings, R.id.fl_app_version);
        // With no newer version, the tap only shows a toast and the red dot stays hidden.
        assertEquals("当前已是最新版本", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_red_dot).getVisibility());

        // The server now offers a newer version, a download URL under the test server and a change
        // note; a fresh settings screen checks again and shows the red dot.
        server.state().apkVersion = "1.1.0";
        server.state().apkUrl = server.url() + "oss/tymy-local/app.apk";
        server.state().apkContent = "修复了一些问题";
        SettingActivity again = AccountTest.openSettings();
        waitFor(() -> again.findViewById(R.id.tv_red_dot).getVisibility() == View.VISIBLE);
        app.util2.ClickFilter.lastClickTime = 0; // the user's taps are more than a second apart
        click(again, R.id.fl_app_version);
        // This time the tap shows the update dialog with the server's change note.
        UpdateVersionDialog dialog = (UpdateVersionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复了一些问题", dialog.mTvContent.getText().toString());
    }

    @Test
    public void feedbackWithTextAndAPhotoReachesTheServer() throws Exception {
        server.state().addUser("13800000015", "pass123", "Ivy", 1);
        AccountTest.signIn("13800000015", "pass123");
        // The start-up config brings the upload settings, as the splash screen takes them.
        app.api2.ApiService.getInstance().reportStartup();
        // The storage endpoint is in place once the store holds the server's oss/ URL.
        waitFor(() -> (server.url() + "oss/").equals(MmkvStore.getString("endPoint")));
        // The held storage client is cleared after the endpoint is stored, so the later upload has
        // no client left over from before.
        app.api2.OssClientHolder.instance = null;
        // No screen of this version opens the feedback screen.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submitting with no text is refused with a toast, and nothing reaches the server.
        click(feedback, R.id.tv_submit);
        assertEquals("反馈的内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().feedbacks.isEmpty());

        // The picked image is delivered as the result of request code 909, without going through a
        // picker.
        feedback.onActivityResult(909, android.app.Activity.RESULT_OK, VerifyTest.pickedImage(feedback));
        // selectedPhotos reaches two entries once the pick is taken in.
        waitFor(() -> feedback.selectedPhotos.size() == 2);
        type(feedback, R.id.et_content, "希望能加上夜间模式");
        type(feedback, R.id.et_connect_account, "wx_ivy");
        click(feedback, R.id.tv_submit);
        // The screen finishes after the server accepts the feedback.
        waitFor(feedback::isFinishing);
        java.util.Map<String, String> sent = server.state().feedbacks.get(0);
        assertEquals("希望能加上夜间模式", sent.get("content"));
        assertEquals("wx_ivy", sent.get("contactInfo"));
        // The photo went up to the server's storage first; the feedback names its key.
        assertTrue(sent.get("imgList"), server.state().file(sent.get("imgList")).length > 0);
    }

    @Test
    public void logOutReturnsToSignInAndARestartAsksForIt() throws Exception {
        BackendServer.User me = server.state().addUser("13800000016", "pass123", "Jon", 0);
        AccountTest.signIn("13800000016", "pass123");
        SettingActivity settings = AccountTest.openSettings();
        click(settings, R.id.btn_logout);
        // The log-out button asks first through a MainDialog; confirming it leads to
        // LoginActivity.
        MainDialog dialog = (MainDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", dialog.mTvTitle.getText().toString());
        assertTrue(dialog.findViewById(R.id.confirm).performClick());
        AccountTest.next(settings, LoginActivity.class);
        // The server saw the log-out, and the stored uid is cleared to 0.
        assertTrue(me.loggedOut);
        assertEquals(0L, MmkvStore.getLong("uid", 0L));

        SplashActivity splash = StartTest.launch().get();
        // peek does not consume the intent, so the following get returns the same one.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
