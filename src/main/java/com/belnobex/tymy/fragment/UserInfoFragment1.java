/*
 * Edits the signed-in user's profile: createView inflates the form once and initPickers builds the
 * picker dialogs, then starts two loads, one for the stored user and one for the income, education
 * and marriage details, which fill the rows and preset the pickers. Each picker's listener writes
 * its choice back to a row and to a field, and submit validates those rows and fields in a fixed
 * order before calling submitUserInfo. A successful save goes to SaveUserInfoCallback, which
 * stores the user and then sends submitIncomeEducation, so the two saves run one after the other.
 * Avatar images come from the gallery or UploadPhotosDialog under request code 18;
 * onActivityResult uploads the first image, and AvatarUploadListener sets the avatar fields that
 * the next save sends. The static callbacks hold the fragment only weakly, so a pending request
 * does not keep a closed screen reachable.
 */
package com.belnobex.tymy.fragment;

import app.dialog.DatePickerDialog;
import app.dialog.EducationDialog2;
import app.dialog.HeightDialog;
import app.dialog.HobbyDialog;
import app.dialog.IncomeDialog;
import app.dialog.MarriageDialog;
import app.dialog.MarriageTimeDialog;
import app.dialog.WeightDialog;

import io.reactivex.disposables.Disposable;

import analytics.UmengAnalyticsReporter;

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

import app.subscriber.ApiCallback;

import app.im.NimHelper;

import app.widget.CityHolder;

import app.survey.profile.SurveyProfile;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;

import io.reactivex.Observable;

import app.user.UserManager;

import org.greenrobot.eventbus.EventBus;

import app.constant.ViewStateIds;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.juyuan.UserInfoActivity;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.Province;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.juyuan.EducationBean;
import com.belnobex.tymy.bean.juyuan.HobbyBean;
import com.belnobex.tymy.bean.juyuan.IncomeBean;
import com.belnobex.tymy.bean.juyuan.MarriageBean;
import com.belnobex.tymy.bean.juyuan.MarriageTimeBean;
import com.belnobex.tymy.bean.juyuan.UserOtherInfo;
import com.belnobex.tymy.bean.respond.RegisterBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.LinkedWheelDialog;
import com.belnobex.tymy.widget.UploadPhotosDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 编辑用户资料
 */
public class UserInfoFragment1 extends BaseFragment {

