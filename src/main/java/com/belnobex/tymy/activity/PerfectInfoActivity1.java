/*
 * Collects the first registration page (gender, a nickname, a birthday, an optional invite code
 * and, when BrandUtil.isWxSwitchOn allows it, a wechat id) and opens PerfectInfoActivity2 once the
 * server accepts the entries. onCreate loads two nickname pools from MmkvStore and fills the field
 * with a random name from the man pool. Tapping a gender button swaps that name only while
 * nicknameEdited shows the user has not typed their own. Pressing next runs submitProfile, which
 * validates locally and then calls verifyInviteCode (when a code was entered) or verifyNickname
 * directly. On success, verifyNickname's consumer starts the next page with all five values as
 * extras.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.dialog.DatePickerDialog;

import app.login.LocationHelper;
import app.login.PermissionType;

import app.util.BrandUtil;
import app.util.MmkvStore;
import app.util.NameFormatUtil;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

/**
 * 完善资料第一步
 */
public class PerfectInfoActivity1 extends BaseActivity {


    @BindView(R.id.edt_nickname)
    public EditText edtNickname;
    @BindView(R.id.rb1)
    public RadioButton rb1;
    @BindView(R.id.tv_man)
    public TextView tvMan;
    @BindView(R.id.rb2)
    public RadioButton rb2;
    @BindView(R.id.tv_nv)
    public TextView tvNv;

    @BindView(R.id.tv_weixin)
    public TextView tvWeixin;
    @BindView(R.id.ed_wechat)
    public EditText edWechat;
    @BindView(R.id.ll_wechat)
    public LinearLayout llWechat;
    @BindView(R.id.ll_wechatHint)
    public LinearLayout llWechatHint;
    @BindView(R.id.shengri_tv)
    public TextView shengriTv;
    /**
     * Set by onBirthdayPicked from the date picker. It stays empty until a date is chosen, and
     * submitProfile refuses to continue while it is empty.
     */
    public String birthday = "";

    /**
     * Built once in initDatePicker during onCreate; each shengri_tv click reuses this instance.
     */
    public DatePickerDialog datePickerDialog;
    @BindView(R.id.edt_invite_code)
    public EditText edtInviteCode;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    /**
     * 0 takes the man branch (man nickname pool, wechat rows hidden) and 1 the woman branch.
     * onCreate resets it to 0, and submitProfile forwards it unchanged to the next page.
     */
    public int gender = 0;
    public List<PermissionType> items = new ArrayList<>();


    /**
     * Success handler for the updateNickname call. It copies the form values taken at submit time,
     * so edits made while the request is pending do not change what reaches PerfectInfoActivity2.
     * The activity is held weakly: if it has already been collected, the response is dropped and
     * nothing is started.
     */
    public static class NicknameVerifiedConsumer implements Consumer<UserInfo> {
        public WeakReference<PerfectInfoActivity1> activityRef;
        public int gender;
        public String birthday;
        public String nickname;
        public String weixin;
        public String inviteCode;

        public NicknameVerifiedConsumer(PerfectInfoActivity1 activity, int gender, String birthday,
                String nickname, String weixin, String inviteCode) {
            this.activityRef = new WeakReference<>(activity);
            this.gender = gender;
            this.birthday = birthday;
            this.nickname = nickname;
            this.weixin = weixin;
            this.inviteCode = inviteCode;
        }

