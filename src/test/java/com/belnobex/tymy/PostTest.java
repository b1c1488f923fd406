/*
 * Robolectric tests that drive the app's post screens against a local backend server and check
 * both the views and the records kept in the server's state. Before each test, a new user is added
 * to the server state and signed in, and the test waits until the start-up config has stored the
 * server's upload endpoint. Each test seeds posts straight into the server state, builds
 * activities, and taps views. Activities opened through intents are built by hand from the
 * recorded intent, and results are handed back with receiveResult. A static time guard in the
 * picture selector library is reset after every test, so one test's picker opening cannot block
 * the next.
 */
package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.activity.DynamicDetailActivity;
import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.MyAlbumListActivity;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.activity.PublishDynamicActivity;
import com.belnobex.tymy.activity.TaskListActivity;
import com.belnobex.tymy.activity.juyuan.FajieMuActivity;
import com.belnobex.tymy.fragment.NewDynamicFragment;
import com.belnobex.tymy.fragment.NewPiazzaFragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api2.ApiService;
import app.util.MmkvStore;
import backend.BackendServer;

/**
 * Post jobs of a signed-in user: the plaza feed, likes and comments, publishing, my album, tasks.
 */
public class PostTest extends AppTestBase {
    /**
     * The signed-in user, added fresh to the server state for every test with its VIP flag set.
     */
    BackendServer.User me;
    /**
     * An existing server user looked up by phone, used as the author of other people's posts.
     */
    BackendServer.User anna;

    /**
     * Runs before each test; the user must be added to the server state before the sign-in that
     * uses its phone and password.
     */
    @Before
    public void signIn() throws Exception {
        MmkvStore.putBoolean("UserAgreement", true);
        anna = server.state().userByPhone("13900000001");
        me = server.state().addUser("13800000091", "pass123", "Ming", 0);
        me.isVip = 1;
        AccountTest.signIn("13800000091", "pass123");
        // The start-up config names the upload server, as on a start through the splash.
        ApiService.getInstance().reportStartup();
        // Blocks until the stored endpoint equals the server URL plus "oss/", so the photo uploads
        // in later tests go to this server.
        waitFor(() -> (server.url() + "oss/").equals(MmkvStore.getString("endPoint")));
    }

    /**
     * Seeds a post directly in the server state, bypassing the app; createTime is in Unix seconds
     * (milliseconds divided by 1000), and the post is returned so tests can read its id and likes.
     */
    BackendServer.Post post(BackendServer.User owner, String content) {
        BackendServer.Post p = new BackendServer.Post();
        p.id = server.state().nextId();
        p.uid = owner.uid;
        p.content = content;
        p.createTime = System.currentTimeMillis() / 1000;
        server.state().posts.put(p.id, p);
        return p;
    }

