/*
 * Hosts a PiazzaFragment created with argument 1 under a title, and lets the user start
 * publishing. A tap on iv_publish first checks whether the guest period has expired; if it has, a
 * reused GuestExpiredDialog is shown. Otherwise a loading indicator appears and the server is
 * asked for the publish fee. When that request succeeds or fails, the indicator is hidden and a
 * publish screen opens for a result with request code 1001. The fee passed is the returned coin
 * value, or a fixed fallback on error.
 */
package com.belnobex.tymy.activity;

import io.reactivex.disposables.Disposable;

import app.subscriber.ApiCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import analytics.UmengAnalyticsReporter;

import app.api2.ApiService;

import app.dialog2.GuestExpiredDialog;

import app.survey.profile.SurveyProfile;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.juyuan.FajieMuActivity;
import com.belnobex.tymy.bean.respond.CheckPublishBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.fragment.PiazzaFragment;

import java.util.TreeMap;

import publish.PublishGate;

public class MyDynamicActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.iv_publish)
    public TextView ivPublish;

    public PublishGate publishGate;
    /**
     * Asks checkContentPublish(1) for the fee. On success, onPublishCheckPassed passes the
     * returned coin value on; on error, the fallback fee is used. The publish screen opens either
     * way, and the loading indicator shown by publishDynamic is hidden on both paths.
     */
    public final void requestPublishCheck() {
        Disposable disposable = ApiService.getInstance()
                .checkContentPublish(1)
                .subscribe(bean -> this.onPublishCheckPassed(bean),
                        new ApiCallback("/z3/kapyp/jmgn-bespufx") {
                            @Override
                            public void onError(ForestException errorInfor) {
                                MyDynamicActivity.this.hideLoading();
                                // On failure, open the publish screen with a fee of 120
                                MyDynamicActivity.this.openPublishActivity(120);
                            }
                        });
        // Kept in compositeDisposable so the request can be disposed together with the other
        // subscriptions held there.
        compositeDisposable.add(disposable);
    }

    private void onPublishCheckPassed(CheckPublishBean checkPublishBean) throws Exception {
        hideLoading();
        openPublishActivity(checkPublishBean.getCoin());
    }

    /**
     * Same flow as requestPublishCheck, but it goes through checkPublishContent and ends in
     * openFajieActivity; the ApiCallback is given the same path string.
     */
    public final void requestFajieCheck() {
        Disposable disposable = ApiService.getInstance()
                .checkPublishContent(1)
                .subscribe(bean -> this.onFajieCheckPassed(bean),
                        new ApiCallback("/z3/kapyp/jmgn-bespufx") {
                            @Override
                            public void onError(ForestException errorInfor) {
                                MyDynamicActivity.this.hideLoading();
                                // On failure, open the publish screen with a fee of 120
                                MyDynamicActivity.this.openFajieActivity(120);
                            }
                        });
        compositeDisposable.add(disposable);
    }

    private void onFajieCheckPassed(CheckPublishBean checkPublishBean) throws Exception {
        hideLoading();
        openFajieActivity(checkPublishBean.getCoin());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyDynamicActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife binds txtTitle and ivPublish before super.onCreate
        // runs, so those fields are already non-null during the base class's onCreate.
        setContentView(R.layout.activity_my_dynamic);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        txtTitle.setText(R.string.user_center_broadcast);
        publishGate = new PublishGate(0, this);

        // replace rather than add means any fragment already in the fragment_piazza container is
        // swapped for the new one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_piazza, PiazzaFragment.newInstance(1));
        transaction.commit();
    }

    @OnClick({R.id.iv_finish, R.id.iv_publish})
    public void onViewClicked(View view) {
        // Ids other than iv_finish and iv_publish fall through without any action.
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_publish:
                onPublishClicked(1);
                break;
        }
    }

    public void onPublishClicked(int type) {
        // The static flag is read on each tap rather than cached, so a change to it takes effect
        // at the next attempt.
        if (SurveyProfile.guestExpired) {
            showGuestExpiredDialog();
            return;
        }

        publishDynamic(type);
    }

    public final void showGuestExpiredDialog() {
        // The dialog is built once and reused on later taps.
        if (guestDialog == null) {
            guestDialog = new GuestExpiredDialog(this, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        guestDialog.show();
    }
    public GuestExpiredDialog guestDialog;

    /**
     * type 2 routes to the Fajie check. Every other value, including the 1 sent by iv_publish,
     * goes to the publish check and also reports an analytics event with the map {type=1}. The map
     * is built on both branches but sent only on the second.
     */
    public final void publishDynamic(int type) {
        showLoading("");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("type", 1);

        if (type == 2) {
            requestFajieCheck();
        } else {
            requestPublishCheck();
            UmengAnalyticsReporter.reportEvent("约会-发布", 4141, treeMap);
        }
    }


    /**
     * Both open methods use request code 1001, so results from the two publish screens arrive
     * under the same code.
     */
    public final void openPublishActivity(int fee) {
        Intent intent = new Intent(this, PublishDynamicActivity.class);
        intent.putExtra("fee", fee);
        startActivityForResult(intent, 1001);
    }

    public final void openFajieActivity(int fee) {
        Intent intent = new Intent(this, FajieMuActivity.class);
        intent.putExtra("fee", fee);
        startActivityForResult(intent, 1001);
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    @Override
    public void initImmersionBar() {
        // After the base setup, the immersion bar is set to fit system windows, handle the
        // keyboard with mode 3, use dark status-bar text and leave the navigation bar alone.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }
}
