/*
 * Screen where the user reports a location problem. On creation it checks the location permissions
 * and, if they are granted, starts a LocationHelper that reports fixes back through
 * onLocationChanged. Each fix updates the shared fields errorCode, locationStatus and the adjusted
 * coordinates. submitFeedback later sends those fields, the typed city name and ApiService's
 * stored home coordinates to reportError. On success SubmitCallback closes the screen; on error
 * the ApiCallback only dismisses the loading dialog and shows the message.
 */
package com.belnobex.tymy.activity;

import app.login.LocationHelper;

import app.util.CoordinateConverter;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

import app.widget.LocationListener;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

import app.permission.PermissionChecker;

public class FeedbackLocationActivity extends BaseActivity implements LocationListener {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.et_city)
    public EditText etCity;

    public LocationHelper locationHelper;
    /**
     * 1 when permission was granted at creation, else 0; it is sent as is in the report.
     */
    public int hasLocationPermission = 0;
    public int locationStatus = 0;
    /**
     * These are the values sent when no fix has arrived: coordinates "0", and errorCode -1 until
     * the first onLocationChanged call overwrites it.
     */
    public String currentLatitude = "0";
    public String currentLongitude = "0";
    public int errorCode = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_location);
        ButterKnife.bind(this);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText("反馈定位异常");
        if (PermissionChecker.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            hasLocationPermission = 1;
            startLocation();
        } else {
            hasLocationPermission = 0;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The raw error code is stored for every fix, failing or not; only a code of 0 counts as
        // success.
        errorCode = aMapLocation.getErrorCode();
        if (aMapLocation.getErrorCode() == 0) {
            locationStatus = 1;
            // 定位成功回调信息，设置相关消息
            currentLatitude = String.valueOf(CoordinateConverter.adjustLatitude(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            currentLongitude = String.valueOf(CoordinateConverter.adjustLongitude(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        } else {
            // On failure the last good coordinates are kept; only the status goes back to 0.
            locationStatus = 0;
        }
    }

    @OnClick({R.id.iv_image, R.id.tv_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_feedback:
                // The text is trimmed so that input of only spaces counts as empty and is rejected
                // with a toast instead of being submitted.
                String currentCityName = etCity.getText().toString().trim();
                if (TextUtils.isEmpty(currentCityName)) {
                    ToastUtil.showToastBottom(this, "请输入您当前所在城市名称");
                    return;
                }
                submitFeedback(currentCityName);
                break;
        }
    }

    public final void submitFeedback(String cityName) {
        showLoadingDialog("");
        // A TreeMap with String ordering keeps the keys sorted, so the request parameters always
        // come out in the same alphabetical order.
        TreeMap<String, Object> nullMap = new TreeMap<>(String::compareTo);
        nullMap.put("havaLocationPermission", hasLocationPermission);
        nullMap.put("locationStatus", locationStatus);
        nullMap.put("mapLocationStatus", errorCode);
        nullMap.put("currentCityName", cityName);
        nullMap.put("currentLatitude", currentLatitude);
        nullMap.put("currentLongitude", currentLongitude);
        // Home coordinates come from static fields on ApiService, not from this screen's own fix.
        nullMap.put("homeLatitude", ApiService.latitude);
        nullMap.put("homeLongitude", ApiService.longitude);
        Disposable disposable = ApiService.getInstance()
                .reportError(1, "location-debug", nullMap)
                .subscribe(new SubmitCallback(this), new ApiCallback("/z3/hgopzfrn/arv") {
                    @Override
                    public void onError(ForestException ex) {
                        dismissLoadingDialog();
                        ToastUtil.showToastBottom(App.getInstance(), ex.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Static, and holding only a WeakReference, so a pending request does not keep the activity
     * reachable; if the activity has been collected when the result arrives, nothing happens.
     */
    public static class SubmitCallback implements Consumer<ResultObject> {

        public WeakReference<FeedbackLocationActivity> activityRef;

        public SubmitCallback(FeedbackLocationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject data) {
            if (activityRef == null || activityRef.get() == null) return;
            FeedbackLocationActivity activity = activityRef.get();
            activity.dismissLoadingDialog();
            activity.finish();
            // The toast uses the application context because the activity has just been finished.
            ToastUtil.showToastCenter(App.getInstance(), "提交成功");
        }
    }


    /**
     * The helper is created and given this listener on the first call only; later calls call start
     * on the same instance.
     */
    public final void startLocation() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
            locationHelper.setListener(this);
        }
        locationHelper.start();
    }

}