        @Override
        public void accept(UserInfo response) {
            if (activityRef != null && activityRef.get() != null) {
                PerfectInfoActivity1 activity = activityRef.get();
                UmengAnalyticsReporter.reportSimple("注册完善资料页1-校验昵称成功", 1513);

                // The five extras carry the validated form onward. weixin is empty when the wechat
                // switch is off, and inviteCode is empty when none was entered.
                Intent intent = new Intent(activity, PerfectInfoActivity2.class);
                intent.putExtra("perfect_info_gender", gender);
                intent.putExtra("perfect_info_birthday", birthday);
                intent.putExtra("perfect_info_nickname", nickname);
                intent.putExtra("perfect_info_weixin", weixin);
                intent.putExtra("perfect_info_invite_code", inviteCode);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Pools for random nicknames, read from MmkvStore in onCreate with an empty set as the
     * default. What a pick from an empty pool yields is left to NameFormatUtil.
     */
    public Set<String> manNicknames;
    public Set<String> womanNicknames;


    /**
     * True while the nickname field still holds a generated name. The text watcher sets it to
     * false once the user types something different, and only then do gender switches stop
     * replacing the name.
     */
    public boolean nicknameEdited = true;
    /**
     * The last generated nickname, which the watcher compares with the field text. It is assigned
     * before each setText, so the watcher's callback for that setText sees equal strings and
     * leaves nicknameEdited true.
     */
    public String nickname = "";

    /**
     * Runs after the invite code is accepted. It ignores the response and forwards the same form
     * values to verifyNickname, so a valid code still needs an accepted nickname before the page
     * can be left.
     */
    private void onNicknameVerified(int gender, String birthday, String nickname, String weixin,
            String inviteCode, ResultObject response) throws Exception {
        UmengAnalyticsReporter.reportSimple("注册完善资料页1-校验邀请码成功", 1511);
        verifyNickname(gender, birthday, nickname, weixin, inviteCode);
    }


    @OnClick({
            R.id.iv_back, R.id.rb1, R.id.rb2, R.id.shengri_tv, R.id.tv_random_nickname, R.id.tv_next
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;

            // Only a real change of gender does anything here; tapping the already checked button
            // reports the analytics event and changes nothing else.
            case R.id.rb1:
                UmengAnalyticsReporter.reportSimple("完善资料页1-点击选择男士", 1501);
                if (this.gender != 0) {
                    this.gender = 0;
                    // The name is replaced only while it is still generated. For example, after
                    // the user typed their own name the flag is false and their text is kept.
                    if (nicknameEdited) {
                        nicknameEdited = true;
                        nickname = NameFormatUtil.randomNickname(manNicknames);//创建随机昵称
                        edtNickname.setText(nickname);
                    }
                    this.refreshGenderView();
                }
                break;
            case R.id.rb2:
                UmengAnalyticsReporter.reportSimple("完善资料页1-点击选择女士", 1502);
                if (this.gender != 1) {
                    this.gender = 1;
                    if (nicknameEdited) {
                        nicknameEdited = true;
                        nickname = NameFormatUtil.randomNickname(womanNicknames);//创建随机昵称
                        edtNickname.setText(nickname);
                    }
                    this.refreshGenderView();
                }
                break;

            case R.id.shengri_tv://生日
                UmengAnalyticsReporter.reportSimple("完善资料页1-点击选择生日", 1503);
                // The dialog is not shown once the activity is finishing, because its window may
                // already be going away.
                if (isFinishing()) {
                    return;
                }
                this.datePickerDialog.show();
                break;
            // An explicit request for a new name. It always draws from the current gender's pool
            // and sets nicknameEdited back to true, so later gender switches replace the name
            // again.
            case R.id.tv_random_nickname: {
                UmengAnalyticsReporter.reportSimple("完善资料页1-点击随机生成昵称", 1505);
                if (gender == 0) {
                    nicknameEdited = true;
                    nickname = NameFormatUtil.randomNickname(manNicknames);//创建随机昵称
                    edtNickname.setText(nickname);
                } else {
                    nicknameEdited = true;
                    nickname = NameFormatUtil.randomNickname(womanNicknames);//创建随机昵称
                    edtNickname.setText(nickname);
                }
            }
            break;
            case R.id.tv_next: {//下一步按钮
                submitProfile();
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectinfo1);
        ButterKnife.bind(this);
        UmengAnalyticsReporter.reportSimple("进入完善资料页1", 1500);
        this.initDatePicker();
        // The pools must be read before the first randomNickname call below; absent keys give
        // empty sets.
        manNicknames = MmkvStore.getStringSet("man_nickname_list", new HashSet<>());
        womanNicknames =
                MmkvStore.getStringSet("woman_nickname_list", new HashSet<>());
        // Starting as man hides the wechat rows and takes the first name from manNicknames.
        gender = 0;
        this.refreshGenderView();
        nicknameEdited = true;
        nickname = NameFormatUtil.randomNickname(manNicknames);//创建随机昵称
        edtNickname.setText(nickname);
        // Listeners are attached last, after the initial name is already in the field.
        this.initListeners();
    }

    /**
     * Sends the nickname through updateNickname and, on success, hands control to
     * NicknameVerifiedConsumer. On failure it shows the server message, or a fixed text when that
     * message is empty. The Disposable goes into compositeDisposable from BaseActivity.
     */
    public final void verifyNickname(int gender, String birthday, String nickname, String weixin, String inviteCode) {
        UmengAnalyticsReporter.reportSimple("注册完善资料页1-开始校验昵称", 1512);

        Disposable perfectInfoSubscription = ApiService.getInstance().updateNickname(nickname)
                .subscribe(new NicknameVerifiedConsumer(this, gender, birthday, nickname, weixin, inviteCode),
                        new ApiCallback("/z3/jmgn/jkbpcg") {

                            @Override
                            public void onError(ForestException error) {
                                String message = error.getMessage();
                                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(message) ? "昵称违规，请修改后重新提交" : message);
                            }
                        });

        compositeDisposable.add(perfectInfoSubscription);
    }

    /**
     * First step when an invite code is present: submitInviteCode, then onNicknameVerified on
     * success. A failure shows a toast and stops the chain there, so the nickname is not checked.
     */
    public final void verifyInviteCode(int gender, String birthday, String nickname, String weixin,
            String inviteCode) {
        UmengAnalyticsReporter.reportSimple("注册完善资料页1-开始校验邀请码", 1510);
        Disposable perfectInfoSubscription = ApiService.getInstance().submitInviteCode(inviteCode)
                .subscribe(response -> onNicknameVerified(gender, birthday, nickname, weixin, inviteCode, response),
                        new ApiCallback("/z3/jmgn/zgnfde-dngg-xrbg") {
                            @Override
                            public void onError(ForestException error) {
                                String message = error.getMessage();
                                ToastUtil.showToastBottom(PerfectInfoActivity1.this, TextUtils.isEmpty(message) ? "查收验证码失败!" : message);
                            }
                        });
        compositeDisposable.add(perfectInfoSubscription);
    }

    /**
     * Checks the nickname, then the birthday, then the wechat id (only when the switch is on and
     * gender is 1), showing the first failing message and returning. Example: a woman with the
     * switch on and id "abc12" passes the empty check but fails the length check, since 5 < 6.
     */
    public final void submitProfile() {
        UmengAnalyticsReporter.reportSimple("注册完善资料页1-下一步", 1509);
        String nickname = edtNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToastBottom(App.getInstance(), "请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showToastBottom(App.getInstance(), "请填写生日");
            return;
        }
        // Stays empty when the switch is off, so no wechat id is sent for either gender.
        String weixin = "";
        if (BrandUtil.isWxSwitchOn()){
            weixin = edWechat.getText().toString().trim();
            if (gender == 1 && TextUtils.isEmpty(weixin)) {
                ToastUtil.showToastBottom(App.getInstance(), "请输入微信号");
                return;
            }

            if (gender == 1 && weixin.length() < 6) {
                ToastUtil.showToastBottom(App.getInstance(), "请填写真实的微信账号，填写虚假账号/无效账号可能会被封号");
                return;
            }
        }

        // A non-empty code goes through the invite check first; otherwise the nickname check runs
        // directly with an empty code.
        String inviteCode = edtInviteCode.getText().toString().trim();
        if (!TextUtils.isEmpty(inviteCode)) {
            verifyInviteCode(gender, birthday, nickname, weixin, inviteCode);
        } else {
            verifyNickname(gender, birthday, nickname, weixin, inviteCode);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Syncs the radio buttons, label colors and wechat rows with gender. For gender 1 the wechat
     * rows are made visible only when the switch is on; with the switch off this branch leaves
     * their visibility as it was.
     */
    public final void refreshGenderView() {
        if (gender == 0) {
            llWechat.setVisibility(View.GONE);
            llWechatHint.setVisibility(View.GONE);
            tvWeixin.setVisibility(View.GONE);
            rb1.setChecked(true);
            rb2.setChecked(false);
            tvMan.setTextColor(ContextCompat.getColor(this, R.color.color_253362));
            tvNv.setTextColor(ContextCompat.getColor(this, R.color.color_C2C2C2));
        } else {
            if (BrandUtil.isWxSwitchOn()) {//是否显示微信字段
                llWechat.setVisibility(View.VISIBLE);
                llWechatHint.setVisibility(View.VISIBLE);
                tvWeixin.setVisibility(View.VISIBLE);//显示微信号
            }
            rb1.setChecked(false);
            rb2.setChecked(true);
            tvMan.setTextColor(ContextCompat.getColor(this, R.color.color_C2C2C2));
            tvNv.setTextColor(ContextCompat.getColor(this, R.color.color_DD5657));
        }
    }

    /**
     * dateStr is the text shown in shengriTv, and birthday is the value kept for submission; both
     * come from DatePickerDialog.
     */
    private void onBirthdayPicked(String dateStr, String birthday) {
        UmengAnalyticsReporter.reportSimple("完善资料页1-点击选择了生日日期", 1504);
        shengriTv.setText(dateStr);
        this.birthday = birthday;
    }

    public final void initDatePicker() {
        datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setOnDateSelectedListener(
                (dateStr, birthday) -> onBirthdayPicked(dateStr, birthday));
    }

    public final void initListeners() {
        edtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text leaves the flag untouched, while any non-empty text that differs from
                // the last generated name marks it as user-edited. Example: with "A" generated,
                // typing "AB" sets the flag to false.
                if (!TextUtils.isEmpty(editable)) {
                    if (!nickname.equals(editable.toString())) {
                        nicknameEdited = false;
                    }
                }
            }
        });

        // The focus listeners only report analytics events when each field gains focus; they do
        // not change state.
        edtNickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    UmengAnalyticsReporter.reportSimple("注册完善资料页1-手动输入昵称", 1506);
                }
            }
        });

        edtInviteCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    UmengAnalyticsReporter.reportSimple("注册完善资料页1-输入邀请码", 1507);
                }
            }
        });

        edWechat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    UmengAnalyticsReporter.reportSimple("注册完善资料页1-输入微信号", 1508);
                }
            }
        });
    }

    public LocationHelper requestTask;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released when the activity is destroyed, if it was ever set.
        if (requestTask != null) {
            requestTask.destroy();
        }
    }
}
