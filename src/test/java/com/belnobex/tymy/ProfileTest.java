/*
 * Drives the profile screens end to end under Robolectric against BackendServer, whose state the
 * tests seed beforehand and inspect afterwards. Before each test, seedUsers prepares two users and
 * resets the consent flag, the IM SDK and the tap filter. openProfile and openOlderProfile sign
 * in, find the target user's row on the home tab or the interests tab, tap it, and wait until the
 * opened screen holds its detail. Each test then acts through views, dialogs and picker results,
 * and checks both the screen text and the server's records: visits, favorites, orders, bills,
 * appraisals, reports, remarks and the blacklist. The static helpers wrap the idle, measure and
 * layout steps that reading or clicking a view needs.
 */
package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.activity.BlacklistActivity;
import com.belnobex.tymy.activity.DynamicDetailActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.NewPersonalDetailsActivity;
import com.belnobex.tymy.activity.PersonalDetailReportActivity;
import com.belnobex.tymy.activity.PersonalDetailsActivity;
import com.belnobex.tymy.activity.SettingActivity;
import com.belnobex.tymy.activity.juyuan.MemorandumActivity;
import com.belnobex.tymy.bean.LimitQueue;
import com.belnobex.tymy.fragment.CityFragment;
import com.belnobex.tymy.fragment.CityFragment2;
import com.belnobex.tymy.fragment.CityVpFragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.api2.ApiService;
import app.im.NimHelper;
import app.util.MmkvStore;
import app.widget.ClickThrottle;
import backend.BackendServer;

/**
 * A user's profile, opened from the home list after sign-in: details, favorite, pay to see,
 * appraise, remark, blacklist, album.
 */
public class ProfileTest extends AppTestBase {
    /**
     * Fetched anew in each seedUsers. Tests change these objects directly (coins, privacy, extra
     * fields) to shape what the server returns, and read them afterwards to see what the app sent.
     */
    BackendServer.User anna;
    BackendServer.User bob;

    @Before
    public void seedUsers() {
        // The consent flag is stored before any screen starts, so every sign-in below begins on
        // the consent-given path.
        MmkvStore.putBoolean("UserAgreement", true);
        // as a start after consent does: the IM SDK starts afresh in this process
        NimHelper.initNim(RuntimeEnvironment.getApplication());
        // and the profile's tap filter (a one-second window on the real clock) starts empty
        ClickThrottle.recentClicks = new LimitQueue<>(20);
        // Both users are looked up in the server's seeded state by phone. The sign-ins below use
        // these same two numbers with the password abc12345.
        anna = server.state().userByPhone("13900000001");
        bob = server.state().userByPhone("13900000002");
        // Set before any screen opens, so the first detail reply already carries them; the first
        // test checks both the profession and the height text.
        bob.profession = "设计师";
        bob.height = "180cm";
        bob.extra.put("hobby", "1"); // travel: the interests tab's first page
        // Two photos, each a copy of a bundled default file. Together with the avatar they make
        // the three album items that the tests count.
        addPhoto(bob, "bob/1.png", "default/avatar_woman.png");
        addPhoto(bob, "bob/2.png", "default/qrcode.png");
        anna.weixin = "anna_wx";
    }

    /**
     * Writes two things: a file entry under key holding the bytes of copyOf, and a Photo row with
     * a fresh id that links that key to the user. The rows and file entries stay in the server's
     * state for the whole test.
     */
    void addPhoto(BackendServer.User user, String key, String copyOf) {
        server.state().files.put(key, server.state().file(copyOf));
        BackendServer.Photo photo = new BackendServer.Photo();
        photo.id = server.state().nextId();
        photo.uid = user.uid;
        photo.key = key;
        server.state().photos.put(photo.id, photo);
    }

