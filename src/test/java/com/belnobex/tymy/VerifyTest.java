package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.belnobex.tymy.activity.FaceAuthenticationActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.VerifyActivity;
import com.belnobex.tymy.fragment.VerifyFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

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
        MmkvStore.putBoolean("UserAgreement", true);
    }

    /** Signs in as a new user and takes the upload settings from the start-up config, as the splash does. */
    BackendServer.User signIn(String phone, int gender) throws Exception {
        BackendServer.User user = server.state().addUser(phone, "pass123", "U" + phone.substring(7), gender);
        AccountTest.signIn(phone, "pass123");
        ApiService.getInstance().reportStartup();
        waitFor(() -> (server.url() + "oss/").equals(MmkvStore.getString("endPoint")));
        OssClientHolder.instance = null;
        return user;
    }

    /** Main screen with the "me" tab open. */
    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_user).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** What the picker hands back: one image file made here. */
    static android.content.Intent pickedImage(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(LocalMedia.generateLocalMedia(file.getPath(), "image/png"));
        return PictureSelector.putIntentResult(list);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void verificationUploadsTheRealPhotoAndTheFaceCheckFails() throws Exception {
        BackendServer.User user = signIn("13800000121", 1);
        VerifyActivity verify = AccountTest.tapTo(meTab(), R.id.fl_go_real, VerifyActivity.class);
        waitFor(() -> verify.authenticateInfo != null);
        assertEquals("女神认证", verify.mTvGoddess.getText().toString());
        click(verify, R.id.ll_goddess);
        assertEquals("您还未通过真人认证，无法进行女神认证", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        FaceAuthenticationActivity face = AccountTest.tapTo(verify, R.id.ll_real, FaceAuthenticationActivity.class);
        waitFor(() -> face.verifyFragment != null && face.verifyFragment.mIvNext != null);
        VerifyFragment step = face.verifyFragment;
        assertEquals(face.getString(R.string.verify_check), text(face, R.id.txt_title));
        assertTrue(!step.mIvNext.isEnabled());

        click(face, R.id.iv_photo);
        step.onActivityResult(18, Activity.RESULT_OK, pickedImage(face));
        waitFor(() -> step.mIvNext.isEnabled());
        String photo = user.extra.get("realPhoto");
        assertTrue(photo, server.state().file(com.alibaba.fastjson.JSONArray.parseArray(photo).getJSONObject(0).getString("originPath")) != null);

        click(face, R.id.iv_next);
        waitFor(() -> "获取认证数据失败，请重试！".equals(step.mTvHint.getText().toString()));
        assertEquals(0, user.verifyStatus);
        assertEquals(1, server.state().requestsTo("/z3/pjcogscfxpcg/vgc-pjco-dpxgfb").size());
    }
}