    /**
     * The views below are bound by ButterKnife.bind in createView and are null before it runs, so
     * the pickers and fill methods must not run earlier.
     */
    @BindView(R.id.img_view)
    RoundedImageView imgView;
    @BindView(R.id.aihao_tv)
    TextView aihaoTv;
    @BindView(R.id.edt_mobile)
    EditText edtMobile;
    @BindView(R.id.chengshi_tv)
    TextView chengshiTv;
    @BindView(R.id.shengri_tv)
    TextView shengriTv;
    @BindView(R.id.zhiye_tv)
    TextView zhiyeTv;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.hide_wechat)
    EditText hideWechat;
    @BindView(R.id.hide_wechat_view)
    Switch hideWechatView;
    @BindView(R.id.shengao_tv)
    TextView shengaoTv;
    @BindView(R.id.tizhong_tv)
    TextView tizhongTv;
    @BindView(R.id.info_edt)
    EditText infoEdt;
    @BindView(R.id.touxiang_view)
    LinearLayout touxiangView;
    @BindView(R.id.shouru_tv)
    TextView shouruTv;
    @BindView(R.id.xueli_tv)
    TextView xueliTv;
    @BindView(R.id.hunyi_tv)
    TextView hunyiTv;
    @BindView(R.id.marry_tv)
    TextView marryTv;
    @BindView(R.id.jiemu_tv)
    TextView jiemuTv;
    @BindView(R.id.duixiang_tv)
    TextView duixiangTv;
    @BindView(R.id.ll_account_tip)
    LinearLayout llAccountTip;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.popup_line)
    View popupLine;
    private View contentView;              // 页面根布局
    private UserInfo userInfo;             // 用户信息

    private List<Province> provinces;      // 省市区结构
    /**
     * Filled from the stored meet cities in fillUserInfo and replaced by the picker callback; it
     * is handed to CityMultiSelectionPicker when the picker is first built.
     */
    private List<Province.City> cityList = new ArrayList<>();   // 已选城市列表
    private CityMultiSelectionPicker cityPicker;      // 城市选择器

    private DatePickerDialog birthdayPicker;   // 生日选择器
    private HobbyDialog hobbyDialog;         // 爱好选择器
    private HeightDialog heightPicker;       // 身高选择器
    private WeightDialog weightPicker;       // 体重选择器
    private LinkedWheelDialog occupationPicker; // 职业选择器
    private MarriageTimeDialog marriageTimePicker;
    private MarriageDialog marriagePicker;
    private EducationDialog2 educationPicker;

    /**
     * The same map is passed to each analytics report in onClick and submit; the shown code adds
     * no entries to it.
     */
    private TreeMap<String, Object> params = new TreeMap<>();

    /**
     * Sent as the avatar in registerUser. It starts as the stored avatar and, after an upload,
     * becomes "thumbnail/" plus the uploaded url, while blurAvatarUrl holds the bare url.
     */
    private String avatarUrl;              // 头像地址
    private String blurAvatarUrl;          // 头像模糊地址

    /**
     * Set only from the second argument of the date picker callback; submit requires it to be
     * non-empty.
     */
    private String birthday;               // 生日
    /**
     * Holds the dialog's last pick; submit adds up their numeric values into the score it sends.
     */
    private ArrayList<HobbyBean> hobbies;      // 爱好列表
    private String height;                 // 身高
    private String weight;                 // 体重

    private MarriageTimeBean marriageTime;

    private IncomeBean income;
    private EducationBean education;
    private MarriageBean marriage;

    /**
     * Set to 0 when an avatar upload starts and reset to -1 once it succeeds.
     */
    private int selectedIndex = -1;        // 选中的图片索引
    private AvatarUploadListener avatarUploadListener; // 头像上传回调
    private UploadPhotosDialog photosDialog;           // 头像选择弹窗
    /**
     * Becomes true after a successful avatar upload, so that SaveUserInfoCallback clears
     * SurveyProfile.flagTwo.
     */
    private boolean avatarChanged = false;

    private UserOtherInfo userOtherInfo;

    /**
     * Ids of the uploaded avatar sent with registerUser; they stay empty until an upload succeeds.
     */
    private String originId = "";
    private String thumbnailId = "";
    /**
     * 110dp converted to pixels, used as the offset of the error toast in fetchOtherInfo.
     */
    private int avatarSizePx = ScreenUtils2.dpToPx(110.0F);

    @Override
    public void initData() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflating, binding and initPickers happen only on the first call. A recreated view
        // reuses the same layout and pickers, and the two loads start once per fragment instance.
        if (null == contentView) {
            contentView = View.inflate(getActivity(), R.layout.fragment_userinfo1, null);
            ButterKnife.bind(this, contentView);
            initPickers();
        }
        return contentView;
    }

    /**
     * Each row opens its own picker; the picker's listener writes the choice back to that row and
     * to the field that submit checks.
     */
    @OnClick({2131363151, 2131362006, 2131363006, 2131363644, 2131362446, 2131361882, 2131362097, 2131363005,
            2131363133, 2131363008, 2131363640, 2131362264, 2131362647})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chengshi_tv:
                UmengAnalyticsReporter.reportEvent("个人详情完善资料-约会范围", 6110, params);
                // The keyboard is hidden before the city sheet is shown, and the sheet is posted
                // 100 ms later so the two do not open together.
                hideKeyboard();
                chengshiTv.postDelayed(this::showCityPicker, 100);
                break;
            case R.id.shengri_tv:
                birthdayPicker.show();
                break;
            case R.id.zhiye_tv:
                UmengAnalyticsReporter.reportEvent("个人详情编辑资料-职业", 6111, params);
                hideKeyboard();
                showOccupationPicker();
                break;
            case R.id.aihao_tv:
                // hobbyDialog is built in fillUserInfo after the user has loaded, so a tap before
                // that does nothing.
                if (hobbyDialog != null) {
                    hobbyDialog.show();
                }
                break;
            case R.id.shengao_tv:
                heightPicker.show();
                break;
            case R.id.tizhong_tv:
                weightPicker.show();
                break;
            case R.id.shouru_tv:
                incomePicker.show();
                break;
            case R.id.xueli_tv:
                educationPicker.show();
                break;
            case R.id.hunyi_tv:
                marriagePicker.show();
                break;
            case R.id.marry_tv:
                marriageTimePicker.show();
                break;
            case R.id.touxiang_view:
                // Gender 1 gets the photo upload dialog, and any other gender goes straight to a
                // single-image gallery pick; both report back under request code 18.
                if(((UserInfoActivity) getActivity())!=null&&((UserInfoActivity) getActivity()).gender == 1) {
                    showPhotoDialog();
                } else {
                    openPictureSelector(1, 18);//用户信息仅选一张
                }
                break;
        }
    }

    /**
     * 校验并保存资料
     */
    public void submit() {
        // Checks stop at the first failure with a toast, in this order: nickname, nickname
        // content, birthday, occupation, cities, income, education, marital status and marriage
        // time, then gender-specific fields, then the signature.
        UmengAnalyticsReporter.reportEvent("个人详情编辑资料-完成", 6109, params);
        String nick = edtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.showToast2(getActivity().getApplicationContext(), "输入昵称");
            return;
        }
        // A true result from isAvailable ends the save here, just as it does for the signature
        // check below.
        if (ColorTextHelper.isAvailable(getActivity(), nick, "保存失败，昵称含有违规信息！")) {
             return;
         }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showToast2(getActivity().getApplicationContext(), "请选择生日");
            return;
        }
        String occupation = zhiyeTv.getText().toString().trim();
        if (TextUtils.isEmpty(occupation)) {
            ToastUtil.showToastResId(getActivity().getApplicationContext(), R.string.edit_info_occupation_hint);
            return;
        }
        // The tag holds the comma-separated city ids written by fillUserInfo or the city picker.
        // It is null if neither has run, and TextUtils.isEmpty treats null as empty.
        String scopeId = (String) chengshiTv.getTag();
        if (TextUtils.isEmpty(scopeId)) {
            ToastUtil.showToastResId(getActivity().getApplicationContext(), R.string.edit_info_scope_hint);
            return;
        }
        if (income == null) {
            ToastUtil.showToast2(App.getInstance(), "请选择月收入");
            return;
        }
        if (education == null) {
            ToastUtil.showToast2(App.getInstance(), "请选择学历");
            return;
        }
        if (marriage == null) {
            ToastUtil.showToast2(App.getInstance(), "请选择婚姻状况");
            return;
        }
        if (marriageTime == null) {
            ToastUtil.showToast2(App.getInstance(), "请选择期望结婚时间");
            return;
        }
        // Height and weight come from the row text, which is filled by the stored profile or by
        // the pickers, so a value loaded from the server passes without being picked again.
        String height = shengaoTv.getText().toString();
        String weight = tizhongTv.getText().toString();
        String weixin = "";
        // Only gender 1 must give height and weight. A WeChat id is also required when
        // verifyStatus is non-zero or the brand WeChat switch is off, the same rule fillUserInfo
        // uses to show that row; otherwise weixin is sent empty.
        if (((UserInfoActivity) getActivity()).gender == 1) {
            if (TextUtils.isEmpty(height)) {
                ToastUtil.showToastResId(getActivity().getApplicationContext(), R.string.edit_info_height_hint);
                return;
            }
            if (TextUtils.isEmpty(weight)) {
                ToastUtil.showToastResId(getActivity().getApplicationContext(), R.string.edit_info_weight_hint);
                return;
            }
            if (userInfo.getVerifyStatus() != 0 || !BrandUtil.isWxSwitchOn()) {
                weixin = hideWechat.getText().toString().trim();
                if (TextUtils.isEmpty(weixin)) {
                    ToastUtil.showToast2(getActivity().getApplicationContext(), "请填写微信号");
                    return;
                }
            }
        }
        String signature = infoEdt.getText().toString().trim();
        // The signature is optional, so the content check runs only when text is present.
        if(!TextUtils.isEmpty(signature)){
            if (ColorTextHelper.isAvailable(getActivity(), signature, "保存失败，个性签名含有违规信息！")) {
                return;
            }

        }

        // 累加已选爱好的数值
        int hobbyScore = 0;
        // Values that are not numeric are skipped; for picks valued "3", "5" and "x" the score is
        // 8.
        if (hobbies != null && hobbies.size() > 0) {
            for (int i = 0; i < hobbies.size(); i++) {
                String score = hobbies.get(i).getValue();
                if(NumberUtils.isNumeric(score)){
                    hobbyScore += Integer.parseInt(score);
                }
            }
        }

        String skillId = "";

        // The trailing arguments are fixed: "[]" for hobby and public certificate, and empty
        // strings for public skill, language and score id.
        submitUserInfo(nick, hobbyScore, scopeId, birthday, occupation, weixin, skillId, height, weight, signature,
                "[]", "", "", "[]", "");
    }

    /**
     * The dialogs are built before the two loads start, because both fill methods push stored
     * values into these pickers.
     */
    private void initPickers() {
        // Pan mode shifts the window instead of resizing it when the keyboard opens over the form.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 生日选择器
        birthdayPicker = new DatePickerDialog(activity);
        birthdayPicker.setOnDateSelectedListener(this::setBirthday);
        // 修改身高
        heightPicker = new HeightDialog(activity);
        heightPicker.setListener(this::setHeight);
        // 修改体重
        weightPicker = new WeightDialog(activity);
        weightPicker.setListener(this::setWeight);

        incomePicker = new IncomeDialog(getActivity());
        incomePicker.setPickListener(this::setIncome);

        educationPicker = new EducationDialog2(getActivity());
        educationPicker.setPickListener(this::setEducation);

        marriagePicker = new MarriageDialog(getActivity());
        marriagePicker.setListener(this::setMarriage);

        marriageTimePicker = new MarriageTimeDialog(getActivity());
        marriageTimePicker.setListener(this::setMarriageTime);

        // Both loads start here and finish independently. They fill different rows, so the order
        // in which they complete does not matter.
        loadUserInfo();
        fetchOtherInfo();
    }

    private IncomeDialog incomePicker;

    /**
     * Each of these four setters shows the chosen name and keeps the bean. Income and education
     * ids are later sent by submitIncomeEducation, while marital status and marriage time are only
     * checked for presence in submit.
     */
    private void setMarriage(MarriageBean marriage) {
        hunyiTv.setText(marriage.getName());
        this.marriage = marriage;
    }

    private void setMarriageTime(MarriageTimeBean marriageTime) {
        marryTv.setText(marriageTime.getName());
        this.marriageTime = marriageTime;
    }

    private void setEducation(EducationBean education) {
        xueliTv.setText(education.getName());
        this.education = education;
    }

    private void setIncome(IncomeBean income) {
        shouruTv.setText(income.getName());
        this.income = income;
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Reads the uid, or 0 if none is stored, and fetches the user on the IO scheduler. The
        // result arrives off the main thread, so fillUserInfo is posted through contentView;
        // errors go to ApiCallback.
        Disposable disposable = Observable.just(MmkvStore.getLong("uid", 0L))
                .map(UserInfoFragment1::fetchUserInfo)
                .subscribeOn(Schedulers.io())
                .subscribe(user -> contentView.post(() -> fillUserInfo(user)), new ApiCallback(""));
        disposables.add(disposable);
    }
    /**
     * It declares Exception so it can serve as an RxJava map function, which may throw checked
     * exceptions.
     */
    public static UserInfo fetchUserInfo(Long id) throws Exception {
        return UserManager.getInstance().getUser(id);
    }

    /**
     * 填充用户信息到页面
     */
    private void fillUserInfo(UserInfo userInfo1) {
        // The stored hobby names go into the dialog and, joined with "/", into the row; for names
        // A, B and C the row shows "A/B/C".
        this.userInfo = userInfo1;

        String[] hobbyArr;
        List<UserInfo.HobbyBean> hobbyData = userInfo1.getHobby();
        if (hobbyData != null && hobbyData.size() > 0) {
            hobbyArr = new String[hobbyData.size()];
            hobbyArr[0] = hobbyData.get(0).getName();
            String text = hobbyData.get(0).getName();
            for (int i = 1; i < hobbyData.size(); i++) {
                UserInfo.HobbyBean hobby = hobbyData.get(i);
                hobbyArr[i] = hobby.getName();
                text = text + "/" + hobby.getName();
            }
            aihaoTv.setText(text);
        } else {
            hobbyArr = new String[0];
        }
        // The dialog is built only once, so a later fill keeps the first hobby list.
        if (hobbyDialog == null) {
            hobbyDialog = new HobbyDialog(activity, hobbyArr);
            hobbyDialog.setPickListener(this::setHobbies);
        }

        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            edtMobile.setText(userInfo.getNickname());
        }
        // For city "A" with id 1 and city "B" with id 2, the row shows "A B" and the tag "1,2".
        // deleteCharAt removes the trailing separator, and the emptiness check ensures at least
        // one was appended.
        List<UserInfo.MeetCityListBean> meetCityListBeans = userInfo.getMeetCityList();
        if (!(meetCityListBeans == null || meetCityListBeans.isEmpty())) {
            StringBuilder text = new StringBuilder();
            StringBuilder code = new StringBuilder();
            for (UserInfo.MeetCityListBean city : meetCityListBeans) {
                text.append(city.getCityName()).append(" ");
                code.append(city.getCityId()).append(",");
                Province.City newCity = new Province.City();
                newCity.setCode(city.getCityId());
                newCity.setName(city.getCityName());
                cityList.add(newCity);
            }
            text.deleteCharAt(text.length() - 1);
            code.deleteCharAt(code.length() - 1);
            chengshiTv.setText(text.toString());
            chengshiTv.setTag(code.toString());
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            shengriTv.setText(userInfo.getBirthday());
            birthdayPicker.setBirthday(userInfo.getBirthday());
        }
        if (!TextUtils.isEmpty(userInfo.getProfession())) {
            zhiyeTv.setText(userInfo.getProfession());
        }
        // Uses the same visibility rule that submit uses to decide whether WeChat is required.
        if(((UserInfoActivity) getActivity()).gender == 1) {
            if (userInfo.getVerifyStatus() != 0 || !BrandUtil.isWxSwitchOn()) {
                llWeixin.setVisibility(View.VISIBLE);
                llAccountTip.setVisibility(View.VISIBLE);
            } else {
                llWeixin.setVisibility(View.GONE);
                llAccountTip.setVisibility(View.GONE);
            }
        }else{
            llWeixin.setVisibility(View.GONE);
            llAccountTip.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userInfo.getWeixin())) {
            hideWechat.setText(userInfo.getWeixin());
        }
        if (!TextUtils.isEmpty(userInfo.getHeight())) {
            heightPicker.setSelectedHeight(userInfo.getHeight());
            shengaoTv.setText(userInfo.getHeight());
        }
        if (!TextUtils.isEmpty(userInfo.getWeight())) {
            weightPicker.setSelectedWeight(userInfo.getWeight());
            tizhongTv.setText(userInfo.getWeight());
        }
        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            infoEdt.setText(userInfo.getSignature());
        }

        avatarUrl = userInfo.getAvatar();
        blurAvatarUrl = userInfo.getBlurAvatar();
        // The view shows the blur url rather than avatarUrl; thumbnail(0.4f) first loads a preview
        // at 40% of the target size.
        Glide.with(getActivity().getApplicationContext())
                .load(blurAvatarUrl)
                .apply(ImageLoader.getDefaultAvatarOptions())
                .thumbnail(0.4f)
                .into(imgView);

    }

    private void setWeight(String weight) {
        tizhongTv.setText(weight);
        this.weight = weight;
    }

    /**
     * The shown text and the value kept for submit come from different callback arguments.
     */
    private void setBirthday(String birthdayStr, String weixngzuo) {
        shengriTv.setText(birthdayStr);
        birthday = weixngzuo;
    }

    private void setHeight(String height) {
        shengaoTv.setText(height);
        this.height = height;
    }

    /**
     * Names are joined with "/", so A and B give "A/B"; an empty pick leaves the row blank.
     */
    private void setHobbies(ArrayList<HobbyBean> data) {
        hobbies = data;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hobbies.size(); i++) {
            if (i == hobbies.size() - 1) {
                sb.append(hobbies.get(i).getName());
            } else {
                sb.append(hobbies.get(i).getName() + "/");
            }
        }
        aihaoTv.setText(sb.toString());
    }

    /**
     * 打开城市选择器（多选）
     */
    private void showCityPicker() {
        // The province tree is loaded the first time the picker opens and kept after that.
        if (provinces == null) {
            provinces = FileUtils2.loadProvinces();
        }

            // The picker is built once and gets cityList as it stands at the first open; later
            // opens reuse the same instance and callback.
            if (cityPicker == null) {
                cityPicker = new CityMultiSelectionPicker(provinces, cityList);
                cityPicker.setCallback(new CityHolder() {
                    @Override
                    public void setCities(List<Province.City> cities) {
                        // An empty pick clears the row and tag, which makes submit ask for a scope
                        // again; cityList keeps its earlier value.
                        if (cities == null || cities.isEmpty()) {
                            chengshiTv.setText("");
                            chengshiTv.setTag("");
                            return;
                        }
                        cityList = cities;
                        StringBuilder text = new StringBuilder();
                        StringBuilder code = new StringBuilder();
                        for (Province.City city : cities) {
                            text.append(city.getName()).append(" ");
                            code.append(city.getCode()).append(",");
                        }
                        text.deleteCharAt(text.length() - 1);
                        code.deleteCharAt(code.length() - 1);
                        chengshiTv.setText(text.toString());
                        chengshiTv.setTag(code.toString());
                    }
                });
            }

            // The class's simple name serves as the fragment tag.
            cityPicker.show(getChildFragmentManager(), CityMultiSelectionPicker.class.getSimpleName());

    }

    /**
     * 打开职业/行业选择器
     */
    private void showOccupationPicker() {
        // Later taps reuse the picker and show it only if it is not already open.
        if (occupationPicker != null) {
            if (!occupationPicker.isShowing()) {
                occupationPicker.show();
            }
            return;
        }

        Map<String, List<String>> data = AppInfoUtils.getIndustryMap();
        occupationPicker = new LinkedWheelDialog(getActivity()).setData(data)
                .setOnSelectListener(UserInfoFragment1.this::setOccupation);
        occupationPicker.setTitle("选择职业");
        occupationPicker.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        occupationPicker.setHeadColor(getActivity().getResources().getColor(R.color.white));
        occupationPicker.setTitleColor(getActivity().getResources().getColor(R.color.huise));
        occupationPicker.setSubtitleColor(getActivity().getResources().getColor(R.color.themeColor));
        // Selection is restored once, before the first show, from the current row text.
        selectOccupation(data);
        occupationPicker.show();
    }

    /**
     * 设置职业
     */
    private void setOccupation(String occupation) {
        zhiyeTv.setText(occupation);
    }

    /**
     * 如果已经设置过职业，显示就打开选中的
     */
    private void selectOccupation(Map<String, List<String>> data) {
        // Groups are counted in the map's key order, and the first matching entry is selected; if
        // the text is the second item of the third group, the selection is (2, 1). With no match,
        // the picker keeps its default.
        String sponsorOccupation = zhiyeTv.getText().toString().trim();
        if (TextUtils.isEmpty(sponsorOccupation)) {
            return;
        }
        int groupPosition = 0;
        for (String key : data.keySet()) {
            List<String> item = data.get(key);
            for (int i = 0; i < item.size(); i++) {
                String value = item.get(i);
                if (value.equals(sponsorOccupation)) {
                    occupationPicker.setSelection(groupPosition, i);
                    return;
                }
            }
            groupPosition += 1;
        }
    }

    /**
     * 提交用户信息
     */
    private void submitUserInfo(String nickname,int score,String scopeId, String birthday, String occupation, String weixin,
                                String skillId, String height, String weight, String professionIntro, String hobby,
                                String publicSkill,String language, String publicCertificate,String scoreId) {
        // The loading dialog stays up across both saves. It is dismissed by SaveInfoCallback after
        // the second request or by the error handler of either one.
        showLoadingDialog(null);
        Disposable disposable = ApiService.getInstance().registerUser(avatarUrl, blurAvatarUrl,
                birthday, nickname, score, occupation, scopeId, weixin,
                skillId, height, weight,professionIntro,hobby,
                originId, thumbnailId, publicSkill,language,
                publicCertificate, scoreId)
                .subscribe(new SaveUserInfoCallback(this), new ApiCallback("/z3/jmgn/jkbpcg") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoadingDialog();
                        String msg = exception.getMessage();
                        // Falls back to a fixed message when the error has no text.
                        ToastUtil.showToast2(App.getInstance(), TextUtils.isEmpty(msg) ? "修改资料失败" : msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Needs income and education to be non-null, which submit checks before the first save.
     */
    private void submitIncomeEducation() {
        Disposable disposable = ApiService.getInstance().fetchByIncomeEducation(income.getId(), education.getId()).subscribe(new SaveInfoCallback(this),
                new ApiCallback("/z3/hafsb-bpcg/jkbpcg-upnnfpvg-fsdr") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoadingDialog();
                        String msg = exception.getMessage();
                        ToastUtil.showToast2(App.getInstance(), TextUtils.isEmpty(msg) ? "修改资料失败" : msg);
                    }
                });
        disposables.add(disposable);

    }

    /**
     * The loading dialog shown here is dismissed by OtherInfoCallback or by the error handler.
     */
    private void fetchOtherInfo() {
        showLoadingDialog("");
        Disposable disposable = ApiService.getInstance().fetchUserOtherInfo().subscribe(new OtherInfoCallback(this),
                new ApiCallback("/z3/hafsb-bpcg/vgc-upnnfpvg-fsdr") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoadingDialog();
                        String msg = exception.getMessage();
                        ToastUtil.showToastWithOffset(App.getInstance(), TextUtils.isEmpty(msg) ? "获取失败" : msg, avatarSizePx);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Each of the four values is applied only when it is present with an id above 0. An id of 0 or
     * less leaves its row and field empty, so submit will ask for it.
     */
    private void fillOtherInfo() {
        if (userOtherInfo == null || userOtherInfo.getInfo() == null) {
            return;
        }
        if (userOtherInfo.getInfo().getIncome() != null && userOtherInfo.getInfo().getIncome().getId() > 0) {
            incomePicker.setSelectedId(userOtherInfo.getInfo().getIncome().getId());
            shouruTv.setText(userOtherInfo.getInfo().getIncome().getName());
            income = userOtherInfo.getInfo().getIncome();
        }
        if (userOtherInfo.getInfo().getEducation() != null && userOtherInfo.getInfo().getEducation().getId() > 0) {
            educationPicker.setSelectedId(userOtherInfo.getInfo().getEducation().getId());
            xueliTv.setText(userOtherInfo.getInfo().getEducation().getName());
            education = userOtherInfo.getInfo().getEducation();
        }
        if (userOtherInfo.getInfo().getMarriage() != null && userOtherInfo.getInfo().getMarriage().getId() > 0) {
            marriagePicker.setSelectedId(userOtherInfo.getInfo().getMarriage().getId());
            hunyiTv.setText(userOtherInfo.getInfo().getMarriage().getName());
            marriage = userOtherInfo.getInfo().getMarriage();
        }
        if (userOtherInfo.getInfo().getMarriageTime() != null && userOtherInfo.getInfo().getMarriageTime().getId() > 0) {
            marriageTimePicker.setSelectedId(userOtherInfo.getInfo().getMarriageTime().getId());
            marryTv.setText(userOtherInfo.getInfo().getMarriageTime().getName());
            marriageTime = userOtherInfo.getInfo().getMarriageTime();
        }
    }

    /**
     * Receives the detail load and hands it to fillOtherInfo on the fragment.
     */
    public static class OtherInfoCallback implements Consumer<UserOtherInfo> {

        private WeakReference<UserInfoFragment1> fragmentRef;

        public OtherInfoCallback(UserInfoFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(UserOtherInfo userOtherInfo) {
            UserInfoFragment1 fragment = fragmentRef.get();
            fragment.dismissLoadingDialog();
            fragment.userOtherInfo = userOtherInfo;
            fragment.fillOtherInfo();
        }
    }

    public static class SaveInfoCallback implements Consumer<ResultObject> {

        private WeakReference<UserInfoFragment1> fragmentRef;

        public SaveInfoCallback(UserInfoFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject responds) {
            // Returns quietly if the fragment has already been collected.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            UserInfoFragment1 fragment = fragmentRef.get();
            fragment.dismissLoadingDialog();
            ToastUtil.showToast2(App.getInstance(), "保存成功");
        }
    }

    public static class SaveUserInfoCallback implements Consumer<RegisterBean> {

        private WeakReference<UserInfoFragment1> fragmentRef;

        public SaveUserInfoCallback(UserInfoFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Updates NimHelper before checking the fragment, so the chat profile is refreshed even if
         * the screen has closed.
         */
        @Override
        public void accept(RegisterBean responds) {
            // 更新用户信息
            NimHelper.onUserInfoUpdated(responds.getUserInfo());
            if (fragmentRef == null) {
                return;
            }
            UserInfoFragment1 fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // The survey flag is cleared only when this save included a newly uploaded avatar.
            if (fragment.avatarChanged) {
                SurveyProfile.flagTwo = false;
            }
            // The user is stored locally before the second save for income and education is sent.
            UserManager.getInstance().saveUserInfo(responds.getUserInfo());
            ToastUtil.showToast2(App.getInstance(), "保存成功");
            fragment.submitIncomeEducation();

            // For gender 1, MODE_FIRST is posted on the default EventBus.
            if (responds.getUserInfo().getGender() == 1) {
                EventBus.getDefault().post(ViewStateIds.MODE_FIRST);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // peekDecorView returns null when the window has no decor view yet, and then nothing is
        // hidden.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().
                    getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * 显示头像选择弹窗
     */
    private void showPhotoDialog() {
        // The dialog is built once with request code 18, the code onActivityResult handles.
        if (photosDialog == null) {
            photosDialog = new UploadPhotosDialog(getActivity(), this, 18);
        }
        photosDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 18) {
            // Only the first picked image is uploaded. The listener is built once and reused for
            // later picks.
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                selectedIndex = 0;
                showProgressDialog();
                // 一次只上传一张，仅上传头像
                if (avatarUploadListener == null) {
                    avatarUploadListener = new AvatarUploadListener(this);
                }
                String path = FileUtils2.getMediaPath(media);
                UploadManager.with(avatarUploadListener).upload(
                        UploadFileType.AVATAR,
                        path);
            }
        }
    }

    /**
     * Opens the gallery for exactly one portrait image, with camera entry, preview, crop and
     * compress engines; the crop engine's first argument is true only for request code 18, and the
     * result returns to onActivityResult under requestCode.
     */
    private void openPictureSelector(int maxSelectNum, int requestCode) {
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
                // === 引擎接入 ===
                .setCropEngine(PictureSelectorHelper.createCropEngine(requestCode == 18, 97))
                .setCompressEngine(PictureSelectorHelper.createCompressEngine(true, 100))

                // === 其他设置 ===
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)

                // === 结果回调 ===
                .forResult(requestCode);
    }

    /**
     * Reports avatar upload progress and results back to the fragment through a weak reference.
     */
    public static class AvatarUploadListener implements UploadCallback {

        private WeakReference<UserInfoFragment1> fragmentRef;

        public AvatarUploadListener(UserInfoFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int progress) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            UserInfoFragment1 fragment = fragmentRef.get();
            // Progress is applied only while the fragment's progress dialog is showing.
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.setProgress(progress);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> data, int fileType) {
            if (null == fragmentRef || null == fragmentRef.get()) return;
            UserInfoFragment1 fragment = fragmentRef.get();

            if (data != null && !data.isEmpty()) {
                OSSImageBean bean = data.get(0);
                // If the uploaded url is "a/b.jpg", avatarUrl becomes "thumbnail/a/b.jpg" and
                // blurAvatarUrl "a/b.jpg". The preview loads the local path, and the new values
                // reach the server only on the next submit.
                fragment.avatarChanged = true;
                fragment.avatarUrl = "thumbnail/" + bean.getUrl();
                fragment.blurAvatarUrl = bean.getUrl();
                fragment.originId = bean.getOriginId();
                fragment.thumbnailId = bean.getThumbnailId();
                Glide.with(App.getInstance())
                        .load(bean.getPath())
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                        .into(fragment.imgView);
                fragment.dismissProgressDialog();
                fragment.selectedIndex = -1;
            } else {
                // An empty or null result counts as a failed upload: the progress dialog is closed
                // and a retry message is shown.
                fragment.dismissProgressDialog();
                ToastUtil.showToast2(App.getInstance(), "头像上传失败，晚点再试试");
            }
        }
    }

}