    /** Signs in, opens the main screen and taps the user's row in the home list. */
    NewPersonalDetailsActivity openProfile(String phone, BackendServer.User user) throws Exception {
        // Both seeded users share this password, so the phone alone picks who views the profile.
        AccountTest.signIn(phone, "abc12345");
        MainActivity main = HomeTest.openMain();
        CityFragment city = main.homeFragment.cityFragment;
        // The city tab builds its pages later; fragments stays null until then, so page 0 is only
        // read after this wait.
        waitFor(() -> city.fragments != null);
        CityVpFragment page = (CityVpFragment) city.fragments.get(0);
        // The rows come from a network reply, so the wait lasts until a row shows the user's
        // nickname, not just until an adapter exists.
        waitFor(() -> page.currentAdapter != null && HomeTest.names(page.prlList).contains(user.nickname));
        // Every laid-out row whose name_tv matches is clicked. Rows without that view give null
        // and are skipped.
        for (int i = 0; i < page.prlList.getChildCount(); i++) {
            TextView name = page.prlList.getChildAt(i).findViewById(R.id.name_tv);
            if (name != null && user.nickname.equals(name.getText().toString())) page.prlList.getChildAt(i).performClick();
        }
        NewPersonalDetailsActivity profile = next(main, NewPersonalDetailsActivity.class);
        // detailBean is filled when the detail reply arrives. The idle that follows lets the views
        // bound from it settle before the caller asserts.
        waitFor(() -> profile.detailBean != null);
        ShadowLooper.idleMainLooper();
        return profile;
    }

