/*
 * Shows and edits the loaded user's privacy settings: a selector of levels and three switches,
 * where a checked switch means the matching status is 0. onCreate loads the user by the uid kept
 * in MmkvStore. initView then fills the selector and wires listeners, and refreshUi copies the
 * stored statuses into the widgets and subscribes to four PublishSubjects. Most widget changes are
 * pushed into a subject, debounced, and turned by sendPrivacyUpdate into one server request that
 * fills a single slot and passes -1 in the others. Weakly held callbacks then store the level or
 * roll the widget back, and onStop saves the switch states locally.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.api2.ApiService;

import app.subscriber.ApiCallback;

import app.user.UserManager;

import app.dialog2.GuestExpiredDialog;

import app.widget.ProgressCallback;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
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
import com.belnobex.tymy.widget.SingleSelectView1;
import com.belnobex.tymy.widget.SwitchItem;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.functions.Consumer;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_image) //2131362360
    public ImageView mIvImage;
    @BindView(R.id.txt_title) //2131363475
    public TextView mTxtTitle;
    @BindView(R.id.personal_select)
    public SingleSelectView1 mPersonalSelect;
    @BindView(R.id.tb_hide_distance)
    public SwitchItem mTbHideDistance;
    @BindView(R.id.hide_account_tip)
    public TextView mHideAccountTip;
    @BindView(R.id.tb_hide_account)
    public SwitchItem mTbHideAccount;
    @BindView(R.id.block_title_verify_video)
    public View mTitle;
    @BindView(R.id.tb_hide_verify_video)
    public SwitchItem mTbHideVerifyVideo;

    /**
     * Loaded from UserManager for the stored uid, with 0 used when none is stored. It may be null,
     * and then the selector gets no options and refreshUi and onStop do nothing.
     */
    public UserInfo currentUser;
    public int gender;
    public GuestExpiredDialog memberDialog;

    /**
     * These receive raw widget events. refreshUi subscribes to them with a debounce, so a burst of
     * taps sends only the last value.
     */
    public PublishSubject<Integer> personalSubject;
    public PublishSubject<Boolean> distanceSubject;
    public PublishSubject<Boolean> accountSubject;
    public PublishSubject<Boolean> videoVerifySubject;

    /**
     * Confirm restores the selector, opens VerifyActivity with eventCode 7 and finishes this
     * screen. Cancel only restores the selector.
     */
    public ProgressCallback selectListener = new ProgressCallback() {
        @Override
        public void onProgress(int position) {
            mPersonalSelect.restoreSelect();
            Intent intent = new Intent(PrivacyActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 7);
            startActivity(intent);
            finish();
        }

        @Override
        public void cancel() {
            mPersonalSelect.restoreSelect();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);

        personalSubject = PublishSubject.create();
        distanceSubject = PublishSubject.create();
        accountSubject = PublishSubject.create();
        videoVerifySubject = PublishSubject.create();

        currentUser = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));

        // initView fills the selector's options before refreshUi picks an index among them.
        initView();
        refreshUi();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (currentUser == null) {
            return;
        }
        // Switch positions are written to the loaded local user on every stop, whether or not the
        // server requests succeeded. Checked becomes 0 and unchecked becomes 1.
        currentUser.setLocationStatus(mTbHideDistance.isChecked() ? 0 : 1);
        currentUser.setAccountStatus(mTbHideAccount.isChecked() ? 0 : 1);
        currentUser.setVideoVerifyStatus(mTbHideVerifyVideo.isChecked() ? 0 : 1);
        UserManager.getInstance().saveUser(currentUser);
    }

    public final void initView() {
        toolbar.setBackgroundColor(ContextCompat.getColor(PrivacyActivity.this, R.color.white));
        mTxtTitle.setText("隐私设置");
        // Shows the image view that onViewClicked treats as a back button.
        mIvImage.setVisibility(View.VISIBLE);

        // Options are set only when a user is loaded. Without a user the selector stays empty and
        // refreshUi returns before selecting.
        if (currentUser != null) {
            final String[] titles = getResources().getStringArray(R.array.privacy_personal_detail);
            mPersonalSelect.setData(Arrays.asList(titles));
        }

        // Listeners only forward values into the subjects. Network work starts from the
        // subscriptions made in refreshUi.
        mPersonalSelect.setChooseListener(this::onPersonalChooseIndex);
        mTbHideDistance.setOnCheckedChangeListener(this::onLocationToggled);
        mTbHideAccount.setOnCheckedChangeListener(this::onHideAccountChanged);
        mTbHideVerifyVideo.setOnCheckedChangeListener(this::onVerifyVideoToggled);

    }


    public final void refreshUi() {
        // Returning here also skips the subscriptions below. With no user loaded, events pushed
        // into the subjects then reach no request.
        if (currentUser == null) {
            return;
        }
        gender = currentUser.getGender();
        // The tip shows only for gender 1, the same value onHideAccountChanged checks before it
        // requires VIP.
        mHideAccountTip.setVisibility(gender == 1 ? View.VISIBLE : View.GONE);

        int privacyLevel = currentUser.getPrivacyStatus();
        boolean isHideDistance = currentUser.getLocationStatus() == 0;
        boolean isHideAccount = currentUser.getAccountStatus() == 0;
        boolean isHideVerifyVideo = currentUser.getVideoVerifyStatus() == 0;

        // Maps the stored level to a selector index, the inverse of onPersonalChooseIndex. Level 1
        // gives index 0 and level 4 gives index 1, and any other value is used as the index
        // unchanged, so 2 selects index 2.
        int selected = privacyLevel;
        switch (privacyLevel) {
            case 1:
                selected = 0;
                break;
            case 4:
                selected = 1;
                break;
        }

        // The widgets are set before the subjects are subscribed below. A PublishSubject drops
        // items sent before it has a subscriber, so any listener calls these setters cause do not
        // reach the server.
        mPersonalSelect.setSelect(selected);
        mTbHideDistance.setChecked(isHideDistance);
        mTbHideAccount.setChecked(isHideAccount);
        mTbHideVerifyVideo.setChecked(isHideVerifyVideo);

        // throttleWithTimeout emits a value only after 200 ms pass with no newer one, so quick
        // reselections send only the last. Results are observed on the main thread.
        io.reactivex.disposables.Disposable personalDisposable = personalSubject
                .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPrivacyStatusSelected);

        // The switch streams wait for 800 ms of quiet and have no observeOn. Their handlers and
        // request calls therefore run on the debounce timer's thread, not the main thread.
        io.reactivex.disposables.Disposable distanceDisposable = distanceSubject
                .throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(this::onLocationChangedDebounced);

        io.reactivex.disposables.Disposable accountDisposable = accountSubject
                .throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(this::onAccountChangedDebounced);

        io.reactivex.disposables.Disposable videoVerifyDisposable = videoVerifySubject
                .throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(this::onVideoVerifyChangedDebounced);

        // These go into the base class's compositeDisposable, which also collects each request
        // subscription made in sendPrivacyUpdate.
        compositeDisposable.add(personalDisposable);
        compositeDisposable.add(distanceDisposable);
        compositeDisposable.add(accountDisposable);
        compositeDisposable.add(videoVerifyDisposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 22 is the request code showMemberDialog starts MemberCenterActivity with. After an OK
        // result the user is reloaded, so onHideAccountChanged sees the new VIP flag.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            currentUser = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
        }
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_image) {
            onBackPressed();
        }
    }

    /**
     * Each of the four request helpers puts its value into one slot of sendPrivacyUpdate and
     * passes -1 in every other slot.
     */
    public final void requestVideoVerifyStatus(int state) {
        sendPrivacyUpdate(-1, -1, -1, -1, state, -1);
    }

    public final void requestAccountStatus(int state) {
        sendPrivacyUpdate(-1, -1, -1, state, -1, -1);
    }

    public final void requestLocationStatus(int state) {
        sendPrivacyUpdate(-1, -1, state, -1, -1, -1);
    }

    public final void requestPrivacyStatus(int privacyLevel, int visibilityPreference) {
        sendPrivacyUpdate(privacyLevel, visibilityPreference, -1, -1, -1, -1);
    }

    // A value of -1 leaves the corresponding setting unchanged
    public final void sendPrivacyUpdate(int privacyLevel, int visibilityPreference, int locationStatus,
                                   int accountStatus, int videoVerifyStatus, int photoVisibility) {
        // The success callback gets privacyLevel so it can store it. The error callback gets the
        // level and the three switch values so it can undo the widgets, and the string is passed
        // to ApiCallback as its tag. photoVisibility goes only to the server.
        io.reactivex.disposables.Disposable disposable = ApiService.getInstance()
                .updatePrivacySettings(privacyLevel, visibilityPreference, locationStatus,
                        accountStatus, videoVerifyStatus, photoVisibility)
                .subscribe(
                        new UpdateSuccessCallback(this, privacyLevel),
                        new UpdateErrorCallback(this, privacyLevel, locationStatus,
                                accountStatus, videoVerifyStatus, "/z3/jmgn/knfzpxe")
                );
        compositeDisposable.add(disposable);
    }

    public final void showMemberDialog() {
        // The dialog is built once and reused. Both buttons restore the selector, and confirm also
        // opens MemberCenterActivity for request 22, which onActivityResult handles.
        if (memberDialog == null) {
            memberDialog = new GuestExpiredDialog(this, "会员才可开启隐身哦");
            memberDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int position) {
                    Intent intent = new Intent(PrivacyActivity.this, MemberCenterActivity.class);
                    startActivityForResult(intent, 22);
                    mPersonalSelect.restoreSelect();
                }

                @Override
                public void cancel() {
                    mPersonalSelect.restoreSelect();
                }
            });
        }
        memberDialog.show();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    // region Callback Handlers

    private void onVerifyVideoToggled(int index, boolean checked) {
        videoVerifySubject.onNext(checked);
    }

    private void onHideAccountChanged(int index, boolean checked) {
        // For a gender 1 user whose isVip is 0, the switch is flipped back and the member dialog
        // is shown instead of sending a request. For example, checking the switch leaves it
        // unchecked.
        if (currentUser != null && currentUser.getGender() == 1 && currentUser.getIsVip() == 0) {
            mTbHideAccount.setChecked(!checked);
            showMemberDialog();
        } else {
            accountSubject.onNext(checked);
        }
    }

    private void onPersonalChooseIndex(int index) {
        // Index 0 sends privacy level 1. Every other index sends 4, the level that
        // onPrivacyStatusSelected reports to analytics.
        if (index == 0) {
            personalSubject.onNext(1);
        } else {
            personalSubject.onNext(4);
        }
    }

    // endregion

    // region Reactive Handlers

    private void onPrivacyStatusSelected(Integer state) throws Exception {
        final int value = state;
        // Level 4 is reported as an analytics event first. After that, both levels take the same
        // request path.
        if (value == 4) {
            UmengAnalyticsReporter.reportSimple("点击隐身", 128);
        }
        requestPrivacyStatus(value, -1);
    }


    private void onVideoVerifyChangedDebounced(Boolean isHidden) throws Exception {
        // A checked (hidden) switch is sent as 0 and an unchecked one as 1. The account and
        // location handlers below do the same, matching how refreshUi and onStop read these
        // statuses.
        int status = isHidden ? 0 : 1;
        requestVideoVerifyStatus(status);
    }

    private void onAccountChangedDebounced(Boolean isHidden) throws Exception {
        int status = isHidden ? 0 : 1;
        requestAccountStatus(status);
    }

    private void onLocationChangedDebounced(Boolean isHidden) throws Exception {
        int status = isHidden ? 0 : 1;
        requestLocationStatus(status);
    }

    private void onLocationToggled(int index, boolean checked) {
        distanceSubject.onNext(checked);
    }

    // endregion

    public static UserInfo getUserInfo(PrivacyActivity activity) {
        // Static accessor for the nested callbacks. It returns null when no user is loaded.
        return activity.currentUser;
    }


    // region API Callback Classes

    public static class UpdateSuccessCallback implements Consumer<ResultObject> {
        /**
         * Held weakly so a pending request does not keep a finished activity alive. accept returns
         * silently once the activity has been collected.
         */
        public WeakReference<PrivacyActivity> activityRef;
        public int privacyStatus;

        public UpdateSuccessCallback(PrivacyActivity activity, int privacyStatus) {
            this.activityRef = new WeakReference<>(activity);
            this.privacyStatus = privacyStatus;
        }

        @Override
        public void accept(ResultObject response) {
            if (activityRef == null || activityRef.get() == null) return;
            ToastUtil.show(App.getInstance(), "设置成功");
            // Only a level request stores its value on the in-memory user. Switch requests pass -1
            // here, and their state is saved later by onStop.
            if (privacyStatus >= 0) {
                PrivacyActivity.getUserInfo(activityRef.get()).setPrivacyStatus(privacyStatus);
            }
        }
    }

    public static class UpdateErrorCallback extends ApiCallback {
        public WeakReference<PrivacyActivity> activityRef;
        public int selectIndex;
        public int hidePosition;
        public int accountStatus;
        public int verifyStatus;

        public UpdateErrorCallback(PrivacyActivity activity, int selectIndex, int hidePosition,
                            int accountStatus, int verifyStatus, String tag) {
            super(tag);
            this.activityRef = new WeakReference<>(activity);
            this.selectIndex = selectIndex;
            this.hidePosition = hidePosition;
            this.accountStatus = accountStatus;
            this.verifyStatus = verifyStatus;
        }

        @Override
        public void onError(ForestException e) {
            // The toast shows even when the activity is gone. It uses the exception message, or
            // the fallback text when that message is empty.
            ToastUtil.show(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "设置失败" : e.getMessage());
            if (activityRef == null || activityRef.get() == null) return;
            PrivacyActivity activity = activityRef.get();
            // selectIndex holds the level that was sent (1 or 4) or -1, so only a level request
            // restores the selector.
            if (selectIndex > 0) {
                activity.mPersonalSelect.restoreSelect();
            }
            // Each switch is reset to the opposite of what was sent. For example, unchecking
            // distance sends 1, and on failure setChecked(1 == 1) checks it again. A value of -1
            // means that switch was not part of the request.
            if (hidePosition >= 0) {
                activity.mTbHideDistance.setChecked(hidePosition == 1);
            }
            if (accountStatus >= 0) {
                activity.mTbHideAccount.setChecked(accountStatus == 1);
            }
            if (verifyStatus >= 0) {
                activity.mTbHideVerifyVideo.setChecked(verifyStatus == 1);
            }
        }
    }
}
