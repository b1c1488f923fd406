/*
 * Collects a new user's profile (avatar, nickname, gender, birthday, hobbies and, for gender 1
 * when the brand switch is on, a WeChat id) and posts it to the server. Tapping the avatar opens a
 * single-image gallery picker under request code 188. onActivityResult uploads the chosen file,
 * and AvatarUploadCallback writes the returned URL and ids back into the activity's fields. The
 * birthday and hobby dialogs, built in initPickers, push their choices through setBirthday and
 * setHobbies. submitForm validates the fields in a fixed order and builds a sorted parameter map
 * for postProfile, whose UserInfoCallback picks the next screen by gender and verification state.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.dialog.DatePickerDialog;
import app.dialog.HobbyDialog;

import app.login.LocationHelper;
import app.login.PermissionType;

import app.util.BrandUtil;
import app.util.FileUtils2;
import app.util.MmkvStore;
import app.util.NumberUtils;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;

import app.im.NimHelper;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;

import app.dialog2.UploadProgressDialog;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.subscriber.ApiCallback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.juyuan.HobbyBean;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PerfectInfoActivity extends BaseActivity {
    /**
     * Origin id of the uploaded avatar. It stays null until an upload succeeds, and only then is
     * it sent as avatarRequestId.
     */
    public String avatarRequestId;

    @BindView(R.id.aihao_tv)
    public TextView aihaoTv;
    @BindView(R.id.edt_nickname)
    public EditText edtNickname;
    @BindView(R.id.img_view)
    public ImageView imgView;
    public LocationHelper pendingRequest;
    @BindView(R.id.qudao_tv)
    public TextView qudaoTv;
    @BindView(R.id.rb1)
    public RadioButton rb1;
    @BindView(R.id.rb2)
    public RadioButton rb2;
    @BindView(R.id.shengri_tv)
    public TextView shengriTv;

    @BindView(R.id.tv_man)
    public TextView tvMan;
    @BindView(R.id.tv_nv)
    public TextView tvNv;
    @BindView(R.id.xieyi_tv)
    public TextView xieyiTv;
    @BindView(R.id.yaoqingma_tv1)
    public EditText yaoqingmaTv1;
    /**
     * Created in initPickers; onClick shows it without a null check, so initPickers must have run
     * first.
     */
    public HobbyDialog hobbyDialog;
    /**
     * Thumbnail id of the uploaded avatar, sent as blurAvatarRequestId once it is set.
     */
    public String blurAvatarRequestId;
    /**
     * URL that the form sends. onCreate sets it to the stored default avatar and a successful
     * upload replaces it; submitForm rejects an empty value.
     */
    public String avatarUrl;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    /**
     * Last list reported by the hobby dialog; it is null until the dialog reports a pick.
     */
    public ArrayList<HobbyBean> hobbies;
    public DatePickerDialog birthdayDialog;
    public Map<String, Object> extraParams = new HashMap<>();
    @BindView(R.id.ed_wechat)
    public EditText edWechat;
    @BindView(R.id.ll_wechat)
    public LinearLayout llWechat;
    @BindView(R.id.ll_wechatHint)
    public LinearLayout llWechatHint;
    @BindView(R.id.v_wechat)
    public View vWechat;

    /**
     * Value from the date picker that is sent to the server, kept apart from the label text; empty
     * means no date has been chosen.
     */
    public String birthday = "";
    public boolean genderSelected = false;
    /**
     * 0 after rb1 and 1 after rb2; if neither is tapped, the initial 0 is sent.
     */
    public int gender = 0;
    /**
     * Stored default avatar path. submitForm compares avatarUrl against it to decide whether to
     * add the thumbnail prefix.
     */
    public String defaultAvatarUrl = "";
    public List<PermissionType> selectedItems = new ArrayList<>();

    /**
     * These static setters let the static AvatarUploadCallback write into the activity it holds
     * weakly; each returns the value it stored.
     */
    public static String setAvatarRequestId(PerfectInfoActivity activity, String originId) {
        activity.avatarRequestId = originId;
        return originId;
    }

    public static String setBlurAvatarRequestId(PerfectInfoActivity activity, String thumbnailId) {
        activity.blurAvatarRequestId = thumbnailId;
        return thumbnailId;
    }

    public static String setAvatarUrl(PerfectInfoActivity activity, String url) {
        activity.avatarUrl = url;
        return url;
    }


    /**
     * Shows the readable text but stores the separate value that submitForm sends.
     */
    private void setBirthday(String birthdayText, String birthdayPath) {
        shengriTv.setText(birthdayText);
        birthday = birthdayPath;
    }

    /**
     * Joins the names with slashes and no trailing one, so A, B, C gives "A/B/C". An empty list
     * leaves the label empty, which submitForm treats as no hobby chosen.
     */
    private void setHobbies(ArrayList selectedList) {
        hobbies = selectedList;
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < hobbies.size(); j++) {
            if (j == hobbies.size() - 1) {
                sb.append(hobbies.get(j).getName());
            } else {
                sb.append(hobbies.get(j).getName() + "/");
            }
        }
        aihaoTv.setText(sb.toString());
    }



    /**
     * Checks the fields in a fixed order and stops with a toast at the first failure: avatar,
     * trimmed nickname, birthday, hobby label, then WeChat.
     */
    public final void submitForm() {
        UmengAnalyticsReporter.reportSimple("注册完善资料页1-下一步", 1508);
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtil.showToastBottom(App.getInstance(), "请上传头像");
            return;
        }

        String nickname = edtNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToastBottom(App.getInstance(), "请输入昵称");
            return;
        }

        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showToastBottom(App.getInstance(), "请填写生日");
            return;
        }

        if (TextUtils.isEmpty(aihaoTv.getText().toString())) {
            ToastUtil.showToastBottom(App.getInstance(), "请选择兴趣爱好");
            return;
        }
        String wechat = "";
        // WeChat is read only when the brand switch is on and is required only for gender 1. A
        // trimmed id of five characters such as "abc12" fails the length check.
        if (BrandUtil.isWxSwitchOn()) {
            wechat = edWechat.getText().toString().trim();
            if (gender == 1 && TextUtils.isEmpty(wechat)) {
                ToastUtil.showToastBottom(App.getInstance(), "请输入微信号");
                return;
            }
            if (gender == 1 && wechat.length() < 6) {
                ToastUtil.showToastBottom(App.getInstance(), "请填写真实的微信账号，填写虚假账号/无效账号可能会被封号");
                return;
            }
        }
        // Keys are kept in ascending string order, so the map iterates avatar, avatarRequestId,
        // birthday, blurAvatar, gender and so on.
        TreeMap<String, Object> params = new TreeMap<>((k1, k2) -> k1.compareTo(k2));
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("nickname", nickname);
        // A default avatar path is sent as it is. An uploaded one is prefixed, so "a/b.jpg"
        // becomes "thumbnail/a/b.jpg", while blurAvatar always gets the unprefixed URL.
        if (avatarUrl.equals(defaultAvatarUrl)) {
            params.put("avatar", avatarUrl);
        } else {
            params.put("avatar", "thumbnail/" + avatarUrl);
        }
        params.put("blurAvatar", avatarUrl);

        // The request ids exist only after an upload, so these keys are left out when the default
        // avatar is kept.
        if (avatarRequestId != null) {
            params.put("avatarRequestId", avatarRequestId);
        }
        if (blurAvatarRequestId != null) {
            params.put("blurAvatarRequestId", blurAvatarRequestId);
        }
        params.put("shareUid", MainActivity.emptyText);
        // weixin is added only when a non-empty id was read, which requires the switch to be on.
        if (!TextUtils.isEmpty(wechat)) {
            params.put("weixin", wechat);
        }
        // The hobby parameter is the sum of the numeric values of all selected hobbies
        int numb = 0;
        // Non-numeric values are skipped instead of throwing, so values "1", "2" and "4" give 7.
        for (int i = 0; i < hobbies.size(); i++) {
            if (NumberUtils.isNumeric(hobbies.get(i).getValue())) {
                numb += Integer.parseInt(hobbies.get(i).getValue());
            }
        }
        params.put("hobby", numb);
        postProfile(params);
    }


    /**
     * Receives upload progress and results for the avatar. It holds the activity weakly so a
     * pending upload does not keep a closed screen alive, and each callback returns early once the
     * activity is gone.
     */
    public static class AvatarUploadCallback implements UploadCallback {
        public WeakReference<PerfectInfoActivity> activityRef;

        public AvatarUploadCallback(PerfectInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) return;
            // The progress dialog belongs to the base class and is updated only while it is
            // showing.
            UploadProgressDialog dialog = activityRef.get().progressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> imageBeans, int childCount) {
            if (activityRef == null || activityRef.get() == null) return;
            PerfectInfoActivity activity = activityRef.get();

            // A null or empty result counts as a failure: the dialog is closed and a toast is
            // shown, and the earlier avatar fields stay unchanged.
            if (imageBeans == null || imageBeans.isEmpty()) {
                activity.dismissProgressDialog();
                ToastUtil.showToastBottom(App.getInstance(), "头像上传失败，晚点再试试");
                return;
            }
            UmengAnalyticsReporter.reportSimple("注册完善资料页1-头像-上传完成", 1503);
            // Only the first bean is used. Its URL, origin id and thumbnail id feed avatarUrl,
            // avatarRequestId and blurAvatarRequestId, which submitForm sends later.
            OSSImageBean imageBean = imageBeans.get(0);
            PerfectInfoActivity.setAvatarUrl(activity, imageBean.getUrl());
            PerfectInfoActivity.setAvatarRequestId(activity, imageBean.getOriginId());
            PerfectInfoActivity.setBlurAvatarRequestId(activity, imageBean.getThumbnailId());
            // The preview loads from the bean's path rather than its URL, cropped to a circle with
            // the default avatar icon as a placeholder.
            Glide.with(App.getInstance())
                    .load(imageBeans.get(0).getPath())
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                    .apply(RequestOptions.circleCropTransform())
                    .into(activity.imgView);
            activity.dismissProgressDialog();
        }
    }

    /**
     * Handles a successful profile update by restoring the button and choosing the next screen.
     */
    public static class UserInfoCallback implements Consumer<UserInfo> {
        public WeakReference<PerfectInfoActivity> activityRef;

        public UserInfoCallback(PerfectInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            // This runs before the weak-reference check, so the IM user info is updated even if
            // the activity has been collected.
            NimHelper.onUserInfoUpdated(userInfo);
            if (activityRef == null || activityRef.get() == null) return;

            PerfectInfoActivity activity = activityRef.get();
            activity.hideLoading();
            activity.tvNext.setEnabled(true);
            // Gender 1 goes straight to the main screen. Otherwise isVerifyCode 0 leads to the
            // invitation-code screen and any other value leads to the main screen.
            if (userInfo.getGender() == 1) {
                //女 直接进入主页
                MainActivity.startMain(activity, true);
            } else {
                if (userInfo.getIsVerifyCode() == 0) {
                    //填写邀请码
                    InvitationCodeActivity.Companion.start(activity);
                } else {
                    MainActivity.startMain(activity, true);
                }
            }
            // Counts the new user under the female or male total according to the returned gender.
            if (userInfo.getGender() == 1) {
                UmengAnalyticsReporter.onEvent(App.getInstance(), "today_newly_increased_female_total");
            } else {
                UmengAnalyticsReporter.onEvent(App.getInstance(), "today_newly_increased_male_total");
            }
            App.finishOthers(activity, MainActivity.class);
        }
    }

    /**
     * Shows loading and disables the next button so a second tap cannot post twice; the success
     * and error callbacks both restore them.
     */
    public final void postProfile(TreeMap<String, Object> paras) {
        showLoading("");
        tvNext.setEnabled(false);
        // shareUid is set here as well, so the map from any caller carries it.
        paras.put("shareUid", MainActivity.emptyText);
        Disposable disposable = ApiService.getInstance()
                .updateUserProfile(paras)
                .subscribe(new UserInfoCallback(this),
                        new ApiCallback("/z3/jmgn/xrukagcg") {
                            @Override
                            public void onError(ForestException e) {
                                // On failure the button and loading state are restored, and the
                                // server message is shown, or a default text when it is empty.
                                tvNext.setEnabled(true);
                                hideLoading();
                                String message = e.getMessage();
                                ToastUtil.showToastBottom(App.getInstance(),
                                        TextUtils.isEmpty(message) ? "完善资料失败" : message);
                            }
                        });
        // The subscription is kept in the base class's disposables collection.
        disposables.add(disposable);
    }

    /**
     * Opens a gallery of images only, with a camera entry, cropping and compression, limited to
     * exactly one pick. The result comes back to onActivityResult under request code 188.
     */
    public final void openAvatarPicker() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorHelper.createPictureStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureSelectorHelper.createPermissionDescriptionListener(true))
                .setCropEngine(PictureSelectorHelper.createCropEngine(true, 97))
                .setCompressEngine(PictureSelectorHelper.createCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker's code 188 with RESULT_OK; a cancelled pick does nothing.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
            UmengAnalyticsReporter.reportSimple("注册完善资料页1-头像-完成", 1502);
            // Uses the first selected item, since the picker allows only one.
            String path = FileUtils2.getMediaPath(medias.get(0));
            // The dialog is shown before the upload starts so that onProgress finds it showing.
            showUploadDialog();
            UploadManager.with(new AvatarUploadCallback(PerfectInfoActivity.this))
                    .upload(UploadFileType.AVATAR, path);
        }
    }


    @OnClick({R.id.img_view, R.id.rb1, R.id.rb2,
            R.id.shengri_tv, R.id.aihao_tv, 2131362862, R.id.tv_next, 2131363639})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_view:
                UmengAnalyticsReporter.reportSimple("注册完善资料页1-头像", 1501);
                openAvatarPicker();
                break;
            // rb1 sets gender 0 and hides the WeChat fields. Both radio buttons are set by hand so
            // that exactly one is checked.
            case R.id.rb1:
                llWechat.setVisibility(View.GONE);
                llWechatHint.setVisibility(View.GONE);
                vWechat.setVisibility(View.GONE);
                rb1.setChecked(true);
                rb2.setChecked(false);
                tvMan.setTextColor(ContextCompat.getColor(this, R.color.themeColor));
                tvNv.setTextColor(ContextCompat.getColor(this, R.color.huise));
                genderSelected = true;
                gender = 0;
                break;
            case R.id.rb2:
                // The WeChat fields appear only when the switch is on, which matches the check in
                // submitForm.
                if (BrandUtil.isWxSwitchOn()) {
                    llWechat.setVisibility(View.VISIBLE);
                    llWechatHint.setVisibility(View.VISIBLE);
                    vWechat.setVisibility(View.VISIBLE);
                }
                rb1.setChecked(false);
                rb2.setChecked(true);
                tvMan.setTextColor(ContextCompat.getColor(this, R.color.huise));
                tvNv.setTextColor(ContextCompat.getColor(this, R.color.themeColor));
                genderSelected = true;
                gender = 1;
                break;
            case R.id.shengri_tv:
                // Skipped while the activity is finishing, because showing a dialog on a finishing
                // window can fail.
                if (isFinishing()) return;
                birthdayDialog.show();
                break;
            case R.id.aihao_tv:
                if (isFinishing()) return;
                hobbyDialog.show();
                break;
            case R.id.tv_next:
                submitForm();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectinfo);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .reset()
                .transparentStatusBar()
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        // avatarUrl starts equal to the stored default, so the avatar check passes without an
        // upload when a default exists. When none is stored both are empty, which forces an
        // upload.
        avatarUrl = defaultAvatarUrl = MmkvStore.getStringOr("defaultAvatar", "");
        // The image URL is the stored image base followed by the default path.
        Glide.with(App.getInstance())
                .load(MmkvStore.getStringOr("ossImageUrl", "") + defaultAvatarUrl)
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                .apply(RequestOptions.circleCropTransform())
                .into(imgView);
        // Pan mode moves the window above the keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        UmengAnalyticsReporter.reportSimple("进入完善资料页1", 1500);
        // Called last so both dialogs exist before the user can tap the birthday or hobby label.
        initPickers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released only if a location helper was set.
        if (pendingRequest != null) {
            pendingRequest.destroy();
        }
    }

    public final void initPickers() {
        birthdayDialog = new DatePickerDialog(this);
        birthdayDialog.setOnDateSelectedListener((selectedDateText, birthday) -> {
            PerfectInfoActivity.this.setBirthday(selectedDateText, birthday);
        });

        // The hobby dialog starts with an empty array passed in.
        hobbyDialog = new HobbyDialog(this, new String[0]);
        hobbyDialog.setPickListener(hobbies -> PerfectInfoActivity.this.setHobbies(hobbies));
    }
}