    /**
     * Expects the id to be present and to be a TextView. A missing id throws NullPointerException,
     * and another view type throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the dialog Robolectric recorded last, and fails the test unless it is present and
     * still showing. A dismissed earlier dialog is therefore never returned.
     */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /**
     * The first idle runs any pending posts before the click. The assertion holds only when a
     * click listener handled it. The second idle runs the work that the click posted before the
     * caller checks.
     */
    static void tap(Dialog dialog, int id) {
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void profileShowsTheUserFromTheServerAndRecordsTheVisit() throws Exception {
        NewPersonalDetailsActivity profile = openProfile("13900000001", bob);
        assertEquals("Bob", text(profile, R.id.nick_name));
        // Built from bob.age() rather than a literal, so the check follows the seeded birthday and
        // the current date.
        assertEquals(" · " + bob.age() + "岁", text(profile, R.id.tv_user_age));
        assertTrue(text(profile, R.id.tv_user_city).contains("上海"));
        assertEquals("设计师", text(profile, R.id.tv_user_profession));
        assertEquals(" · 180cm", text(profile, R.id.tv_user_height));
        // the avatar leads the album strip, then the two photos
        assertEquals(3, ((RecyclerView) profile.findViewById(R.id.rv_album_scroll)).getAdapter().getItemCount());
        // Opening the profile alone records the visit; the first visit to Bob comes from Anna.
        assertEquals(anna.uid, server.state().visitsTo(bob.uid).get(0).fromUid);
    }

    /** Signs in as Anna and taps the user in the interests tab's list (CityFragment2's first page): the older profile. */
    PersonalDetailsActivity openOlderProfile(BackendServer.User user) throws Exception {
        AccountTest.signIn("13900000001", "abc12345");
        MainActivity main = HomeTest.openMain();
        // Switches the home pager to its second tab, then advances the main looper one second so
        // the switch and the tab's start-up work run.
        main.homeFragment.viewpager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CityFragment2 interests = main.homeFragment.cityFragment2;
        // the page list is built anew for each hobby answer: read the current first page each time
        RecyclerView[] list = new RecyclerView[1];
        // list[0] is reassigned on every poll, so after the wait it holds the very list that
        // showed the nickname.
        waitFor(() -> interests.fragments != null && interests.fragments.get(0).getView() != null
                && HomeTest.names(list[0] = interests.fragments.get(0).getView().findViewById(R.id.prl_list)).contains(user.nickname));
        for (int i = 0; i < list[0].getChildCount(); i++) {
            TextView name = list[0].getChildAt(i).findViewById(R.id.name_tv);
            // No null check here, unlike openProfile: every row in this list is expected to have a
            // name_tv.
            if (user.nickname.equals(name.getText().toString())) list[0].getChildAt(i).performClick();
        }
        PersonalDetailsActivity profile = next(main, PersonalDetailsActivity.class);
        waitFor(() -> profile.detailBean != null);
        ShadowLooper.idleMainLooper();
        return profile;
    }

    @Test
    public void olderProfileShowsTheUserFromTheServerAndRecordsTheVisit() throws Exception {
        // the user has given the blind-date info (the consent test's user has not)
        bob.extra.put("income", "3");
        bob.extra.put("marriage", "1");
        bob.extra.put("marriageTime", "2");
        PersonalDetailsActivity profile = openOlderProfile(bob);
        assertEquals("Bob", text(profile, R.id.nick_name));
        assertEquals(bob.age() + "岁", text(profile, R.id.tv_age));
        // The location text is the city prefixed with " · ".
        assertEquals(" · 上海", text(profile, R.id.tv_location));
        assertEquals(Arrays.asList("设计师", "1万-2万"), labels(profile.liInfoBag));
        assertEquals(Arrays.asList("未婚", "两年内"), labels(profile.liInfoHeart));
        assertEquals(anna.uid, server.state().visitsTo(bob.uid).get(0).fromUid);
    }

    /** A profile that asks consent (privacy 3): the viewer sends a photo of theirs, and the request stays pending. */
    @Test
    public void olderProfileAsksConsentWithAPhoto() throws Exception {
        // With privacy 3 the limit panel shows and the navigation bar is gone, which the next two
        // assertions check.
        bob.privacyStatus = 3;
        PersonalDetailsActivity profile = openOlderProfile(bob);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_limit).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.layout_navi).getVisibility());
        // the upload settings come with the start-up config, as the splash takes them
        ApiService.getInstance().reportStartup();
        // The stored endPoint must equal the server's oss/ path before the photo is picked, or the
        // upload would have no target.
        waitFor(() -> (server.url() + "oss/").equals(MmkvStore.getString("endPoint")));
        click(profile, R.id.bt_apply_view);
        // Confirming opens the picker. Its intent is taken next so the picked photo can be
        // returned to that same request.
        tap(dialog(), R.id.confirm);
        Intent picker = shadowOf(profile).getNextStartedActivity();
        File photo = new File(profile.getCacheDir(), "me.png");
        // The photo is a copy of a server default file, so the upload can be compared with that
        // file byte for byte.
        Files.write(photo.toPath(), server.state().file("default/qrcode.png"));
        Intent picked = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(List.of(LocalMedia.generateLocalMedia(profile, photo.getPath()))));
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, picked);
        // The request shows up in Anna's record as Bob's uid. The first message stored is then
        // addressed to Bob, and its content is a file key whose bytes equal the picked photo.
        waitFor(() -> anna.viewRequestsTo.contains(bob.uid));
        BackendServer.Message sent = server.state().messages.get(0);
        assertEquals(bob.uid, sent.toUid);
        assertTrue(Arrays.equals(server.state().file("default/qrcode.png"), server.state().file(sent.content)));
        // After sending, the tip text changes and the apply button is hidden.
        waitFor(() -> text(profile, R.id.tv_limit_tip).startsWith("已发送申请"));
        assertEquals(View.GONE, profile.findViewById(R.id.bt_apply_view).getVisibility());
    }

    /**
     * Reads each child's text in child order. Every child must be a TextView.
     */
    static List<String> labels(ViewGroup labelView) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < labelView.getChildCount(); i++) labels.add(((TextView) labelView.getChildAt(i)).getText().toString());
        return labels;
    }

    /** Bob's meet-up as the publish screen leaves it: theme 3 (看电影), wished partner 2 (有趣), time 1 (上午). */
    @Test
    public void meetUpOpensAsAMeetUpWithItsThemeTargetAndTime() throws Exception {
        // Built by hand so no publish screen is needed. createTime is in seconds: milliseconds
        // divided by 1000, so 5,999 ms gives 5.
        BackendServer.Post meet = new BackendServer.Post();
        meet.id = server.state().nextId();
        meet.uid = bob.uid;
        meet.kind = 1;
        meet.type = 3;
        meet.atype = 2;
        meet.meetTime = 1;
        meet.meetNum = 2;
        meet.createTime = System.currentTimeMillis() / 1000;
        server.state().posts.put(meet.id, meet);
        PersonalDetailsActivity profile = openOlderProfile(bob);
        // Selects the first page of the profile's pager, where the posts list lives.
        profile.mViewPager.setCurrentItem(0);
        RecyclerView posts = profile.dynamicFragment.mPmRecyclerView.getRecyclerView();
        waitFor(() -> profile.dynamicFragment.adapter.getData().size() == 1);
        // With spec 0 (UNSPECIFIED) and an explicit 1000 by 3000 layout, the list creates its
        // rows. Without this, getChildAt(0) may have no row to return.
        posts.measure(0, 0);
        posts.layout(0, 0, 1000, 3000);
        View row = posts.getChildAt(0);
        assertEquals("#看电影", ((TextView) row.findViewById(R.id.tv_jiemu)).getText().toString());
        assertEquals("期望对象：有趣", ((TextView) row.findViewById(R.id.icon_tv2)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.icon_tv1)).getText().toString().endsWith("上午"));

        // Tapping the row opens the detail screen, whose title must be the broadcast-detail string
        // once plazaInfo is loaded.
        row.findViewById(R.id.ll_item).performClick();
        DynamicDetailActivity detail = next(profile, DynamicDetailActivity.class);
        waitFor(() -> detail.plazaInfo != null);
        assertEquals(detail.getString(R.string.broadcast_detail), detail.txtTitle.getText().toString());
    }

    @Test
    public void favoriteThenUnfavorite() throws Exception {
        NewPersonalDetailsActivity profile = openProfile("13900000001", bob);
        click(profile, R.id.ll_like);
        waitFor(() -> anna.favorites.contains(bob.uid));
        waitFor(() -> Boolean.TRUE.equals(profile.findViewById(R.id.ll_like).getTag()));
        // One favorite shows as a count of 1.
        assertEquals("1喜欢", text(profile, R.id.tv_likeNum));
        // Waits past the one-second tap filter that seedUsers reset. The filter reads the real
        // clock, so idling the looper would not let the second tap through.
        Thread.sleep(1100);
        click(profile, R.id.ll_like);
        waitFor(() -> !anna.favorites.contains(bob.uid));
        waitFor(() -> Boolean.FALSE.equals(profile.findViewById(R.id.ll_like).getTag()));
    }

    @Test
    public void payToSeeTheContactStaysUnpaid() throws Exception {
        // Signed in as Bob viewing Anna, so Bob is the payer and his orders are checked.
        NewPersonalDetailsActivity profile = openProfile("13900000002", anna);
        click(profile, R.id.ll_chat);
        // On the first dialog, confirm2 leads on to the payment dialog.
        Dialog unlock = dialog();
        tap(unlock, R.id.confirm2);
        Dialog pay = dialog();
        // The confirm button's text changes once the balance is known. The test waits for the
        // top-up label before tapping it.
        waitFor(() -> "充值".equals(((TextView) pay.findViewById(R.id.confirm)).getText().toString()));
        tap(pay, R.id.confirm);
        // no coins: the top-up sheet; the cheapest coins, paid with Alipay
        View sheet = dialog().getWindow().getDecorView();
        // With null text, find returns the first RecyclerView in the sheet in depth-first order.
        RecyclerView prices = find(sheet, RecyclerView.class, null);
        prices.measure(0, 0);
        prices.layout(0, 0, 1000, 1000);
        // The first price row; it yields the order key 60 asserted below.
        prices.getChildAt(0).performClick();
        // Clears earlier toasts so the wait below only sees the toast raised by the payment reply.
        ShadowToast.reset();
        find(sheet, TextView.class, "支付宝支付").performClick();
        // The order exists on the server before any payment result, and it stays unpaid.
        waitFor(() -> !server.state().ordersOf(bob.uid).isEmpty());
        BackendServer.Order order = server.state().ordersOf(bob.uid).get(0);
        assertEquals("60", order.key);
        assertFalse(order.paid);
        // Alipay answers that the payment did not go through
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // the contact stays hidden: the next tap asks for payment again
        assertEquals(4, profile.detailBean.getLookInfo().getContactShowStatus());
    }

    @Test
    public void payWithCoinsChargesOnceShowsTheContactAndIsRefusedWhenShort() throws Exception {
        // 40 coins: the contact costs 30 (a bill of -30, leaving 10), and the album's 20 cannot
        // then be covered.
        bob.coins = 40;
        anna.privacyStatus = 2; // her album is paid
        NewPersonalDetailsActivity profile = openProfile("13900000002", anna);
        click(profile, R.id.ll_account);
        tap(dialog(), R.id.confirm2);
        // Keeps this dialog object; the album payment below taps the same payDialog.
        Dialog pay = profile.payDialog;
        // Waits until the confirm button shows the coin-pay label before tapping it.
        waitFor(() -> profile.getString(R.string.coin_pay_pay).equals(profile.payDialog.mConfirm.getText().toString()));
        tap(pay, R.id.confirm);
        waitFor(() -> profile.accountDialog != null && profile.accountDialog.isShowing());
        assertEquals("微信：anna_wx（点击复制）", profile.accountDialog.wechatView.getText().toString());
        // One charge: 40 - 30 = 10, and the first bill reads -30.
        assertEquals(10, bob.coins);
        assertEquals("-30", server.state().billsOf(bob.uid).get(0).amount);

        // The album (20 coins): the sheet still counts the 40 it loaded; the server holds 10 and refuses.
        click(profile, R.id.bt_pay_album);
        tap(dialog(), R.id.confirm2);
        tap(pay, R.id.confirm);
        waitForToast("金币不足，请先充值");
        assertEquals(10, bob.coins);
        // The order count is still one: the refused album payment added no order.
        assertEquals(1, server.state().ordersOf(bob.uid).size());
        // The album stays locked, with status 0.
        assertEquals(0, profile.detailBean.getLookInfo().getAlbumUseShowStatus());
    }

    /** The first view of the type (with the text, when given) under root. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void appraiseWithTags() throws Exception {
        AccountTest.signIn("13900000001", "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The uid is cast to int, so this path holds only uids within int range.
        NewPersonalDetailsActivity.startWithoutCode(main, bob.avatar, bob.nickname, (int) bob.uid, 3, true);
        NewPersonalDetailsActivity profile = next(main, NewPersonalDetailsActivity.class);
        // the dialog opens a second after the start, once the detail is in; the test's clock moves with each
        // drawn frame, so it may pass that second before the detail is in: the second counts from the detail here
        waitFor(() -> profile.detailBean != null);
        // Removing the runnable before posting it again leaves a single pending copy, so the
        // earlier post cannot fire early.
        profile.mLlContent.removeCallbacks(profile.loadDynamicRunnable);
        profile.mLlContent.postDelayed(profile.loadDynamicRunnable, 1000L);
        // Each poll advances the main looper 100 ms, so the one-second delay passes after about
        // ten polls.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return profile.appraiseDialog != null && profile.appraiseDialog.isShowing();
        });
        Dialog appraise = profile.appraiseDialog;
        // The first tap has no tag chosen and is refused with a toast.
        tap(appraise, R.id.btn_appraise);
        assertEquals("请选择评价标签", ShadowToast.getTextOfLatestToast());
        RecyclerView tags = appraise.findViewById(R.id.recyclerView);
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 1000);
        // The first tag row. The server then counts one appraisal under that tag, and the
        // refreshed detail lists it in the comment tab with a count of 1.
        tags.getChildAt(0).performClick();
        tap(appraise, R.id.btn_appraise);
        waitForToast("评价成功");
        assertEquals(1, (int) bob.appraisals.get("温柔"));
        waitFor(() -> profile.detailBean.getHomeInfo().getAppraiseStatus() == 1);
        assertEquals("温柔", profile.detailBean.getCommentTab().get(0).getTab());
        assertEquals(1, profile.detailBean.getCommentTab().get(0).getNum());
    }

    @Test
    public void reportWithTypeTextAndPhoto() throws Exception {
        NewPersonalDetailsActivity profile = openProfile("13900000001", bob);
        click(profile, R.id.iv_more);
        tap(dialog(), R.id.anonymous_report);
        PersonalDetailReportActivity report = next(profile, PersonalDetailReportActivity.class);
        // the upload settings come with the start-up config, as the splash takes them
        ApiService.getInstance().reportStartup();
        waitFor(() -> (server.url() + "oss/").equals(MmkvStore.getString("endPoint")));
        waitFor(() -> report.reasons != null);
        // a screenshot from the picker
        RecyclerView grid = report.findViewById(R.id.recycler);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // the picker ignores taps within 600 ms of its last one (a new process starts at 0)
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Called with a null target because the field is static. The one-second idle that follows
        // then clears the picker's window before the tap.
        lastClick.setLong(null, 0L);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        grid.findViewById(R.id.iv_add).performClick();
        Intent picker = shadowOf(report).getNextStartedActivity();
        // the picker loads its images through the app's Glide engine
        assertTrue(SelectorProviders.getInstance().getSelectorConfig().imageEngine instanceof GlideEngine);
        File shot = new File(report.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), server.state().file("default/qrcode.png"));
        LocalMedia media = LocalMedia.generateLocalMedia(report, shot.getPath());
        Intent picked = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(media)));
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, picked);
        // Waits until the adapter can build its JSON list of photos from the picked image.
        waitFor(() -> report.adapter.photosToJson() != null);
        // the grid: the photo, then the add cell; two more fill it to three, without the add cell;
        // deleting one brings the add cell back
        assertEquals(List.of(1, 0), cells(grid));
        Intent two = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                new ArrayList<>(List.of(media, media)));
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, two);
        // Three photos: the first one plus the two from this second result.
        waitFor(() -> report.adapter.photos.size() == 3);
        assertEquals(List.of(1, 1, 1), cells(grid));
        grid.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        // Lays out the grid once after the delete so the removal animation starts; the result is
        // ignored.
        cells(grid);
        // the deleted cell's animation ends
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of(1, 1, 0), cells(grid));
        // no type chosen
        click(report, R.id.btn_submit);
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        // the first row is checked at first, and confirming it names it
        click(report, R.id.tv_reason);
        tap(dialog(), R.id.tv_login);
        assertEquals("色情低俗", text(report, R.id.tv_reason));
        click(report, R.id.tv_reason);
        Dialog types = dialog();
        RecyclerView rows = types.findViewById(R.id.rv_report);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // The second reason row. Its label and the content code 2 are checked further down.
        rows.getChildAt(1).performClick();
        // the dialog's buttons ignore a tap within 500 ms of the last one
        Thread.sleep(600);
        tap(types, R.id.tv_login);
        assertEquals("诈骗", text(report, R.id.tv_reason));
        type(report, R.id.et_input_message, "冒充客服要转账");
        click(report, R.id.btn_submit);
        waitFor(() -> !server.state().reports.isEmpty());
        Map<String, String> sent = server.state().reports.get(0);
        assertEquals(String.valueOf(bob.uid), sent.get("pid"));
        // The reason is sent as its code, 2, matching the second row chosen.
        assertEquals("2", sent.get("content"));
        assertEquals("冒充客服要转账", sent.get("remarks"));
        // imgList arrives as array text. Stripping brackets and quotes and splitting on commas
        // turns ["a","b"] into the two keys a and b. There are two because one of the three photos
        // was deleted.
        String[] keys = sent.get("imgList").replaceAll("[\\[\\]\"]", "").split(",");
        assertEquals(2, keys.length);
        for (String key : keys) assertTrue(Arrays.equals(server.state().file("default/qrcode.png"), server.state().file(key)));
    }

    /** The report grid laid out anew: each cell's view type (1 a photo, 0 the add cell). */
    static List<Integer> cells(RecyclerView grid) {
        // The grid is measured and laid out again on each call, so the cells reflect the adapter's
        // latest data.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) out.add(grid.getChildViewHolder(grid.getChildAt(i)).getItemViewType());
        return out;
    }

    @Test
    public void remarkShowsOnTheProfile() throws Exception {
        // Set before sign-in, so the server's first replies already mark Anna as VIP.
        anna.isVip = 1;
        NewPersonalDetailsActivity profile = openProfile("13900000001", bob);
        click(profile, R.id.iv_more);
        tap(dialog(), R.id.anonymous_remark);
        MemorandumActivity memo = next(profile, MemorandumActivity.class);
        waitFor(() -> memo.edtMobile != null);
        // The remark name typed here is stored as the first element of Anna's remark for Bob, and
        // it replaces Bob's nickname on the profile.
        type(memo, R.id.edt_mobile, "设计师Bob");
        type(memo, R.id.edt_info, "周末有空");
        click(memo, R.id.wangji_tv);
        waitFor(memo::isFinishing);
        assertEquals("设计师Bob", anna.remarks.get(bob.uid)[0]);
        // Called directly so the profile re-reads the remark without going through the activity
        // lifecycle.
        profile.onResume();
        assertEquals("设计师Bob", text(profile, R.id.nick_name));
    }

    @Test
    public void blacklistHidesChatAndListsTheUser() throws Exception {
        NewPersonalDetailsActivity profile = openProfile("13900000001", bob);
        click(profile, R.id.iv_more);
        tap(dialog(), R.id.black);
        // Confirming the blacklist dialog sends the request; its success toast comes next.
        tap(dialog(), R.id.confirm);
        waitForToast("拉黑成功");
        assertTrue(anna.blacklist.contains(bob.uid));
        // settings -> blacklist lists him; his profile from there hides the chat
        SettingActivity settings = AccountTest.openSettings();
        BlacklistActivity list = AccountTest.tapTo(settings, R.id.layout_blickList, BlacklistActivity.class);
        waitFor(() -> list.adapter.getData().size() == 1);
        RecyclerView rows = list.findViewById(R.id.plm_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // The only row, Bob, opens his profile from the list screen.
        rows.getChildAt(0).performClick();
        NewPersonalDetailsActivity again = next(list, NewPersonalDetailsActivity.class);
        waitFor(() -> again.detailBean != null);
        // Blacklisted, his profile hides the navigation bar and shows the blacklist panel instead.
        assertEquals(View.GONE, again.findViewById(R.id.layout_navi).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_black).getVisibility());
    }

    @Test
    public void albumOpensFullScreenAndPages() throws Exception {
        NewPersonalDetailsActivity profile = openProfile("13900000001", bob);
        ViewGroup banner = profile.findViewById(R.id.banner_view);
        // Exact 1080 by 1080 specs give the banner a real size, so its inner page list creates a
        // first page to click.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 1080);
        // The banner's first child holds, as its own first child, the RecyclerView of pages.
        RecyclerView pages = (RecyclerView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric records the started intent without launching it, so the preview is built
        // from that intent.
        ActivityController<AlbumPreviewActivity> screen = Robolectric.buildActivity(AlbumPreviewActivity.class, open).setup();
        AlbumPreviewActivity preview = screen.get();
        // The title reads position/total: 1/3 is the first of three items (the avatar plus two
        // photos).
        assertEquals("1/3", text(preview, R.id.picture_title));
        preview.mViewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("2/3", text(preview, R.id.picture_title));
        // Turning the phone makes the screen anew: it keeps the photos and the page.
        screen.recreate();
        // The latest toast is the failure message, so a finish caused by an error shows its text.
        assertFalse(ShadowToast.getTextOfLatestToast(), screen.get().isFinishing());
        assertEquals("2/3", text(screen.get(), R.id.picture_title));
    }
}