    /** Main screen -> the plaza tab; its first feed once it shows rows. */
    NewDynamicFragment openPlaza() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rb_appointment).performClick();
        ShadowLooper.idleMainLooper();
        NewPiazzaFragment plaza = (NewPiazzaFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        waitFor(() -> plaza.dynamicFragment.adapter != null && !plaza.dynamicFragment.adapter.getData().isEmpty());
        return plaza.dynamicFragment;
    }

    /**
     * Depth-first walk that collects the text of visible TextViews in layout order; only TextViews
     * are checked for visibility, so a visible TextView inside a gone parent is still collected.
     */
    static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) list.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return list;
    }

    /**
     * With 25 seeded posts, the first page holds 20 rows, newest first; scrolling far past the end
     * loads the last 5, and index 24 is then the oldest post.
     */
    @Test
    public void plazaListsPostsNewestFirstAndLoadsMoreOnScroll() {
        for (int i = 1; i <= 25; i++) post(anna, "post " + i);
        NewDynamicFragment feed = openPlaza();
        RecyclerView list = feed.mPrlAppointmentList;
        assertEquals(20, feed.adapter.getData().size());
        // The message is every text in the list, printed when row 0 lacks the newest post.
        assertTrue(texts(list).toString(), texts(list.getChildAt(0)).contains("post 25"));
        assertTrue(texts(list.getChildAt(0)).contains("Anna"));

        list.scrollBy(0, 100000);
        waitFor(() -> feed.adapter.getData().size() == 25);
        assertEquals("post 1", feed.adapter.getData().get(24).getPlazaInfo().getContent());
    }

    /** The plaza row's tap opens the post's detail screen. */
    DynamicDetailActivity openDetail(NewDynamicFragment feed, int row) {
        feed.mPrlAppointmentList.getChildAt(row).findViewById(R.id.ll_item).performClick();
        Intent intent = shadowOf(feed.getActivity()).getNextStartedActivity();
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().visible().get();
        waitFor(() -> detail.plazaInfo != null);
        return detail;
    }

    /**
     * Real down and up events are sent to the row at the centre of its text view, so the touch
     * passes through the text view's own handling rather than a performClick on the row.
     */
    @Test
    public void tappingAFeedRowsTextOpensThePost() {
        BackendServer.Post p = post(anna, "tap my text");
        NewDynamicFragment feed = openPlaza();
        View row = feed.mPrlAppointmentList.getChildAt(0);
        View text = row.findViewById(R.id.tv_itemTwo_introduce);
        int[] rowAt = new int[2], textAt = new int[2];
        row.getLocationInWindow(rowAt);
        text.getLocationInWindow(textAt);
        // The text centre in row coordinates: with the row at (0,100) and the text at (40,130),
        // 200 wide and 20 high, x = 40 + 100 = 140 and y = 30 + 10 = 40.
        float x = textAt[0] - rowAt[0] + text.getWidth() / 2f, y = textAt[1] - rowAt[1] + text.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        Intent intent = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(p.id, intent.getIntExtra("plazaId", 0));
    }

    @Test
    public void theMoreMenuOfAPostThatIsGoneOpensNothing() {
        // The detail screen is opened for a plazaId that no post seeded in this test has, and
        // shows its no-data view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("plazaId", 404);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().visible().get();
        waitFor(() -> detail.llAppointmentNodatas.getVisibility() == View.VISIBLE);
        // The more button opens a popup, and its text entry is tapped; no activity may be started.
        detail.findViewById(R.id.iv_itemone_tip).performClick();
        detail.popupWindow.getContentView().findViewById(R.id.tv_ppw_text).performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Likes toggle: the count reads "1" after the first tap and falls back to the label "赞" once
     * the like is removed on the server.
     */
    @Test
    public void likeUnlikeCommentAndDeleteOnThePostDetail() throws Exception {
        BackendServer.Post p = post(anna, "hello");
        DynamicDetailActivity detail = openDetail(openPlaza(), 0);

        click(detail, R.id.rl_itemThree_give);
        waitFor(() -> "1".equals(detail.tvPraise.getText().toString()));
        assertTrue(p.likes.contains(me.uid));
        Thread.sleep(1000);
        click(detail, R.id.rl_itemThree_give);
        waitFor(() -> "赞".equals(detail.tvPraise.getText().toString()));
        assertTrue(p.likes.isEmpty());

        // Sending with an empty input shows the prompt "请输入文字" and stores no comment on the
        // server.
        click(detail, R.id.rl_itemThree_discuss);
        detail.inputDialog.send();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().commentsOf(p.id).isEmpty());
        detail.inputDialog.editText.setText("nice photo");
        detail.inputDialog.send();
        waitFor(() -> detail.reCommentList.getChildCount() == 1);
        TextView comment = detail.reCommentList.getChildAt(0).findViewById(R.id.tv_content);
        assertTrue(comment.getText().toString().contains("nice photo"));
        assertEquals(1, server.state().commentsOf(p.id).size());

        // The comment text carries clickable spans; tapping the last one opens a dialog whose
        // delete entry removes the comment, hides the list and resets the title count to 0.
        ClickableSpan[] spans = ((Spanned) comment.getText()).getSpans(0, comment.length(), ClickableSpan.class);
        spans[spans.length - 1].onClick(comment);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_edit_delete).performClick();
        waitFor(() -> detail.reCommentList.getVisibility() == View.GONE);
        assertEquals("全部评论（0）", detail.tvCommentCount.getText().toString());
        assertTrue(server.state().commentsOf(p.id).isEmpty());
    }

    /**
     * The picker ignores an opening within 600 ms of the last one, a time it keeps across tests
     * while each test's clock starts anew: it is forgotten, and the clock moves past the guard.
     */
    void clockPastPickerGuard() throws Exception {
        // The field is reset first, then the clock is moved 1000 ms, past the 600 ms guard.
        forgetPickerOpening();
        SystemClock.sleep(1000);
    }

    /**
     * Runs after every test; the guard time is a static field, so reflection sets it on the class
     * (null target) back to 0.
     */
    @After
    public void forgetPickerOpening() throws Exception {
        Field lastOpening = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpening.setAccessible(true);
        lastOpening.setLong(null, 0L);
    }

    /** The picker hands back this many new images. */
    static Intent picked(Activity activity, int count) throws Exception {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File image = new File(activity.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(image.getPath());
            media.setRealPath(image.getPath());
            media.setMimeType("image/png");
            media.setSize(image.length());
            list.add(media);
        }
        // Packs the list into the result intent that the picture selector library reads as a pick.
        return PictureSelector.putIntentResult(list);
    }

    /**
     * Publishing flow: an empty text is refused, two photos are picked and uploaded, and the new
     * post then tops the feed of the open main screen.
     */
    @Test
    public void publishedPostWithTwoPhotosTopsTheFeedWithoutAPull() throws Exception {
        post(anna, "older post");
        NewDynamicFragment feed = openPlaza();
        MainActivity main = (MainActivity) feed.getActivity();
        click(main, R.id.iv_publish);
        // A one-slot array lets the wait lambda store the intent it polls for.
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null);
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, opened[0]).setup().get();

        click(publish, R.id.tv_publilsh_sure);
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        // The refused tap must not create a post on the server.
        assertTrue(server.state().postsOf(me.uid).isEmpty());

        clockPastPickerGuard();
        // Child 0 of the photo grid is the add tile; tapping it starts the picker.
        publish.rcvPublishPhotos.getChildAt(0).findViewById(R.id.iv_itme_picture).performClick();
        Intent pickerIntent = shadowOf(publish).getNextStartedActivity();
        shadowOf(publish).receiveResult(pickerIntent, Activity.RESULT_OK, picked(publish, 2));
        // Three items means two photos plus the add tile.
        waitFor(() -> publish.rcvPublishPhotos.getAdapter().getItemCount() == 3);
        // The upload is done: no loading dialog is left blocking the screen.
        assertFalse("loading dialog left showing", publish.loadingDialog != null && publish.loadingDialog.isShowing());
        type(publish, R.id.et_publish_instruction, "my first post");
        Thread.sleep(1000); // a second tap on the same button within a second is dropped
        click(publish, R.id.tv_publilsh_sure);
        waitFor(publish::isFinishing);

        BackendServer.Post mine = server.state().postsOf(me.uid).get(0);
        assertEquals("my first post", mine.content);
        // img is a comma-joined list with one entry per uploaded photo.
        assertEquals(2, mine.img.split(",").length);
        // Back on the main screen, without a pull.
        shadowOf(main).receiveResult(opened[0], shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        waitFor(() -> feed.adapter.getData().size() == 2);
        assertTrue(texts(feed.mPrlAppointmentList.getChildAt(0)).contains("my first post"));
        // The new post must also appear in the Me tab's post list.
        View myPosts = MeTabTest.openMeTab().findViewById(R.id.vp_content);
        waitFor(() -> MeTabTest.shows(myPosts, "my first post"));
    }

    /** The list row whose title is the given text. */
    static View taskRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError(title + " not in " + texts(list));
    }

    /**
     * One post by the user makes the publish task claimable ("待领取"), while the unverified user's
     * verification task shows "去完成".
     */
    @Test
    public void taskListShowsEachTaskStateAndAClaimedTaskStaysDone() {
        post(me, "my post");
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class).setup().visible().get();
        waitFor(() -> tasks.mRecyclerView.getChildCount() > 0);
        assertTrue(texts(taskRow(tasks.mRecyclerView, "完成真人认证")).contains("去完成"));
        assertTrue(texts(taskRow(tasks.mRecyclerView, "发布一条动态")).contains("待领取"));

        // Claiming switches the row to "已领取" and adds 10 coins to the server user.
        taskRow(tasks.mRecyclerView, "发布一条动态").findViewById(R.id.tv_button).performClick();
        waitFor(() -> texts(taskRow(tasks.mRecyclerView, "发布一条动态")).contains("已领取"));
        assertEquals(10, me.coins);
        // A new task screen reads the state again from the server and must still show the task as
        // claimed.
        TaskListActivity again = Robolectric.buildActivity(TaskListActivity.class).setup().visible().get();
        waitFor(() -> again.mRecyclerView.getChildCount() > 0);
        assertTrue(texts(taskRow(again.mRecyclerView, "发布一条动态")).contains("已领取"));
    }

    /** Picks a row of the list dialog that the tap opened. */
    static void pickFromList(int row) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        list.getChildAt(row).performClick();
    }

    /**
     * Meet-up flow: the server user's city is set before the screen loads, and the test expects
     * the type, time and invite picks to be stored as type 3, meetTime 1 and meetNum 2.
     */
    @Test
    public void publishedMeetUpWithTypeDateAndPlaceShowsInTheFeed() throws Exception {
        me.city = "上海";
        FajieMuActivity meet = Robolectric.buildActivity(FajieMuActivity.class).setup().visible().get();
        meet.recyclerCb1.getChildAt(2).performClick();
        meet.recyclerCb2.getChildAt(0).performClick();
        click(meet, R.id.time_view1);
        ShadowDialog.getLatestDialog().findViewById(R.id.xiayige_img).performClick();
        Thread.sleep(600); // the dialog drops a tap within 500 ms of the last one
        ShadowDialog.getLatestDialog().findViewById(R.id.xiayige_img).performClick();
        // Two taps on next move the dialog two months ahead; Calendar months start at 0, hence the
        // +1 in the expected title.
        Calendar afterNext = Calendar.getInstance();
        afterNext.add(Calendar.MONTH, 2);
        assertEquals(afterNext.get(Calendar.YEAR) + "年" + (afterNext.get(Calendar.MONTH) + 1) + "月",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_time)).getText().toString());
        Thread.sleep(600);
        // One step back leaves the next month selected before confirming.
        ShadowDialog.getLatestDialog().findViewById(R.id.shangyige_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queding_tv).performClick();
        click(meet, R.id.time_view2);
        pickFromList(1);
        click(meet, R.id.invite_tv);
        pickFromList(1);
        click(meet, R.id.tv_login);
        waitFor(meet::isFinishing);

        BackendServer.Post mine = server.state().postsOf(me.uid).get(0);
        assertEquals(1, mine.kind);
        assertEquals(3, mine.type);
        assertEquals(1, mine.meetTime);
        assertEquals(2, mine.meetNum);
        assertEquals("上海", mine.city);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // The expected date is the first of next month at local midnight; set() keeps the current
        // milliseconds, which the division by 1000 drops. For example, a 12:00:00.750 clock yields
        // 00:00:00.750, and /1000 leaves whole seconds.
        next.set(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 1, 0, 0, 0);
        assertEquals(next.getTimeInMillis() / 1000, mine.meetDate);
        // The new meet-up must be the first row of the plaza feed.
        NewDynamicFragment feed = openPlaza();
        assertEquals(mine.id, feed.adapter.getData().get(0).getPlazaInfo().getPlazaId());
    }

    @Test
    public void meetUpWithoutADateIsRefusedWithTheDatePrompt() {
        FajieMuActivity meet = Robolectric.buildActivity(FajieMuActivity.class).setup().visible().get();
        meet.recyclerCb1.getChildAt(2).performClick();
        meet.recyclerCb2.getChildAt(0).performClick();
        click(meet, R.id.tv_login);

        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        assertFalse(meet.isFinishing());
        assertTrue(server.state().postsOf(me.uid).isEmpty());
    }

    /**
     * Photo ids in the order the server keeps them.
     */
    List<Long> albumOnServer() {
        List<Long> ids = new ArrayList<>();
        for (BackendServer.Photo p : server.state().photosOf(me.uid)) ids.add(p.id);
        return ids;
    }

    /**
     * Skips the add tile (isAdd 1) and widens each id to long, so List.equals can compare the
     * result with the server's list in order.
     */
    List<Long> albumOnScreen(MyAlbumListActivity album) {
        List<Long> ids = new ArrayList<>();
        for (PhotoInfo p : album.adapter.getPhotos()) if (p.getIsAdd() != 1) ids.add((long) p.getPhotoId());
        return ids;
    }

    /**
     * Two separate single-photo uploads; an equal ordered id list on both sides fails if a photo
     * shows twice.
     */
    @Test
    public void aSecondUploadShowsEachPhotoOnce() throws Exception {
        MyAlbumListActivity album = Robolectric.buildActivity(MyAlbumListActivity.class).setup().visible().get();
        for (int n = 1; n <= 2; n++) {
            clockPastPickerGuard();
            click(album, R.id.ll_album_upload);
            Intent pickerIntent = shadowOf(album).getNextStartedActivity();
            shadowOf(album).receiveResult(pickerIntent, Activity.RESULT_OK, picked(album, 1));
            // A copy of n, because the lambda needs an effectively final value.
            int count = n;
            waitFor(() -> albumOnScreen(album).size() >= count);
        }
        assertEquals(2, albumOnServer().size());
        assertEquals(albumOnServer(), albumOnScreen(album));
    }

    /**
     * Upload order, a drag swap and a deletion must all keep the screen and server order the same.
     */
    @Test
    public void myAlbumKeepsUploadOrderReorderingAndDeletion() throws Exception {
        MyAlbumListActivity album = Robolectric.buildActivity(MyAlbumListActivity.class).setup().visible().get();
        clockPastPickerGuard();
        click(album, R.id.ll_album_upload);
        Intent pickerIntent = shadowOf(album).getNextStartedActivity();
        shadowOf(album).receiveResult(pickerIntent, Activity.RESULT_OK, picked(album, 2));
        waitFor(() -> albumOnScreen(album).size() == 2);
        List<Long> uploaded = albumOnServer();
        assertEquals(uploaded, albumOnScreen(album));

        // A drag of the first photo onto the second.
        album.adapter.onItemMove(0, 1);
        // The adapter move is called directly; the wait ends once the server order has the second
        // upload first.
        waitFor(() -> albumOnServer().get(0).equals(uploaded.get(1)));
        assertEquals(albumOnServer(), albumOnScreen(album));

        // Row 0 now holds the second upload, so after the preview deletes it only the first upload
        // remains on the server.
        album.mRecycler.getChildAt(0).performClick();
        Intent previewIntent = shadowOf(album).getNextStartedActivity();
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, previewIntent).setup().get();
        click(preview, R.id.tv_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> preview.photoInfos.size() == 1);
        assertEquals(1, albumOnServer().size());
        preview.onBackPressed();
        // The preview's result is passed back by hand, the same way as for the publish screen.
        shadowOf(album).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(albumOnServer(), albumOnScreen(album));
        assertEquals(uploaded.get(0), albumOnServer().get(0));
    }
}
