/*
 * Lets the signed-in user edit their profile and watch a completion percentage rise as fields are
 * filled. initView builds the pickers and then loads the cached user, whose fields fill the form
 * before a network request adds income and education. Each picker, child activity or avatar upload
 * writes into the views and fields and then calls updateProgress, which sums a fixed weight for
 * each filled field. Saving validates the form, sends the main profile, and sends income and
 * education only after that succeeds. Static callback classes reach the activity through weak
 * references, so a pending request does not keep it alive.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.dialog.EducationDialog2;
import app.dialog.HeightDialog;
import app.dialog.HobbyDialog;
import app.dialog.IncomeDialog;
import app.dialog.DatePickerDialog;
import app.dialog.WeightDialog;

import app.dialog2.UploadProgressDialog;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;

import app.constant.ViewStateIds;

import app.im.NimHelper;

import app.survey.profile.SurveyProfile;

import app.util.AppInfoUtils;
import app.util.BrandUtil;
import app.util.ColorTextHelper;
import app.util.FileUtils2;
import app.util2.ImageLoader;
import app.util.MmkvStore;
import app.util.NumberUtils;
import app.util.PictureSelectorHelper;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import app.widget.CityHolder;

import com.bumptech.glide.request.RequestOptions;

import app.subscriber.ApiCallback;

import app.rx.RxSchedulers;

import app.user.UserManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.Province;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.juyuan.EducationBean;
import com.belnobex.tymy.bean.juyuan.HobbyBean;
import com.belnobex.tymy.bean.juyuan.IncomeBean;
import com.belnobex.tymy.bean.juyuan.UserOtherInfo;
import com.belnobex.tymy.bean.respond.RegisterBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.fragment.CityMultiSelectionPicker;
import com.belnobex.tymy.widget.CircleProgress;
import com.belnobex.tymy.widget.LinkedWheelDialog;
import com.belnobex.tymy.widget.UploadPhotosDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewEditInfoActivity extends BaseActivity {

    @BindView(R.id.riv_head_img)
    RoundedImageView rivHeadImg;
    @BindView(R.id.tv_perfect_percent)
    TextView tvPerfectPercent;
    @BindView(R.id.cpg_progress)
    CircleProgress cpgProgress;
    @BindView(R.id.edt_user_nickname)
    EditText edtUserNickname;
    @BindView(R.id.tv_user_birthday)
    TextView tvUserBirthday;
    @BindView(R.id.tv_user_city)
    TextView tvUserCity;
    @BindView(R.id.tv_user_job)
    TextView tvUserJob;
    @BindView(R.id.tv_user_wechat)
    TextView tvUserWechat;
    @BindView(R.id.tv_user_height)
    TextView tvUserHeight;
    @BindView(R.id.tv_user_weight)
    TextView tvUserWeight;
    @BindView(R.id.tv_user_introduce)
    TextView tvUserIntroduce;
    @BindView(R.id.tv_base_info_percent)
    TextView tvBaseInfoPercent;
    @BindView(R.id.iv_bg_headimg)
    ImageView ivBgHeadimg;
    @BindView(R.id.tv_user_hobby)
    TextView tvUserHobby;
    @BindView(R.id.tv_user_education)
    TextView tvUserEducation;
    @BindView(R.id.tv_user_income)
    TextView tvUserIncome;
    @BindView(R.id.fl_wechat)
    FrameLayout flWechat;
    /**
     * The birthday, height, weight, income and education dialogs are created in initView.
     * jobPicker is built on its first use. hobbyPicker is built only once the user has loaded.
     */
    private DatePickerDialog birthdayPicker;
    private HeightDialog heightPicker;
    private WeightDialog weightPicker;
    private IncomeDialog incomePicker;
    private EducationDialog2 educationPicker;
    private LinkedWheelDialog jobPicker;
    private HobbyDialog hobbyPicker;
    /**
     * Avatar path sent on save. After an upload it is the uploaded URL with a "thumbnail/" prefix,
     * while blurAvatar keeps the bare URL.
     */
    private String avatar;
    private String blurAvatar;
    /**
     * Offset of 110 dp, passed to the toast that shows when fetching income and education fails.
     */
    private int thresholdPx = ScreenUtils2.dpToPx(110.0F);
    //选择的地区
    private List<Province.City> selectedCities = new ArrayList<>();
    private List<Province> provinceList;
    private CityMultiSelectionPicker cityPicker;
    private UserInfo userInfo;
    /**
     * Stays null until the hobby picker returns a choice. Both the hobby weight in updateProgress
     * and the interest score in saveInfo read only this list.
     */
    private ArrayList<HobbyBean> selectedHobbies;
    /**
     * Birthday value as sent to the server. The shown text comes separately from the picker, and
     * saveInfo requires this value to be non-empty.
     */
    private String birthday;
    private String height;
    private String weight;
    private IncomeBean income;
    private EducationBean education;

    /**
     * Read from the intent or the saved state. A value of 1 makes height and weight mandatory,
     * makes WeChat mandatory unless its row is hidden, and routes avatar taps to the upload
     * dialog.
     */
    private int gender;

    // 追踪参数
    private TreeMap<String, Object> trackParams = new TreeMap<>();

    private UploadPhotosDialog photosDialog;

    /**
     * Joins hobby names with "/" and leaves no trailing slash. For example, Music and Travel give
     * "Music/Travel", and an empty list gives an empty label.
     */
    private void updateHobbyText(ArrayList<HobbyBean> selectedList) {
        selectedHobbies = selectedList;
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < selectedHobbies.size(); i++) {
            if (i == selectedHobbies.size() - 1) {
                items.append(selectedHobbies.get(i).getName());
            } else {
                items.append(selectedHobbies.get(i).getName()).append("/");
            }
        }
        tvUserHobby.setText(items.toString());
        updateProgress();
    }

    private void setWeightText(String curWeight) {
        tvUserWeight.setText(curWeight);
        this.weight = curWeight;
        updateProgress();
    }

    /**
     * The date picker supplies separate display text and value. Only the value is kept in
     * birthday.
     */
    private void setBirthdayText(String birthdayText, String birthday) {
        tvUserBirthday.setText(birthdayText);
        this.birthday = birthday;
        updateProgress();
    }

    private void setHeightText(String height) {
        tvUserHeight.setText(height);
        this.height = height;
        updateProgress();
    }

    /**
     * The whole income bean is kept so that submitEducationIncome can send its id.
     */
    private void setIncomeText(IncomeBean income) {
        tvUserIncome.setText(income.getName());
        this.income = income;
        updateProgress();
    }

    private void setEducationText(EducationBean education) {
        tvUserEducation.setText(education.getName());
        this.education = education;
        updateProgress();
    }


    /**
     * Provinces load once and the picker is built once, seeded with selectedCities as they are at
     * that moment. Later taps reuse the same picker and its own selection state.
     */
    private void showCityPicker() {
        if (provinceList == null) {
            provinceList = FileUtils2.loadProvinces();
        }
        if (cityPicker == null) {
            cityPicker = new CityMultiSelectionPicker(provinceList, selectedCities);
            cityPicker.setCallback(new CityHolder() {
                @Override
                public void setCities(List<Province.City> cities) {
                    // Names are joined by spaces and codes by commas, then the trailing separator
                    // is deleted. For example, codes 110 and 120 give the tag "110,120". The
                    // non-empty check keeps deleteCharAt in range. saveInfo and updateProgress
                    // read the tag, not the text.
                    if (cities != null && !cities.isEmpty()) {
                        selectedCities = cities;
                        StringBuilder cityNames = new StringBuilder();
                        StringBuilder cityCodes = new StringBuilder();
                        for (Province.City c : cities) {
                            cityNames.append(c.getName()).append(" ");
                            cityCodes.append(c.getCode()).append(",");
                        }
                        cityNames.deleteCharAt(cityNames.length() - 1);
                        cityCodes.deleteCharAt(cityCodes.length() - 1);

                        tvUserCity.setText(cityNames.toString());
                        tvUserCity.setTag(cityCodes.toString());
                        updateProgress();
                    } else {
                        tvUserCity.setText("");
                        tvUserCity.setTag("");
                        updateProgress();
                    }
                }
            });
        }
        cityPicker.show(getSupportFragmentManager(), CityMultiSelectionPicker.class.getSimpleName());
    }

    /**
     * Opens the detail screen for the current user with its avatar, nickname and uid. The uid is
     * narrowed from long to int.
     */
    private void openPreview(UserInfo userInfo) {
        NewPersonalDetailsActivity.startSimple(NewEditInfoActivity.this,
                userInfo.getAvatar(),
                userInfo.getNickname(),
                (int) userInfo.getUid(),
                2);
    }

    private void saveInfo() {

        // The event is reported before validation, so it fires even when the save is rejected.
        UmengAnalyticsReporter.reportEvent("个人详情编辑资料-完成", 6109, trackParams);

        // The nickname is trimmed first. An empty result stops the save with a toast, and so does
        // a true result from ColorTextHelper.isAvailable.
        String nickName = edtUserNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToastBottom(getApplicationContext(), "请输入昵称");
            return;
        }
        //本地过滤昵称是否违规
        if (ColorTextHelper.isAvailable(this, nickName, "保存失败，昵称含有违规信息！")) {
            return;
        }

        // Checks run in screen order, and the first missing field stops the save with its own
        // toast.
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showToastBottom(getApplicationContext(), "请选择生日");
            return;
        }

        String profession = tvUserJob.getText().toString().trim();
        if (TextUtils.isEmpty(profession)) {
            ToastUtil.showToastResId(getApplicationContext(), R.string.edit_info_occupation_hint);
            return;
        }
        // City codes come from the view's tag, set by the picker or by the loaded user, not from
        // the displayed names.
        String cityIds = (String) tvUserCity.getTag();
        if (TextUtils.isEmpty(cityIds)) {
            ToastUtil.showToastResId(getApplicationContext(), R.string.edit_info_scope_hint);
            return;
        }

        if (income == null) {
            ToastUtil.showToastBottom(App.getInstance(), "请选择月收入");
            return;
        }

        if (education == null) {
            ToastUtil.showToastBottom(App.getInstance(), "请选择学历");
            return;
        }

        // These locals shadow the height and weight fields and read the shown text, which both the
        // pickers and the loaded user set.
        String height = tvUserHeight.getText().toString();
        String weight = tvUserWeight.getText().toString();
        String wechat = "";
        // Only gender 1 must give height and weight. Other genders send whatever text is shown,
        // which may be empty.
        if (gender == 1) {
            if (TextUtils.isEmpty(height)) {
                ToastUtil.showToastResId(getApplicationContext(), R.string.edit_info_height_hint);
                return;
            }

            if (TextUtils.isEmpty(weight)) {
                ToastUtil.showToastResId(getApplicationContext(), R.string.edit_info_weight_hint);
                return;
            }

            // WeChat is required unless the account has verify status 0 and the brand switch is
            // on. That is the same case in which onUserInfoLoaded hides the WeChat row, and an
            // empty string is then sent.
            if (!(userInfo.getVerifyStatus() == 0 && BrandUtil.isWxSwitchOn())) {
                wechat = tvUserWechat.getText().toString().trim();
                if (TextUtils.isEmpty(wechat)) {
                    ToastUtil.showToastBottom(getApplicationContext(), "请填写微信号");
                    return;
                }
            }

        }
        String annualSalary = "";

        // The signature is sent as the introduction. An empty one skips the content check.
        String introduction = signature;
        if (!TextUtils.isEmpty(introduction)) {
            //本地过滤签名是否违规
            if (ColorTextHelper.isAvailable(this, introduction, "保存失败，个性签名含有违规信息！")) {
                return;
            }
        }

        //计算兴趣爱好总分
        int interestScore = 0;
        // Sums the numeric values of the picked hobbies and skips the rest. For example, values
        // "3", "x" and "5" give 8. With no picked hobbies the score is 0.
        if (selectedHobbies != null && selectedHobbies.size() > 0) {
            int totalScore = 0;
            for (int i = 0; i < selectedHobbies.size(); i++) {
                if (NumberUtils.isNumeric(selectedHobbies.get(i).getValue())) {
                    totalScore += Integer.parseInt(selectedHobbies.get(i).getValue());
                }
            }
            interestScore = totalScore;
        }

        // These fields are always sent with fixed values: empty strings, or "[]" for the two list
        // fields.
        String favoritePlayId = "";
        String tenExpectation = "[]";
        String salesPitch = "";
        String favoriteTagIds = "[]";
        String martialStatus = "";

        submitProfile(nickName, interestScore, cityIds, birthday, profession, wechat,
                annualSalary, height, weight, introduction, tenExpectation
                , favoritePlayId, salesPitch, favoriteTagIds, martialStatus);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // peekDecorView returns null while the window has no decor view, and then there is no
        // window token to hide the keyboard from.
        InputMethodManager imm;
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 图片库入口
     */
    private void showPhotoDialog() {

        // Built once with request code 18, the code that onActivityResult treats as a picked
        // avatar.
        if (photosDialog == null) {
            photosDialog = new UploadPhotosDialog(NewEditInfoActivity.this, null, 18);
        }
        photosDialog.show();
    }

    @Override
    public void initImmersionBar() {
        // Draws under a transparent status bar with dark icons. The bar library's keyboard
        // handling stays off, and the soft input mode set in initView applies instead.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * The pickers must exist before loadUserInfo runs, because onUserInfoLoaded and applyOtherInfo
     * write preselections into them.
     */
    private void initView() {
        // Progress uses a 0 to 100 scale, matching the weights summed in updateProgress.
        cpgProgress.setMax(100);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        birthdayPicker = new DatePickerDialog(this);
        birthdayPicker.setOnDateSelectedListener((text, value) -> setBirthdayText(text, value));

        heightPicker = new HeightDialog(this);
        heightPicker.setListener(text -> setHeightText(text));

        weightPicker = new WeightDialog(this);
        weightPicker.setListener(text -> setWeightText(text));

        incomePicker = new IncomeDialog(this);
        incomePicker.setPickListener(b -> setIncomeText(b));

        educationPicker = new EducationDialog2(this);
        educationPicker.setPickListener(b -> setEducationText(b));

        loadUserInfo();

    }

    /**
     * Income or education counts as set only when its id is above 0. It then preselects the
     * picker, shows the name and satisfies saveInfo. Progress refreshes even when neither applies.
     */
    private void applyOtherInfo() {
        if (userOtherInfo != null && userOtherInfo.getInfo() != null) {
            if (userOtherInfo.getInfo().getIncome() != null && userOtherInfo.getInfo().getIncome().getId() > 0) {
                incomePicker.setSelectedId(userOtherInfo.getInfo().getIncome().getId());
                tvUserIncome.setText(userOtherInfo.getInfo().getIncome().getName());
                income = userOtherInfo.getInfo().getIncome();
            }
            if (userOtherInfo.getInfo().getEducation() != null && userOtherInfo.getInfo().getEducation().getId() > 0) {
                educationPicker.setSelectedId(userOtherInfo.getInfo().getEducation().getId());
                tvUserEducation.setText(userOtherInfo.getInfo().getEducation().getName());
                education = userOtherInfo.getInfo().getEducation();
            }
        }
        updateProgress();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, and data is read only after this check.
        if (resultCode != RESULT_OK) {
            return;
        }
        String mSimpleText;
        switch (requestCode) {
            // Reply from EditWechatActivity. An empty value clears the label, which removes the
            // WeChat weight.
            case 10023:
                mSimpleText = data.getStringExtra("user_wechat");
                if (!TextUtils.isEmpty(mSimpleText)) {
                    tvUserWechat.setText(mSimpleText);
                } else {
                    tvUserWechat.setText("");
                }
                updateProgress();
                break;
            // Reply from EditIntroduceActivity. An empty value is ignored, so the current
            // signature cannot be cleared this way.
            case 10524:
                mSimpleText = data.getStringExtra("edit_user_introduce");
                if (!TextUtils.isEmpty(mSimpleText)) {
                    signature = mSimpleText;
                    tvUserIntroduce.setText(mSimpleText);
                    updateProgress();
                }
                break;
            // Picked avatar, of which only the first item is used. uploadStatus 0 marks an upload
            // in progress, and a successful result resets it to -1.
            case 18:
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);
                    uploadStatus = 0;
                    startUpload();//显示上传进度框
                    // One listener is reused across uploads and holds the activity weakly.
                    if (avatarListener == null) {
                        avatarListener = new AvatarUploadListener(NewEditInfoActivity.this);
                    }
                    String path = FileUtils2.getMediaPath(media);
                    // The file is uploaded as type AVATAR, and its progress and result go to
                    // avatarListener.
                    UploadManager.with(avatarListener).upload(UploadFileType.AVATAR, path);
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit_info);
        ButterKnife.bind(this);

        // A fresh start reads gender and tracking type from the intent. A recreated activity reads
        // the values saved in onSaveInstanceState. Both default to 0.
        if (savedInstanceState == null) {
            gender = getIntent().getIntExtra("gender", 0);
            trackParams.put("type", getIntent().getIntExtra("type", 0));
        } else {
            gender = savedInstanceState.getInt("gender", 0);
            trackParams.put("type", savedInstanceState.getInt("type", 0));
        }
        // initView runs after binding because it uses the bound views.
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("gender", gender);
        // onCreate puts the type entry in both branches, so the cast unboxes a stored Integer.
        outState.putInt("type", (Integer) trackParams.get("type"));
    }

    @OnClick({R.id.riv_head_img, R.id.fl_user_introduce,
            R.id.fl_user_birthday, R.id.fl_user_job, R.id.fl_user_city,
            R.id.fl_user_wechat, R.id.fl_user_height, R.id.fl_user_weight,
            R.id.tv_keep_data, R.id.iv_back, R.id.tv_preview, R.id.fl_user_hobby, R.id.fl_user_income, R.id.fl_user_education})
    public void onViewClicked(View view) {
        // Each row opens its editor. Pickers that may not exist yet are null-checked, and the job
        // and city pickers are built on first use.
        switch (view.getId()) {
            case R.id.riv_head_img://用户头像
                // Gender 1 goes through the upload dialog, while other genders open the gallery
                // directly. Both routes use request code 18.
                if (gender == 1) {
                    showPhotoDialog();
                } else {
                    openImagePicker(1, 18);
                }
                break;
            case R.id.fl_user_wechat://修改微信
                String wechat = tvUserWechat.getText().toString().trim();
                Intent wxIntent = new Intent(this, EditWechatActivity.class);
                // The current WeChat text is passed so the editor can prefill it. The result
                // returns under request code 10023.
                wxIntent.putExtra("user_wechat_number", TextUtils.isEmpty(wechat) ? "" : wechat);
                startActivityForResult(wxIntent, 10023);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_preview:
                openPreview(userInfo);
                break;
            case R.id.fl_user_introduce://个人介绍
                Intent introduceIntent = new Intent(this, EditIntroduceActivity.class);
                introduceIntent.putExtra("user_info_introduce", signature);
                startActivityForResult(introduceIntent, 10524);
                break;
            case R.id.fl_user_city:
                UmengAnalyticsReporter.reportEvent("个人详情完善资料-约会范围", 6110, trackParams);
                //约会范围
                hideKeyboard();
                // The 100 ms delay lets the keyboard close before the picker appears.
                tvUserCity.postDelayed(() -> showCityPicker(), 100L);
                break;
            case R.id.fl_user_birthday:
                //生日
                if (birthdayPicker != null) {
                    birthdayPicker.show();
                }
                break;
            case R.id.fl_user_job:
                UmengAnalyticsReporter.reportEvent("个人详情编辑资料-职业", 6111, trackParams);
                //职业
                hideKeyboard();
                showJobPicker();
                break;
            case R.id.tv_keep_data://提交用户信息
                saveInfo();
                break;
            case R.id.fl_user_hobby:
                // The hobby picker is created only after the user loads, so taps before that do
                // nothing.
                if (hobbyPicker != null) {
                    hobbyPicker.show();
                }
                break;
            case R.id.fl_user_height:
                //身高
                if (heightPicker != null) {
                    heightPicker.show();
                }
                break;
            case R.id.fl_user_weight:
                //体重
                if (weightPicker != null) {
                    weightPicker.show();
                }
                break;

            case R.id.fl_user_income:
                //收入
                if (incomePicker != null) {
                    incomePicker.show();
                }
                break;

            case R.id.fl_user_education:
                //学历
                if (educationPicker != null) {
                    educationPicker.show();
                }
                break;
        }
    }

    /**
     * 上传状态
     */
    private int uploadStatus = -1;
    /**
     * Set true by a successful avatar upload. After a successful save it leads
     * RegisterResultConsumer to clear SurveyProfile.flagTwo.
     */
    private boolean uploading = false;
    /**
     * Ids from the last upload, sent with the profile. They stay empty when no new avatar was
     * uploaded.
     */
    private String originId = "";
    private String thumbnailId = "";
    private AvatarUploadListener avatarListener;
    /**
     * Introduction text, filled from the loaded user or from EditIntroduceActivity, and read by
     * saveInfo and updateProgress.
     */
    private String signature = "";

    /**
     * The weights sum to 100: eight fields at 10 and four at 5. When the WeChat row is hidden,
     * onUserInfoLoaded sets WeChat to 0 and education and income to 10 each, which still sums to
     * 100.
     */
    private int avatarWeight = 10;//头像 10%;
    private int signatureWeight = 10;//个性签名 10%
    private int wechatWeight = 10;//微信 10%
    private int nicknameWeight = 10;//昵称 10%
    private int cityWeight = 10;//约会范围 10%
    private int birthdayWeight = 10;//出身年月 10%
    private int jobWeight = 10;//职业 10%
    private int hobbyWeight = 10;//兴趣爱好 10%

    private int heightWeight = 5;//身高 5%
    private int weightWeight = 5;//体重 5%
    private int educationWeight = 5;//学历 5%
    private int incomeWeight = 5;//收入 5%

    /**
     * Adds each field's weight when that field is filled. For example, avatar, nickname, birthday
     * and city alone give 40%. Text fields are checked from the views, and picker fields from the
     * stored values. The cap at 100 guards against weights that sum higher.
     */
    private void updateProgress() {
        int progress = 0;
        //头像权重百分比
        if (!TextUtils.isEmpty(avatar)) {
            progress += avatarWeight;
        }
        if (!TextUtils.isEmpty(signature)) {
            progress += signatureWeight;
        }

        if (!TextUtils.isEmpty(tvUserWechat.getText().toString().trim())) {
            progress += wechatWeight;
        }
        if (!TextUtils.isEmpty(edtUserNickname.getText().toString().trim())) {
            progress += nicknameWeight;
        }
        // The tag is null before any city is set, and TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty((String) tvUserCity.getTag())) {
            progress += cityWeight;
        }

        if (!TextUtils.isEmpty(birthday)) {
            progress += birthdayWeight;
        }
        if (!TextUtils.isEmpty(tvUserJob.getText().toString().trim())) {
            progress += jobWeight;
        }

        if (selectedHobbies != null && selectedHobbies.size() > 0) {
            progress += hobbyWeight;
        }

        if (!TextUtils.isEmpty(tvUserHeight.getText().toString())) {
            progress += heightWeight;
        }

        if (!TextUtils.isEmpty(tvUserWeight.getText().toString())) {
            progress += weightWeight;
        }

        if (education != null) {
            progress += educationWeight;
        }

        if (income != null) {
            progress += incomeWeight;
        }

        if (progress > 100) {
            progress = 100;
        }
        tvPerfectPercent.setText(progress + "%");
        if (progress == 100) {
            cpgProgress.setProgressNoAnimation(progress);
        } else {
            cpgProgress.setProgressNoAnimation(progress);
        }
    }

    /**
     * Receives upload progress and results. It holds the activity weakly and does nothing once the
     * activity is gone.
     */
    public static class AvatarUploadListener implements UploadCallback {
        private WeakReference<NewEditInfoActivity> progressListenerRef;

        AvatarUploadListener(NewEditInfoActivity activity) {
            progressListenerRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (progressListenerRef != null && progressListenerRef.get() != null) {
                // Progress is forwarded only while the activity's upload dialog is showing.
                UploadProgressDialog progressDialog = progressListenerRef.get().uploadProgressDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> result, int status) {
            if (progressListenerRef != null && progressListenerRef.get() != null) {
                NewEditInfoActivity activity = progressListenerRef.get();
                // A null or empty result counts as failure: the dialog closes, a toast shows, and
                // the avatar fields keep their old values.
                if (result != null && !result.isEmpty()) {
                    OSSImageBean imageBean = result.get(0);
                    activity.uploading = true;
                    // Only the stored path gets the "thumbnail/" prefix. The image is shown from
                    // getPath and is sent later by saveInfo.
                    activity.avatar = "thumbnail/" + imageBean.getUrl();
                    activity.blurAvatar = imageBean.getUrl();
                    activity.originId = imageBean.getOriginId();
                    activity.thumbnailId = imageBean.getThumbnailId();
                    Glide.with(App.getInstance())
                            .load(imageBean.getPath())
                            .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                            .into(activity.rivHeadImg);

                    Glide.with(App.getInstance())
                            .load(imageBean.getPath())
                            .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                            .into(activity.ivBgHeadimg);

                    activity.dismissUploadDialog();
                    // Clears the in-progress state set when the upload started, then counts the
                    // avatar in progress.
                    activity.uploadStatus = -1;
                    activity.updateProgress();
                } else {
                    activity.dismissUploadDialog();
                    ToastUtil.showToastBottom(App.getInstance(), "头像上传失败，晚点再试试");
                }
            }
        }
    }

    /**
     * The loading indicator stays up until UserOtherInfoConsumer or the error callback dismisses
     * it. Both paths end with a progress refresh.
     */
    private void requestOtherInfo() {
        showLoading("");
        Disposable disposable = ApiService.getInstance().fetchUserOtherInfo()
                .subscribe(new UserOtherInfoConsumer(NewEditInfoActivity.this),
                        new ApiCallback("/z3/hafsb-bpcg/vgc-upnnfpvg-fsdr") {
                            @Override
                            public void onError(ForestException t) {
                                dismissLoading();
                                // 刷新进度
                                updateProgress();
                                String message = t.getMessage();
                                // Falls back to a fixed message when the error carries none, and
                                // raises the toast by thresholdPx.
                                ToastUtil.showToastWithOffset(App.getInstance(), TextUtils.isEmpty(message) ? "获取失败" : message, thresholdPx);
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * 显示当前选择进度值内容
     */
    private void selectCurrentJob(Map<String, List<String>> mapData) {
        //已选中内容
        String currentContent = tvUserJob.getText().toString().trim();
        // With no current job, the wheel keeps its default position.
        if (TextUtils.isEmpty(currentContent)) {
            return;
        }
        //item选择位置
        int selectPos = 0;
        // selectPos counts keys in the map's iteration order and is increased before the inner
        // search, so selectPos - 1 is the zero-based key index. For example, a match at item 1 of
        // the third key selects (2, 1). Only the first match is used.
        for (String key : mapData.keySet()) {
            List<String> secList = mapData.get(key);
            //数据滑动一行计数
            selectPos++;
            for (int nameIndex = 0; nameIndex < secList.size(); nameIndex++) {
                String secondStr = secList.get(nameIndex);
                if (secondStr.equals(currentContent)) {
                    //说明当前值存在，开始滑动
                    jobPicker.selectItem(selectPos - 1, nameIndex);
                    //找到了就结束循环
                    return;
                }
            }
        }
    }

    /**
     * Sends the profile with the avatar fields the activity holds. On success,
     * RegisterResultConsumer takes over and the loading indicator stays up for the follow-up
     * request.
     */
    private void submitProfile(String nickName, int interestScore, String cityIds, String birthday,
                               String profession, String wechat, String annualSalary, String height,
                               String weight, String introduction, String tenExpectation, String favoritePlayId,
                               String salesPitch, String favoriteTagIds, String martialStatus) {
        showLoading(null);
        Disposable subscribe = ApiService.getInstance().registerUser(avatar, blurAvatar, birthday, nickName, interestScore, profession, cityIds,
                wechat, annualSalary, height, weight, introduction, tenExpectation, originId, thumbnailId,
                favoritePlayId, salesPitch, favoriteTagIds, martialStatus)
                .subscribe(new RegisterResultConsumer(NewEditInfoActivity.this), new ApiCallback("/z3/jmgn/jkbpcg") {
                    @Override
                    public void onError(ForestException t) {
                        dismissLoading();
                        String message = t.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(),
                                TextUtils.isEmpty(message) ? "修改资料失败" : message);
                    }
                });
        disposables.add(subscribe);
    }

    /**
     * Called only after the profile save succeeds. Income and education are non-null by then,
     * because saveInfo refuses to submit without them. This request's success closes the loading
     * indicator.
     */
    private void submitEducationIncome() {
        Disposable subscribe = ApiService.getInstance().fetchByIncomeEducation(income.getId(), education.getId())
                .subscribe(new SaveResultConsumer(NewEditInfoActivity.this), new ApiCallback("/z3/hafsb-bpcg/jkbpcg-upnnfpvg-fsdr") {
                    @Override
                    public void onError(ForestException t) {
                        dismissLoading();
                        String message = t.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(),
                                TextUtils.isEmpty(message) ? "修改资料失败" : message);
                    }
                });
        disposables.add(subscribe);
    }

    /**
     * 打开相册选择单张图片
     */
    private void openImagePicker(int chooseMode, int requestCode) {
        // Opens the gallery for a single image, with a camera shortcut and compression. The image
        // is cropped when the request code is 18, and the result arrives in onActivityResult under
        // the same code.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(1)
                .setSelectorUIStyle(PictureSelectorHelper.getSelectorStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureSelectorHelper.getPermissionListener(true))
                .setCropEngine(PictureSelectorHelper.getCropEngine(requestCode == 18, 97))
                .setCompressEngine(PictureSelectorHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    /**
     * Later calls only reshow the existing picker, so the preselection in selectCurrentJob runs
     * once, when the picker is built.
     */
    private void showJobPicker() {
        if (jobPicker != null) {
            if (!jobPicker.isShowing()) {
                jobPicker.show();
            }
            return;
        }
        // Industries map to lists of job names, and the chosen second-level name becomes the job
        // text.
        Map<String, List<String>> mapData = AppInfoUtils.getIndustryMap();
        jobPicker = new LinkedWheelDialog(this)
                .setData(mapData)
                .setOnSelectListener(new LinkedWheelDialog.OnSelectListener() {
                    @Override
                    public void onSelected(String text) {
                        tvUserJob.setText(text);
                        updateProgress();
                    }
                });
        jobPicker.setTitle("选择职业");
        jobPicker.setTextColor(getResources().getColor(R.color.white));
        jobPicker.setBackgroundColor(getResources().getColor(R.color.white));
        jobPicker.setCancelColor(getResources().getColor(R.color.huise));
        jobPicker.setOkColor(getResources().getColor(R.color.themeColor));
        // 初始化需要选中的职业
        selectCurrentJob(mapData);

        jobPicker.show();

    }

    private void loadUserInfo() {
        // The uid comes from local storage with a default of 0, and the user comes from
        // UserManager rather than a network request. Errors go to an ApiCallback with an empty
        // path.
        Disposable subscribe = Observable.just(MmkvStore.getLong("uid", 0L))
                .map(uid -> UserManager.getInstance().getUser(uid))
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(this::onUserInfoLoaded, new ApiCallback(""));
        disposables.add(subscribe);
    }

    private UserOtherInfo userOtherInfo;

    /**
     * Fills the form from the cached user, then starts requestOtherInfo, whose result or error
     * refreshes progress. This method does not call updateProgress itself.
     */
    private void onUserInfoLoaded(UserInfo userInfo) {
        this.userInfo = userInfo;
        String[] hobbyStr;
        //现有用户兴趣爱好
        List<UserInfo.HobbyBean> selectedHobby = userInfo.getHobby();
        // Builds both the "/"-joined label and an array of names for the hobby picker.
        // selectedHobbies is not set here, so the hobby weight and the interest score count only
        // after a new pick.
        if (selectedHobby != null && selectedHobby.size() > 0) {
            hobbyStr = new String[selectedHobby.size()];
            hobbyStr[0] = selectedHobby.get(0).getName();
            StringBuilder dateBuilder = new StringBuilder(selectedHobby.get(0).getName());
            for (int i = 1; i < selectedHobby.size(); i++) {
                UserInfo.HobbyBean item = selectedHobby.get(i);
                hobbyStr[i] = item.getName();
                dateBuilder.append("/").append(item.getName());
            }
            tvUserHobby.setText(dateBuilder.toString());
        } else {
            hobbyStr = new String[0];
        }

        if (hobbyPicker == null) {
            hobbyPicker = new HobbyDialog(this, hobbyStr);
            hobbyPicker.setPickListener(list -> updateHobbyText(list));
        }

        if (!TextUtils.isEmpty(this.userInfo.getNickname())) {
            edtUserNickname.setText(this.userInfo.getNickname());
        }
        List<UserInfo.MeetCityListBean> citiesList = this.userInfo.getMeetCityList();
        if (citiesList != null && !citiesList.isEmpty()) {
            StringBuilder cityName = new StringBuilder();
            StringBuilder cityId = new StringBuilder();
            Province.City city;
            // Loaded cities are appended to selectedCities, the list the city picker is seeded
            // with, and are formatted the same way as in the picker callback.
            for (UserInfo.MeetCityListBean cityBean : citiesList) {
                cityName.append(cityBean.getCityName()).append(" ");
                cityId.append(cityBean.getCityId()).append(",");
                city = new Province.City();
                city.setCode(cityBean.getCityId());
                city.setName(cityBean.getCityName());
                selectedCities.add(city);
            }
            cityName.deleteCharAt(cityName.length() - 1);
            cityId.deleteCharAt(cityId.length() - 1);
            tvUserCity.setText(cityName.toString());
            tvUserCity.setTag(cityId.toString());
        }
        if (!TextUtils.isEmpty(this.userInfo.getBirthday())) {
            tvUserBirthday.setText(this.userInfo.getBirthday());
            birthdayPicker.setBirthday(this.userInfo.getBirthday());
            birthday = this.userInfo.getBirthday();
        }

        if (!TextUtils.isEmpty(this.userInfo.getProfession())) {
            tvUserJob.setText(this.userInfo.getProfession());
        }

        // The WeChat row is hidden for genders other than 1, and for gender 1 with verify status 0
        // and the switch on. In that case its weight moves to education and income, and the label
        // shows 80% instead of 70%.
        if (gender == 1) {
            if (userInfo.getVerifyStatus() == 0 && BrandUtil.isWxSwitchOn()) {
                flWechat.setVisibility(View.GONE);
                tvBaseInfoPercent.setText("80%");
                wechatWeight = 0;
                educationWeight = 10;
                incomeWeight = 10;
            } else {
                flWechat.setVisibility(View.VISIBLE);
                tvBaseInfoPercent.setText("70%");
            }
        } else {
            flWechat.setVisibility(View.GONE);
            tvBaseInfoPercent.setText("80%");
            wechatWeight = 0;
            educationWeight = 10;
            incomeWeight = 10;
        }


        if (!TextUtils.isEmpty(this.userInfo.getWeixin())) {
            tvUserWechat.setText(this.userInfo.getWeixin());
        }

        if (!TextUtils.isEmpty(this.userInfo.getHeight())) {
            // The pickers receive the current values so they open on them.
            heightPicker.setSelectedHeight(this.userInfo.getHeight());
            tvUserHeight.setText(this.userInfo.getHeight());
        }
        if (!TextUtils.isEmpty(this.userInfo.getWeight())) {
            weightPicker.setSelectedWeight(this.userInfo.getWeight());
            tvUserWeight.setText(this.userInfo.getWeight());
        }

        if (!TextUtils.isEmpty(this.userInfo.getSignature())) {
            signature = this.userInfo.getSignature();
            tvUserIntroduce.setText(this.userInfo.getSignature());
        }

        // Both the round avatar and the background load blurAvatar, not avatar.
        avatar = this.userInfo.getAvatar();
        blurAvatar = this.userInfo.getBlurAvatar();

        Glide.with(getApplicationContext())
                .load(blurAvatar)
                .apply(ImageLoader.getDefaultAvatarOptions())
                .thumbnail(0.4f)
                .into(rivHeadImg);

        Glide.with(getApplicationContext())
                .load(blurAvatar)
                .apply(ImageLoader.getDefaultAvatarOptions())
                .thumbnail(0.4f)
                .into(ivBgHeadimg);
        // Requested last, so its callbacks find the form already filled.
        requestOtherInfo();
    }


    /**
     * Stores the income and education info and applies it to the form, which the cached user has
     * already filled.
     */
    public static class UserOtherInfoConsumer implements Consumer<UserOtherInfo> {
        private WeakReference<NewEditInfoActivity> activityRef;

        UserOtherInfoConsumer(NewEditInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserOtherInfo other) {
            NewEditInfoActivity activity = activityRef.get();
            activity.dismissLoading();
            activity.userOtherInfo = other;
            activity.applyOtherInfo();
        }
    }

    /**
     * Handles a successful profile save. It updates the user info in the messaging helper even if
     * the activity is gone, then stores the user, shows success and starts the income and
     * education save.
     */
    public static class RegisterResultConsumer implements Consumer<RegisterBean> {
        private WeakReference<NewEditInfoActivity> activityRef;

        RegisterResultConsumer(NewEditInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(RegisterBean userInfo) {
            NimHelper.onUserInfoUpdated(userInfo.getUserInfo());
            if (activityRef != null && activityRef.get() != null) {
                NewEditInfoActivity activity = activityRef.get();
                // uploading is true only if an avatar upload succeeded while this screen was open.
                if (activity.uploading) {
                    SurveyProfile.flagTwo = false;
                }
                activity.userInfo = userInfo.getUserInfo();
                UserManager.getInstance().saveUserInfo(userInfo.getUserInfo());
                ToastUtil.showToastBottom(App.getInstance(), "保存成功");
                activity.submitEducationIncome();
                // Users of gender 1 also broadcast ViewStateIds.MODE_FIRST on the default
                // EventBus.
                if (userInfo.getUserInfo().getGender() == 1) {
                    EventBus.getDefault().post(ViewStateIds.MODE_FIRST);
                }

            }

        }
    }

    /**
     * Ends the save chain. It closes the loading indicator left open since submitProfile and shows
     * a second success toast.
     */
    public static class SaveResultConsumer implements Consumer<ResultObject> {
        private WeakReference<NewEditInfoActivity> activityRef;

        SaveResultConsumer(NewEditInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            if (activityRef != null && activityRef.get() != null) {
                NewEditInfoActivity activity = activityRef.get();
                activity.dismissLoading();
                ToastUtil.showToastBottom(App.getInstance(), "保存成功");
            }
        }
    }
}
