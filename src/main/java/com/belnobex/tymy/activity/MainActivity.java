package com.belnobex.tymy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.respond.CityForestObjectBean;
import com.belnobex.tymy.fragment.BigHomeFragment;
import com.belnobex.tymy.fragment.CityFragment;
import com.belnobex.tymy.fragment.LoveFragment1;
import com.belnobex.tymy.fragment.NewPiazzaFragment;
import com.belnobex.tymy.fragment.NewUserFragment;
import com.belnobex.tymy.message.chat.conversation.ChatConversationFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.belnobex.tymy.widget.VerifyDialog;
import com.belnobex.tymy.widget.ViewSwapper;
import com.belnobex.tymy.bean.UserInfo;

import app.api2.ApiService;
import app.login.LocationHelper;
import app.subscriber.ApiCallback;
import com.belnobex.tymy.exception.ForestException;
import app.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Host of the five bottom tabs (city, blind date, appointment, messages, me); a tab's index
 * (currentTab, switchTab) counts the plaza (appointment) as 1 and the blind-date deck as 2.
 */
public class MainActivity extends BaseActivity {
    /**
     * Sent as shareId/shareUid with requests; empty unless the app was opened through a share.
     */
    public static String emptyText = "";
    public static String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    public static boolean isTodayFirst = true;
    public static boolean isTodayFirstOpen = true;

    public FrameLayout mFlContent;
    public RadioGroup mRadioGroup;
    public RadioButton mRbCity;
    public RadioButton mRbBlind;
    public RadioButton mRbAppointment;
    public RadioButton mRbMessage;
    public RadioButton mRbUser;
    public ViewSwapper viewSwapper;
    public TextView mUnreadPointView;
    public View mView;
    public CityFragment cityFragment;
    public BigHomeFragment homeFragment;
    public LocationHelper locationHelper;
    public int currentTab;

    /**
     * Opens the main screen; after a sign-in (login true) the screens before it are closed.
     */
    public static void start(Context context, boolean login) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("login", login);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (login && context instanceof Activity) {
            App.finishOthers((Activity) context, MainActivity.class);
        }
    }

    public static void startMain(Activity activity, boolean login) {
        start(activity, login);
    }

    public static void setLoggedIn(Activity activity, boolean login) {
        start(activity, login);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(checkedId));
        mRbCity.setChecked(true);
    }

    private void onTabChecked(int checkedId) {
        if (checkedId == R.id.rb_city) currentTab = 0;
        else if (checkedId == R.id.rb_appointment) currentTab = 1;
        else if (checkedId == R.id.rb_blind) currentTab = 2;
        else if (checkedId == R.id.rb_message) currentTab = 3;
        else if (checkedId == R.id.rb_user) currentTab = 4;
        showTab(currentTab);
    }

    /**
     * Shows the tab's fragment in fl_content, created on first use; the other tabs' fragments
     * are hidden. A tab without a fragment shows nothing.
     */
    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getId() == R.id.fl_content) transaction.hide(fragment);
        }
        String tag = "tab" + index;
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.show(fragment);
        } else if (index == 0) {
            transaction.add(R.id.fl_content, new BigHomeFragment(), tag);
        } else if (index == 1) {
            transaction.add(R.id.fl_content, NewPiazzaFragment.newInstance(), tag);
        } else if (index == 2) {
            transaction.add(R.id.fl_content, LoveFragment1.newInstance(), tag);
        } else if (index == 3) {
            transaction.add(R.id.fl_content, new ChatConversationFragment(), tag);
        } else if (index == 4) {
            transaction.add(R.id.fl_content, new NewUserFragment(), tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The plaza's publish button: the server's publish check gives the fee, then the publish
     * screen opens with it (120 when the check fails, as on the "my posts" screen).
     */
    public void openPublish(int type) {
        compositeDisposable.add(ApiService.getInstance().checkContentPublish(type)
                .subscribe(bean -> startPublish(bean.getCoin()), new ApiCallback("/z3/kapyp/jmgn-bespufx") {
                    @Override
                    public void onError(ForestException e) {
                        startPublish(120);
                    }
                }));
    }

    private void startPublish(int fee) {
        Intent intent = new Intent(this, PublishDynamicActivity.class);
        intent.putExtra("fee", fee);
        startActivityForResult(intent, 1001);
    }

    /** A publish result reaches the plaza's feed, which reloads on it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment plaza = getSupportFragmentManager().findFragmentByTag("tab1");
        if (requestCode == 1001 && plaza instanceof NewPiazzaFragment) {
            ((NewPiazzaFragment) plaza).dynamicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Index 1 is the plaza, where the posts pages' 发布 leads to publish. */
    public void switchTab(int index) {
        RadioButton[] tabs = {mRbCity, mRbAppointment, mRbBlind, mRbMessage, mRbUser};
        if (index >= 0 && index < tabs.length) {
            tabs[index].setChecked(true);
        }
    }

    public void switchToTab(int index) {
        switchTab(index);
    }

    public void setCityFragment(CityFragment fragment) {
        cityFragment = fragment;
    }

    public void setHomeFragment(BigHomeFragment fragment) {
        homeFragment = fragment;
    }

    /**
     * Locates the device; the fix gives the coordinates that the list requests send.
     */
    public void startLocation() {
        SplashActivity.locationStarted = true;
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
            locationHelper.setListener(location -> {
                ApiService.latitude = String.valueOf(location.getLatitude());
                ApiService.longitude = String.valueOf(location.getLongitude());
            });
        }
        locationHelper.startLocation();
    }

    /**
     * The home page checked the location permission: the server learns the user's city.
     */
    public void onLocationChecked() {
        postLocationEvent();
    }

    /**
     * A home icon or banner: its web address opens in the web screen.
     */
    public void openHomeTab(CityForestObjectBean.HomeTabBean tabBean) {
        if (tabBean != null && !TextUtils.isEmpty(tabBean.getUrl())) {
            WebActivity.startWebActivity(this, tabBean.getUrl());
        }
    }

    public void handleHomeTab(CityForestObjectBean.HomeTabBean tabBean) {
        openHomeTab(tabBean);
    }

    /**
     * The city was located: the server learns the city the user is signed in from.
     */
    public void postLocationEvent() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            ApiService.getInstance().reportLoginCity(userInfo.getGender());
        }
    }

    /**
     * Asks a woman who has not passed verification to verify.
     */
    public void showVerifyDialog() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
            new VerifyDialog(this, 0).show();
        }
    }
}
