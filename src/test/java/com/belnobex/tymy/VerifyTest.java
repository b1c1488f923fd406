/*
 * Drives the "me" tab screens for freshly signed-in users: real-person verification with a picked
 * photo, the profile editor and its pickers, the WeChat and introduction pages, and the
 * partner-wishes screen. After each save the test checks the server's user record or the requests
 * it recorded, and often reopens a screen to see the saved values shown again. Helpers do the UI
 * work: meTab opens the tab, pickedImage builds a picker result around a small PNG, tapRow and
 * shows find a list row by its text, and dialog returns the newest dialog. The upload client is
 * cleared before and after each test so uploads reach that test's own server.
 */
package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnobex.tymy.activity.EditIntroduceActivity;
import com.belnobex.tymy.activity.EditWechatActivity;
import com.belnobex.tymy.activity.FaceAuthenticationActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.NewEditInfoActivity;
import com.belnobex.tymy.activity.NewPersonalDetailsActivity;
import com.belnobex.tymy.fragment.CityMultiSelectionPicker;
import com.belnobex.tymy.activity.VerifyActivity;
import com.belnobex.tymy.activity.juyuan.UserInfoActivity;
import com.belnobex.tymy.bean.juyuan.LoveListBean;
import com.belnobex.tymy.fragment.UserInfoFragment2;
import com.belnobex.tymy.fragment.VerifyFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.api2.ApiService;
import app.api2.OssClientHolder;
import app.util.MmkvStore;
import backend.BackendServer;

/**
 * Verification and my profile, from sign-in and the "me" tab: real-person verification, edit
 * profile, WeChat and introduction, partner wishes.
 */
public class VerifyTest extends AppTestBase {
    @Before
    public void giveConsent() {
        // Stores the consent flag the splash checks, as it would be for a returning user.
        MmkvStore.putBoolean("UserAgreement", true);
    }

    /** The upload client keeps the address of this test's server: later tests build their own. */
    @After
    public void dropUploadClient() {
        OssClientHolder.instance = null;
    }

    /** Signs in as a new user and takes the upload settings from the start-up config, as the splash does. */
    BackendServer.User signIn(String phone, int gender) throws Exception {
        // The nickname is "U" plus the phone from index 7 on, e.g. 13800000122 gives U0122, which
        // the profile test expects to stay unchanged after a blank nickname is refused.
        BackendServer.User user = server.state().addUser(phone, "pass123", "U" + phone.substring(7), gender);
        AccountTest.signIn(phone, "pass123");
        // reportStartup fetches the start-up config; waiting until endPoint equals the server URL
        // plus "oss/" makes sure the upload settings are stored before anything is uploaded.
        ApiService.getInstance().reportStartup();
        waitFor(() -> (server.url() + "oss/").equals(MmkvStore.getString("endPoint")));
        // Clearing the holder once the endpoint is stored makes the next upload build its client
        // from this server's endpoint rather than reuse one built earlier.
        OssClientHolder.instance = null;
        return user;
    }

    /** Main screen with the "me" tab open. */
    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after the tap runs what the tab switch posted before the caller looks for the
        // tab's views.
        main.findViewById(R.id.rb_user).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** What the picker hands back: one image file made here. */
    static android.content.Intent pickedImage(Activity activity) throws Exception {
        // nanoTime in the name keeps the files of several picks in one test apart; the image is
        // 8x8 pixels, just enough to be a valid PNG.
        File file = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(LocalMedia.generateLocalMedia(file.getPath(), "image/png"));
        // putIntentResult wraps the list in the Intent shape the picker library returns, so a
        // screen's onActivityResult can be fed by hand.
        return PictureSelector.putIntentResult(list);
    }

