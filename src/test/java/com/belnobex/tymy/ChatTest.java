/*
 * Exercises chat between two backend users, Bob and Anna, under Robolectric. One user signs in and
 * sends through the chat screen or the IM SDK; then the other signs in, and the test reads the
 * conversation list and the chat rows. Each sign-in replaces the stored session, so screens built
 * after it belong to that user, and the last sign-in before openChat decides who is chatting.
 * Helpers build the chat intent from the fetched chat rules and lay recycler views out on a tall
 * canvas so every row exists. Rows are read either as their visible texts in tree order or as the
 * simple names of their view holder classes.
 */
package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.message.chat.activity.ChatRedActivity;
import com.belnobex.tymy.message.chat.activity.WatchSnapChatActivity;
import com.belnobex.tymy.message.chat.attachment.PlayAttachment;
import com.belnobex.tymy.message.chat.holder.ChatMessagePlayRedViewHolder;
import com.belnobex.tymy.widget.MainDialog;
import org.robolectric.shadows.ShadowDialog;
import com.belnobex.tymy.message.chat.holder.ChatMessageSnapChatViewHolder;
import com.belnobex.tymy.message.system.SystemMessageActivity;
import com.belnobex.tymy.message.chat.attachment.SnapChatAttachment;
import com.luck.picture.lib.config.PictureConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.utils.DoubleUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.juyuan.SystemNoticeActivity;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api2.ApiService;
import com.alibaba.fastjson.JSON;
import com.belnobex.tymy.bean.CheckPopupsBean;

import app.util.MmkvStore;
import backend.BackendServer;

/**
 * Messaging jobs: chats of every message type, the conversation list, red packets, notices.
 */
public class ChatTest extends AppTestBase {
    /**
     * Created anew for each test by twoUsers. Tests change fields such as isVip or verifyStatus on
     * these server records before the matching sign-in.
     */
    BackendServer.User anna;
    BackendServer.User bob;

    @Before
    public void twoUsers() {
        MmkvStore.putBoolean("UserAgreement", true);
        // What App.onCreate starts once the agreement was accepted (the IM service among it).
        ((App) RuntimeEnvironment.getApplication()).initStatistics();
        bob = server.state().addUser("13800000011", "pass123", "Bob", 0);
        anna = server.state().addUser("13800000012", "pass123", "Anna", 1);
    }

    @After
    public void forgetPickerTaps() throws Exception {
        // The gallery keeps its last tap time in a static field, and the next test's clock starts anew.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        // The field is private and static, so it is made accessible and then written with a null
        // target.
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** The chat that a profile's chat button opens: the chat rules first, then the chat (NewPersonalDetailsActivity.startChat). */
    static ChatMessageActivity openChat(BackendServer.User with) {
        AtomicReference<CheckPopupsBean> rules = new AtomicReference<>();
        // The rules are fetched first because the chat screen receives them in the chattimes
        // extra. A failed fetch throws an AssertionError from the error callback.
        ApiService.getInstance().fetchCheckPopups(with.uid).subscribe(rules::set, e -> { throw new AssertionError(e); });
        waitFor(() -> rules.get() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMessageActivity.class);
        // The session id is the uid with a tymy prefix, so uid 12 gives tymy12. Messages sent
        // through NIMClient in these tests use the same form.
        intent.putExtra("sessionId", "tymy" + with.uid);
        intent.putExtra("name", with.nickname);
        intent.putExtra("uid", with.uid);
        intent.putExtra("vipstatus", with.isVip);
        // fastjson turns the fetched bean back into a JSON string for the extra.
        intent.putExtra("chattimes", JSON.toJSONString(rules.get()));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class, intent).setup().get();
        // inputPanel is set some time after setup, so the chat is only returned once it exists.
        waitFor(() -> chat.inputPanel != null);
        return chat;
    }

    /** Main screen, message tab. */
    static MainActivity messageTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Same route as AccountTest.openSettings, but it stops at the message tab once the tab
        // switch's posted work has run.
        main.findViewById(R.id.rb_message).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Lays the list out on a tall screen, so that every row has its view. */
    static RecyclerView layOut(RecyclerView list) {
        // EXACTLY specs force a 1000 by 6000 pixel size whatever the parent, so rows far below a
        // real screen height still get views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 6000);
        return list;
    }