    /** Taps the row of the list that shows the given text (scrolling to each row in turn). */
    static void tapRow(RecyclerView list, String text) {
        // Rows are bound only near the visible area, so each position is scrolled to and the
        // looper idled before its holder is looked up; a null holder is skipped, the first row
        // showing the text is clicked, and if none matches an AssertionError names the text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, text)) {
                assertTrue(holder.itemView.performClick());
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean shows(View view, String text) {
        // A TextView matches only when its whole text equals the given one, so "杭州" would not
        // match a row reading "杭州市"; other views match when any child in the ViewGroup tree does.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    static Dialog dialog() {
        // Idles first so a dialog opened by the preceding tap exists before ShadowDialog is asked
        // for the latest one.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void verificationUploadsTheRealPhotoAndTheFaceCheckFails() throws Exception {
        BackendServer.User user = signIn("13800000121", 1);
        VerifyActivity verify = AccountTest.tapTo(meTab(), R.id.fl_go_real, VerifyActivity.class);
        // authenticateInfo is filled asynchronously; the labels are read only after it arrives.
        waitFor(() -> verify.authenticateInfo != null);
        assertEquals("女神认证", verify.mTvGoddess.getText().toString());
        // With no real-person verification yet, the goddess row only shows a toast and opens
        // nothing.
        click(verify, R.id.ll_goddess);
        assertEquals("您还未通过真人认证，无法进行女神认证", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        FaceAuthenticationActivity face = AccountTest.tapTo(verify, R.id.ll_real, FaceAuthenticationActivity.class);
        waitFor(() -> face.verifyFragment != null && face.verifyFragment.mIvNext != null);
        VerifyFragment step = face.verifyFragment;
        assertEquals(face.getString(R.string.verify_check), text(face, R.id.txt_title));
        assertTrue(!step.mIvNext.isEnabled());

        click(face, R.id.iv_photo);
        // The picker result is delivered by hand with request code 18, the code the step's
        // onActivityResult handles for this photo.
        step.onActivityResult(18, Activity.RESULT_OK, pickedImage(face));
        waitFor(() -> step.mIvNext.isEnabled());
        // The stored realPhoto is a JSON array; the originPath of its first object must name a
        // file the server received, so the upload finished before the profile field was set.
        String photo = user.extra.get("realPhoto");
        assertTrue(photo, server.state().file(com.alibaba.fastjson.JSONArray.parseArray(photo).getJSONObject(0).getString("originPath")) != null);

        click(face, R.id.iv_next);
        // The face check fails against this server, so verifyStatus stays 0 and exactly one
        // request to that path is recorded.
        waitFor(() -> "获取认证数据失败，请重试！".equals(step.mTvHint.getText().toString()));
        assertEquals(0, user.verifyStatus);
        assertEquals(1, server.state().requestsTo("/z3/pjcogscfxpcg/vgc-pjco-dpxgfb").size());
    }

    @Test
    public void editProfileSavesNicknameHeightCityAndHobbies() throws Exception {
        BackendServer.User user = signIn("13800000122", 0);
        // Profession, income and education are set on the server record before the editor opens;
        // the wait on the education label "本科" (stored as 3) marks the load as done.
        user.profession = "程序员";
        user.extra.put("income", "2");
        user.extra.put("education", "3");
        NewEditInfoActivity edit = AccountTest.tapTo(meTab(), R.id.tv_edit_userinfo, NewEditInfoActivity.class);
        waitFor(() -> "本科".equals(text(edit, R.id.tv_user_education)));
        assertEquals("程序员", text(edit, R.id.tv_user_job));

        // A nickname of only spaces is refused with a toast and nothing is saved, so the server
        // keeps the generated U0122.
        type(edit, R.id.edt_user_nickname, "  ");
        click(edit, R.id.tv_keep_data);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("U0122", user.nickname);

        type(edit, R.id.edt_user_nickname, "Leo");
        click(edit, R.id.fl_user_height);
        tapRow(dialog().findViewById(R.id.recycler_view), "178CM");
        click(edit, R.id.fl_user_hobby);
        Dialog hobbies = dialog();
        // The hobby list fills asynchronously, so its rows are waited for before they are tapped.
        waitFor(() -> ((RecyclerView) hobbies.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        tapRow(hobbies.findViewById(R.id.recycler_view), "旅行");
        tapRow(hobbies.findViewById(R.id.recycler_view), "音乐");
        assertTrue(hobbies.findViewById(R.id.queding_tv).performClick());
        click(edit, R.id.fl_user_city);
        // Idling 200 ms and then once more lets delayed work from the city tap run, so the picker
        // fragment is attached before the fragment manager is searched; if it were not, cities
        // would stay null and the next line would throw.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        CityMultiSelectionPicker cities = null;
        for (Object f : edit.getSupportFragmentManager().getFragments()) if (f instanceof CityMultiSelectionPicker) cities = (CityMultiSelectionPicker) f;
        tapRow(cities.mRecyclerProvince, "浙江");
        tapRow(cities.mRecyclerCity, "杭州");
        assertTrue(cities.getView().findViewById(R.id.tv_confirm).performClick());
        assertEquals("杭州", text(edit, R.id.tv_user_city));
        assertEquals("旅行/音乐", text(edit, R.id.tv_user_hobby));

        click(edit, R.id.tv_keep_data);
        // Exactly one request to the save path means the refused blank-nickname attempt sent
        // nothing.
        waitFor(() -> server.state().requestsTo("/z3/hafsb-bpcg/jkbpcg-upnnfpvg-fsdr").size() == 1);
        assertEquals("Leo", user.nickname);
        assertEquals("178CM", user.height);
        assertEquals("330100", user.extra.get("meetCity"));
        // The two chosen hobbies are stored as a single number, 1 + 16 = 17.
        assertEquals(String.valueOf(1 + 16), user.extra.get("hobby"));

        NewPersonalDetailsActivity profile = AccountTest.tapTo(edit, R.id.tv_preview, NewPersonalDetailsActivity.class);
        waitFor(() -> "杭州".equals(text(profile, R.id.tv_user_location_city)));
        // The height label carries a leading " · " separator before the value.
        assertEquals(" · 178CM", text(profile, R.id.tv_user_height));
        assertEquals("Leo", profile.mNickName.getText().toString());
    }

    @Test
    public void wechatAndIntroductionSavedShowOnTheProfile() throws Exception {
        BackendServer.User user = signIn("13800000123", 1);
        // A verified woman (an unverified one gets no WeChat row): signing in again stores her so.
        user.verifyStatus = 2;
        AccountTest.signIn("13800000123", "pass123");
        // These fields are set on the server after the second sign-in; the editor's wait on "大专"
        // (education 2) shows it has loaded them.
        user.profession = "教师";
        user.height = "165CM";
        user.weight = "50KG";
        user.extra.put("income", "1");
        user.extra.put("education", "2");
        user.extra.put("meetCity", "310100");
        NewEditInfoActivity edit = AccountTest.tapTo(meTab(), R.id.tv_edit_userinfo, NewEditInfoActivity.class);
        waitFor(() -> "大专".equals(text(edit, R.id.tv_user_education)));

        EditWechatActivity wechat = AccountTest.tapTo(edit, R.id.fl_user_wechat, EditWechatActivity.class);
        type(wechat, R.id.et_wechat, "mei_2024");
        click(wechat, R.id.btn_right);
        // An ID alone is refused; a QR image must be picked first.
        assertEquals("请选择您的微信二维码图片", ShadowToast.getTextOfLatestToast());
        click(wechat, R.id.iv_wx_qcode);
        // The result goes in by hand with request code 82; qcodeUrl starting with "thumbnail/"
        // shows the upload finished and its path was kept.
        wechat.onActivityResult(82, Activity.RESULT_OK, pickedImage(wechat));
        waitFor(() -> wechat.qcodeUrl.startsWith("thumbnail/"));
        click(wechat, R.id.btn_right);
        waitFor(wechat::isFinishing);
        assertEquals("mei_2024", user.weixin);
        // The finished page's result is not delivered to the editor automatically here, so its
        // code and intent are passed to onActivityResult with request code 10023.
        edit.onActivityResult(10023, shadowOf(wechat).getResultCode(), shadowOf(wechat).getResultIntent());
        assertEquals("mei_2024", text(edit, R.id.tv_user_wechat));

        EditIntroduceActivity introduce = AccountTest.tapTo(edit, R.id.fl_user_introduce, EditIntroduceActivity.class);
        type(introduce, R.id.et_content, "爱旅行的老师");
        click(introduce, R.id.btn_right);
        // The introduction page's result goes in the same way with code 10524; its text reaches
        // the server only with the editor's save, hence one request to the save path.
        edit.onActivityResult(10524, shadowOf(introduce).getResultCode(), shadowOf(introduce).getResultIntent());
        click(edit, R.id.tv_keep_data);
        waitFor(() -> server.state().requestsTo("/z3/hafsb-bpcg/jkbpcg-upnnfpvg-fsdr").size() == 1);
        assertEquals("爱旅行的老师", user.signature);
        assertEquals("mei_2024", user.weixin);

        NewPersonalDetailsActivity profile = AccountTest.tapTo(edit, R.id.tv_preview, NewPersonalDetailsActivity.class);
        // The profile page wraps the introduction in Chinese quotation marks.
        waitFor(() -> "“爱旅行的老师”".equals(text(profile, R.id.tv_user_description)));
        // A new main screen and editor show both values again, so they do not come only from the
        // first editor's views.
        NewEditInfoActivity again = AccountTest.tapTo(meTab(), R.id.tv_edit_userinfo, NewEditInfoActivity.class);
        assertEquals("mei_2024", text(again, R.id.tv_user_wechat));
        assertEquals("爱旅行的老师", text(again, R.id.tv_user_introduce));
    }

    @Test
    public void partnerWishesAreSavedAndListMatchingUsers() throws Exception {
        BackendServer.User user = signIn("13800000124", 0);
        BackendServer.User mia = server.state().addUser("13800000125", "pass123", "Mia", 1);
        // Only the user in the chosen city is expected in the matching list; the other lives
        // elsewhere.
        mia.city = "杭州";
        mia.height = "165CM";
        server.state().addUser("13800000126", "pass123", "Zoe", 1).city = "成都";
        // Nothing in the app opens the profile-and-wishes screen (README): it starts here, on its wishes page.
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class,
                new android.content.Intent().putExtra("mateSelection", true)).setup().get();
        UserInfoFragment2 wishes = activity.fragment2;
        // requireInfo is filled asynchronously; saving before a city is chosen is refused with a
        // toast.
        waitFor(() -> wishes.requireInfo != null);
        click(activity, R.id.save_tv);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.tv_shenggao);
        // The height picker opens with its end wheel at 197, so confirming without a change stores
        // the range 142 to 197.
        assertEquals("197", wishes.heightPicker.endWheel.getCurrentItem().toString());
        assertTrue(dialog().findViewById(R.id.queding_tv).performClick());
        assertEquals("142 - 197cm", wishes.tvShenggao.getText().toString());
        click(activity, R.id.tv_city);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        tapRow(wishes.cityPicker.mRecyclerProvince, "浙江");
        tapRow(wishes.cityPicker.mRecyclerCity, "杭州");
        assertTrue(wishes.cityPicker.getView().findViewById(R.id.tv_confirm).performClick());
        click(activity, R.id.save_tv);
        waitForToast("保存成功");
        assertEquals("杭州", user.extra.get("mate_city"));
        assertEquals("142", user.extra.get("mate_heightMin"));
        assertEquals("197", user.extra.get("mate_heightMax"));

        AtomicReference<Object> found = new AtomicReference<>();
        // The value or the error is stored and either ends the wait; the cast below fails if an
        // error arrived.
        ApiService.getInstance().fetchFavoriteList(1).subscribe(found::set, found::set);
        waitFor(() -> found.get() != null);
        LoveListBean list = (LoveListBean) found.get();
        // Exactly one user matches both city and height wishes.
        assertEquals(1, list.getList().size());
        assertEquals("Mia", list.getList().get(0).getUserInfo().getNickname());
    }
}