    /** The texts of the visible text views under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // INVISIBLE and GONE views are skipped together with their children, so a hidden badge
        // drops out of the list. For example, an unread count of 1 is reported only while its view
        // shows.
        if (view.getVisibility() != View.VISIBLE) return out;
        // A list is laid out before its children are read, so its rows are present as child views.
        if (view instanceof RecyclerView) layOut((RecyclerView) view);
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Children are read depth first in child order, so a conversation row gives its texts
            // in order, such as Bob, 你好Anna, 刚刚, 1.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void textArrivesWithAnUnreadCountThatReadingClears() throws Exception {
        AccountTest.signIn(anna.phone, "pass123");
        // Set before Bob signs in. Compare
        // aManWithoutVipWhoUsedHisLooksGetsTheVipDialogAndStaysUnpaid, where a Bob without VIP
        // gets the VIP dialog on opening the chat.
        bob.isVip = 1;
        AccountTest.signIn(bob.phone, "pass123");
        ChatMessageActivity chat = openChat(anna);
        type(chat, R.id.et_content, "你好Anna");
        click(chat, R.id.btn_send);
        waitFor(() -> texts(chat.findViewById(R.id.rv_message)).contains("你好Anna"));
        // After he leaves the chat, Bob's own conversation list must show Anna.
        chat.finish();
        MainActivity main = messageTab();
        waitFor(() -> texts(main.findViewById(R.id.rv_conversation)).contains("Anna"));

        // Switches the session to Anna, so the next message tab shows her conversations.
        AccountTest.signIn(anna.phone, "pass123");
        MainActivity annaMain = messageTab();
        waitFor(() -> texts(annaMain.findViewById(R.id.rv_conversation)).contains("你好Anna"));
        // Exactly four texts: the peer's name, the last message, the time, and an unread count of
        // 1.
        assertEquals(List.of("Bob", "你好Anna", "刚刚", "1"), texts(annaMain.findViewById(R.id.rv_conversation)));

        ((ViewGroup) annaMain.findViewById(R.id.rv_conversation)).getChildAt(0).performClick();
        ChatMessageActivity annaChat = next(annaMain, ChatMessageActivity.class);
        waitFor(() -> texts(annaChat.findViewById(R.id.rv_message)).contains("你好Anna"));
        // Reading the chat hides the unread badge, so the row gives three texts instead of four.
        waitFor(() -> texts(annaMain.findViewById(R.id.rv_conversation)).size() == 3);
    }

    /** Taps the action with the given title in the chat's "more" panel. */
    static void tapAction(ChatMessageActivity chat, String title) {
        // Only the first page of the more panel, the viewPager's first child, is searched.
        GridView grid = (GridView) ((ViewGroup) chat.findViewById(R.id.viewPager)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(title)) {
                // The cell is clicked through the grid's item-click path, with its position passed
                // as both position and id.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // The failure message lists every text found on the page.
        throw new AssertionError("no action " + title + " in " + texts(grid));
    }

    /** Taps the action and picks the file in the gallery screen it opens. */
    static void pick(ChatMessageActivity chat, String title, File file) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapAction(chat, title);
        // The gallery is never built; its start request is taken from the shadow and answered
        // directly.
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        // The chosen file goes in as both path and real path, in a one-element selection under the
        // picker's result key.
        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(media));
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // Started intents still queued are dropped, so a later next() or getNextStartedActivity
        // sees only what comes after the pick.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A touch inside the view. */
    static void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // One event, one pixel inside the view's top-left corner, with down time and event time
        // both set to now. Callers send DOWN and UP separately to hold a press.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                at[0] + 1, at[1] + 1, 0));
    }

    /** The holder classes of the chat's rows, in order. */
    static List<String> holders(ChatMessageActivity chat) {
        RecyclerView list = layOut(chat.findViewById(R.id.rv_message));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only class names are kept, in child order after layout, so callers can test which
            // kinds of rows are present.
            out.add(list.getChildViewHolder(list.getChildAt(i)).getClass().getSimpleName());
        }
        return out;
    }

    @Test
    public void eachKindShowsItsOwnHolderAndASnapchatBurnsAfterOneLook() throws Exception {
        anna.verifyStatus = 2;
        AccountTest.signIn(anna.phone, "pass123");
        bob.isVip = 1;
        AccountTest.signIn(bob.phone, "pass123");
        ChatMessageActivity chat = openChat(anna);
        File photo = new File(chat.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 PNG, so both the image message and the snapchat refer to a file with
            // content.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(chat, "照片", photo);
        // This version shows no snapchat action (BrandUtil.isEnabled): a peer's app sends one.
        SnapChatAttachment burn = new SnapChatAttachment();
        burn.setPath(photo.getPath());
        burn.setSize(photo.length());
        // Sent to Anna's session through the IM SDK itself, outside the chat screen.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(
                "tymy" + anna.uid, SessionTypeEnum.P2P, "阅后即焚消息", burn, new CustomMessageConfig()), false);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Switches the input to voice. Holding tv_audio down through 3 seconds of looper time
        // before lifting it sends one audio message.
        click(chat, R.id.iv_text_or_audio);
        touch(chat.findViewById(R.id.tv_audio), MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        touch(chat.findViewById(R.id.tv_audio), MotionEvent.ACTION_UP);

        // A fix at 39.9, 116.4 is fed to the location manager before the 位置 action is tapped.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf(chat.getSystemService(LocationManager.class)).simulateLocation(here);
        tapAction(chat, "位置");
        // Bob's own chat must show an image row, an audio row and a location row; the snapchat,
        // sent outside this screen, is not checked here.
        waitFor(() -> holders(chat).containsAll(List.of("ChatMessageImageViewHolder", "ChatMessageAudioViewHolder",
                "ChatMessageLocationViewHolder")));

        AccountTest.signIn(anna.phone, "pass123");
        MainActivity main = messageTab();
        // The unread count 4 covers the four messages sent to Anna: the photo, the snapchat, the
        // audio and the location.
        waitFor(() -> texts(main.findViewById(R.id.rv_conversation)).contains("4"));
        ((ViewGroup) main.findViewById(R.id.rv_conversation)).getChildAt(0).performClick();
        ChatMessageActivity annaChat = next(main, ChatMessageActivity.class);
        waitFor(() -> holders(annaChat).containsAll(List.of("ChatMessageImageViewHolder", "ChatMessageAudioViewHolder",
                "ChatMessageLocationViewHolder", "ChatMessageSnapChatViewHolder")));
        WatchSnapChatActivity viewer = openSnapChat(annaChat);
        // The viewer first shows the label for an unburnt photo.
        waitFor(() -> "阅后即焚照片".equals(viewer.tvType.getText().toString()));
        // One second of wall-clock time passes, with the looper pumped, before the photo is
        // touched.
        long settle = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settle);
        touch(viewer.photoView, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The press is held through 1 and then 10 seconds of looper time, after which the viewer
        // must report the photo burnt.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("已焚毁", viewer.tvType.getText().toString());

        // Gone for good: the chat opened again shows it burnt, and a long press shows nothing.
        annaChat.finish();
        ((ViewGroup) main.findViewById(R.id.rv_conversation)).getChildAt(0).performClick();
        // Reopened from the conversation list, the same message must again have a snapchat row.
        ChatMessageActivity again = next(main, ChatMessageActivity.class);
        waitFor(() -> holders(again).contains("ChatMessageSnapChatViewHolder"));
        WatchSnapChatActivity second = openSnapChat(again);
        waitFor(() -> "已焚毁".equals(second.tvType.getText().toString()));
        touch(second.photoView, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The mask stays VISIBLE under the press, so the photo is not shown again.
        assertEquals(View.VISIBLE, second.mLayoutMask.getVisibility());
    }

    @Test
    public void theLocationActionSendsThePlaceOnceThePermissionIsGranted() throws Exception {
        AccountTest.signIn(anna.phone, "pass123");
        bob.isVip = 1;
        AccountTest.signIn(bob.phone, "pass123");
        ChatMessageActivity chat = openChat(anna);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The action is tapped before the permission is granted, so its dialog comes up first.
        tapAction(chat, "位置");
        // Without the permission the dialog asks for it; the user grants it in the system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf(chat.getSystemService(LocationManager.class)).simulateLocation(here);
        // Confirming the dialog after the grant and the fix must send the location.
        ProfileTest.tap(ProfileTest.dialog(), R.id.confirm);
        waitFor(() -> holders(chat).contains("ChatMessageLocationViewHolder"));
    }

    @Test
    public void withTheNetworkProviderOffTheLocationActionWaitsOnGpsAndGivesUpWithoutAFix() throws Exception {
        AccountTest.signIn(anna.phone, "pass123");
        bob.isVip = 1;
        AccountTest.signIn(bob.phone, "pass123");
        ChatMessageActivity chat = openChat(anna);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf(chat.getSystemService(LocationManager.class));
        // Only the network provider is turned off, and no fix is fed for this first tap.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        tapAction(chat, "位置");
        // 60 seconds of looper time pass without a fix; afterwards no update listener may still be
        // registered.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        // A second tap, this time with a GPS fix fed in, must still send the location.
        tapAction(chat, "位置");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        locations.simulateLocation(here);
        waitFor(() -> holders(chat).contains("ChatMessageLocationViewHolder"));
    }

    @Test
    public void aWithdrawLinkCarriesTheTokenOnlyToTheAppsOwnServer() throws Exception {
        AccountTest.signIn(anna.phone, "pass123");
        AccountTest.signIn(bob.phone, "pass123");
        // Two links with the same path, one on a foreign host and one on the test server.
        String elsewhere = "https://elsewhere.example/alipay-withdraw";
        String own = server.url() + "alipay-withdraw";
        for (String link : List.of(elsewhere, own)) {
            NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(
                    "tymy" + anna.uid, SessionTypeEnum.P2P, link), false);
        }
        AccountTest.signIn(anna.phone, "pass123");
        MainActivity main = messageTab();
        waitFor(() -> texts(main.findViewById(R.id.rv_conversation)).contains("Bob"));
        ((ViewGroup) main.findViewById(R.id.rv_conversation)).getChildAt(0).performClick();
        ChatMessageActivity chat = next(main, ChatMessageActivity.class);
        // The token is read after Anna's sign-in, so it is hers. Only the link on the app's own
        // server must show with ?token= appended.
        waitFor(() -> texts(chat.findViewById(R.id.rv_message)).contains(own + "?token=" + MmkvStore.getString("token")));
        // The foreign link must show just as it was sent.
        assertTrue(texts(chat.findViewById(R.id.rv_message)).contains(elsewhere));
    }

    static WatchSnapChatActivity openSnapChat(ChatMessageActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_message);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every snapchat row among the laid-out children gets a tap. next then takes the first
            // started intent, which must be for the viewer.
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof ChatMessageSnapChatViewHolder) {
                ((ChatMessageSnapChatViewHolder) list.getChildViewHolder(list.getChildAt(i))).imageView.performClick();
            }
        }
        return next(chat, WatchSnapChatActivity.class);
    }

    @Test
    public void aRedPacketSentInChatShowsForBothAndItsReceiverOpensIt() throws Exception {
        AccountTest.signIn(anna.phone, "pass123");
        bob.isVip = 1;
        AccountTest.signIn(bob.phone, "pass123");
        ChatMessageActivity chat = openChat(anna);
        // No screen of this version fills a red packet in (SendRedpacketActivity's send does nothing):
        // the server holds it and the chat sends its card.
        server.state().redPackets.put("red1", 20);
        PlayAttachment red = new PlayAttachment();
        red.taskId = "red1";
        red.actionType = 10005;
        red.coin = 20;
        red.title = "恭喜发财";
        // Sent through the chat screen, so it must show up as a row in Bob's open chat.
        chat.sendMessage2(MessageBuilder.createCustomMessage("tymy" + anna.uid, SessionTypeEnum.P2P, "红包", red, new CustomMessageConfig()));
        waitFor(() -> holders(chat).contains("ChatMessagePlayRedViewHolder"));

        AccountTest.signIn(anna.phone, "pass123");
        MainActivity main = messageTab();
        waitFor(() -> texts(main.findViewById(R.id.rv_conversation)).contains("Bob"));
        ((ViewGroup) main.findViewById(R.id.rv_conversation)).getChildAt(0).performClick();
        ChatMessageActivity annaChat = next(main, ChatMessageActivity.class);
        waitFor(() -> holders(annaChat).contains("ChatMessagePlayRedViewHolder"));
        RecyclerView list = annaChat.findViewById(R.id.rv_message);
        // The card is found by the index of its holder name among the laid-out rows.
        ChatMessagePlayRedViewHolder card = (ChatMessagePlayRedViewHolder) list.getChildViewHolder(list.getChildAt(holders(annaChat).indexOf("ChatMessagePlayRedViewHolder")));
        assertEquals("恭喜发财", card.titleView.getText().toString());
        card.redView.performClick();
        // The red packet screen is started for result. The test builds it from that intent and
        // later feeds its result back by hand.
        ShadowActivity.IntentForResult open = shadowOf(annaChat).getNextStartedActivityForResult();
        ChatRedActivity opened = Robolectric.buildActivity(ChatRedActivity.class, open.intent).setup().get();
        // Shows the 20 coins the server holds for red1.
        assertEquals("20", opened.mTvCoin.getText().toString());
        click(opened, R.id.bt_complete);
        // Picked by type: the home tab behind may show a dialog of its own meanwhile.
        AtomicReference<MainDialog> award = new AtomicReference<>();
        waitFor(() -> {
            // If several showing MainDialogs match, the last one wins.
            ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MainDialog && d.isShowing()).forEach(d -> award.set((MainDialog) d));
            return award.get() != null;
        });
        award.get().mConfirm.performClick();
        waitFor(opened::isFinishing);
        // The opened screen's result code and intent are handed to Anna's chat as its activity
        // result.
        shadowOf(annaChat).receiveResult(open.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        waitFor(() -> texts(annaChat.findViewById(R.id.rv_message)).contains("已被领取"));
        // After the result, the card reads as claimed, and Anna's server record must hold 20
        // coins.
        assertEquals(20, server.state().user(anna.uid).coins);
    }

    @Test
    public void aManWithoutVipWhoUsedHisLooksGetsTheVipDialogAndStaysUnpaid() throws Exception {
        AccountTest.signIn(anna.phone, "pass123");
        AccountTest.signIn(bob.phone, "pass123");
        // Ten visits by Bob, each to a new user, with phone numbers 13800000100 to 13800000109.
        for (int i = 0; i < 10; i++) {
            BackendServer.Visit look = new BackendServer.Visit();
            look.fromUid = bob.uid;
            look.toUid = server.state().addUser("1380000010" + i, "pass123", "U" + i, 1).uid;
            // Seconds, not milliseconds.
            look.time = System.currentTimeMillis() / 1000; // today
            server.state().visits.add(look);
        }
        ChatMessageActivity chat = openChat(anna);
        // The dialog is already showing when openChat returns, since Bob has no VIP here.
        assertTrue(chat.lookVipDialog.isShowing());
        assertEquals("开通会员免费私聊", chat.lookVipDialog.mTvTitle.getText().toString());

        chat.lookVipDialog.mBt1.performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's first button starts the member center for result.
        ShadowActivity.IntentForResult member = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MemberCenterActivity.class.getName(), member.intent.getComponent().getClassName());
        // Cancelling the member center leaves the dialog up and Bob still not a VIP on the server.
        shadowOf(chat).receiveResult(member.intent, Activity.RESULT_CANCELED, null);
        assertTrue(chat.lookVipDialog.isShowing());
        assertEquals(0, server.state().user(bob.uid).isVip);
    }

    @Test
    public void theNoticeListShowsTheServersNoticesAndMarksThemRead() throws Exception {
        BackendServer.Notice notice = new BackendServer.Notice();
        notice.msgId = 7;
        notice.toUid = anna.uid;
        notice.type = 105;
        notice.title = "评价";
        notice.content = "有人评价了你";
        notice.time = System.currentTimeMillis() / 1000;
        // The notice is addressed to Anna and stamped with the current time in seconds before she
        // signs in.
        server.state().notices.add(notice);
        AccountTest.signIn(anna.phone, "pass123");
        MainActivity main = messageTab();
        // The route goes from the message tab to the system notice entry, then to the row for the
        // notice kind, then to the notices.
        click(main, R.id.tv_system_notice);
        SystemNoticeActivity kinds = next(main, SystemNoticeActivity.class);
        ViewGroup rows = kinds.findViewById(R.id.rv_conversation);
        waitFor(() -> texts(rows).contains("有人评价了你"));
        // The rows are laid out first so each one has a view; each row whose texts include 评价通知 is
        // tapped.
        for (int i = 0; i < layOut((RecyclerView) rows).getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("评价通知")) rows.getChildAt(i).performClick();
        }
        SystemMessageActivity notices = next(kinds, SystemMessageActivity.class);
        waitFor(() -> texts(notices.rvMessage).contains("有人评价了你"));
        assertEquals(View.GONE, notices.emptyView.getVisibility());
        // The server marks this same Notice object as read, so the test's reference sees the
        // change.
        assertTrue(notice.read);
    }
}
