/*
 * Bottom dialog with a map on which the user picks a location, then reports it as a Province.City.
 * Finished camera moves are reverse geocoded, and the result fills the address label and the
 * shared latitude, longitude, address and city fields that the confirm click later packages.
 * Typing in the search box schedules an input-tip request after 500 ms of quiet, scoped to the
 * current city, and choosing a tip moves the camera. initParams builds the map and the tip
 * adapter, and initData then attaches listeners to them, so initParams has to run first. A confirm
 * with trialCount zero opens a pay dialog instead.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.adapter.MapSearchAdapter;
import com.belnobex.tymy.bean.Province;
import com.belnobex.tymy.fragment.BaseDialogFragment;
import com.belnobex.tymy.fragment.BaseFragment;
import com.belnobex.tymy.fragment.CityFragment;

import java.util.ArrayList;
import java.util.List;

import analytics.UmengAnalyticsReporter;
import app.login.LocationHelper;
import app.widget.ProgressCallback;
import app.widget.SimpleTextWatcher;

/**
 * Acts as the map's camera listener, the geocoder's listener and the listener of each tip request;
 * onCameraChange and onGeocodeSearched are left empty.
 */
public class MapDialog extends BaseDialogFragment implements AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener {

    @BindView(R.id.map)
    public TextureMapView mMapView;
    @BindView(R.id.tv_address)
    public TextView mTvAddress;
    @BindView(R.id.et_search)
    public EditText mEtSearch;
    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;

    /**
     * Set in initParams from the map view; moveCameraTo dereferences it, so it must be set before
     * any camera move.
     */
    public AMap aMap;
    /**
     * Starts empty and is filled by the last known location, a fresh fix or a non-empty
     * reverse-geocode city; it scopes every tip query and becomes the name of the city passed on
     * confirm.
     */
    public String city = "";
    public GeocodeSearch geocodeSearch;
    public BaseFragment fragment;
    public LocationHelper locationHelper;
    public MapSearchAdapter searchAdapter;
    public MainDialog payDialog;
    /**
     * Camera target of the last finished move, set only by reverseGeocode; both stay 0.0 until a
     * move finishes, and these are the coordinates confirm sends.
     */
    public double latitude;
    public double longitude;
    /**
     * Last non-empty formatted address; a failed lookup hides the label but leaves this value
     * unchanged.
     */
    public String address = "";
    /**
     * Zero makes confirm open the pay dialog instead of returning a location.
     */
    public int trialCount;

    public CitySelectListener citySelectListener;
    public Handler handler = new Handler();
    /**
     * One shared Runnable instance, so removeCallbacks can find and cancel the pending search.
     */
    public Runnable searchRunnable = () -> searchWithInputText();

    public interface CitySelectListener {
        void onCitySelected(Province.City city);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_map;
    }

    @Override
    public void initData() {
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Debounce: each non-blank change cancels the pending search and schedules a new
                // one, so three letters typed within 500 ms send one request, 500 ms after the
                // last. Blank text only hides the list, and onGetInputtips drops late results when
                // the box is empty.
                if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                    handler.removeCallbacks(searchRunnable);
                    handler.postDelayed(searchRunnable, 500);
                } else {
                    mRvContent.setVisibility(View.GONE);
                }
            }
        });
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tips without a point are filtered out in onGetInputtips, so getPoint is not null
            // here.
            Tip tip = (Tip) searchAdapter.getData().get(position);
            moveCameraTo(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
            mRvContent.setVisibility(View.GONE);
            hideKeyboard(mEtSearch);
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The search key queries at once, bypassing the 500 ms delay; returning true consumes
            // the action, while other actions return false and keep default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String input = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    requestInputTips(input);
                }
                hideKeyboard(mEtSearch);
                return true;
            }
            return false;
        });
    }

    public void setCitySelectListener(CitySelectListener citySelectListener) {
        this.citySelectListener = citySelectListener;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        // The map view must receive onCreate with the saved state before getMap and any other map
        // call.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.setOnCameraChangeListener(this);
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setRotateGesturesEnabled(false);
        // If the GeocodeSearch constructor throws, geocodeSearch stays null and reverseGeocode
        // skips its lookups, so the address stays empty.
        try {
            geocodeSearch = new GeocodeSearch(activity);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_anim_style);
            window.setGravity(Gravity.BOTTOM);

            // Requests full width and a height of the screen height minus 70 dp, as converted by
            // ScreenUtils2.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenUtils2.getScreenHeight() - ScreenUtils2.dpToPx(70.0F);
        }
        // Initial position: the city chosen in CityFragment when locationCode is "1", else the
        // last known location, else a fresh fix through startLocation. The city's coordinates are
        // strings, so a non-numeric value makes parseDouble throw NumberFormatException; this
        // branch leaves city to the reverse geocode.
        if ("1".equals(CityFragment.locationCode) && CityFragment.currentCity != null) {
            double lat = Double.parseDouble(CityFragment.currentCity.getLatitude());
            double lng = Double.parseDouble(CityFragment.currentCity.getLongitude());
            moveCameraTo(lat, lng);
        } else {
            // This local helper only reads the last location; the listening helper is the field
            // created in startLocation.
            LocationHelper locationHelper = new LocationHelper();
            AMapLocation aMapLocation = locationHelper.getLastLocation();
            if (aMapLocation == null) {
                startLocation();
            } else {
                if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                    city = aMapLocation.getCity();
                }
                moveCameraTo(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            }
        }


        mRvContent.setLayoutManager(new LinearLayoutManager(activity));
        searchAdapter = new MapSearchAdapter();
        mRvContent.setAdapter(searchAdapter);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only the finished position is looked up, so a drag triggers one query rather than one
        // per intermediate camera change.
        reverseGeocode(cameraPosition);
    }

    /**
     * Records the camera target first, so latitude and longitude match the position being looked
     * up. It then queries asynchronously with radius 100 in AMap coordinates, and the answer
     * arrives in onRegeocodeSearched.
     */
    public final void reverseGeocode(CameraPosition cameraPosition) {
        latitude = cameraPosition.target.latitude;
        longitude = cameraPosition.target.longitude;
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 100, GeocodeSearch.AMAP);
        if (geocodeSearch != null) {
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Jumps without animation to zoom 17 with tilt and bearing 0; it does not touch the latitude
     * and longitude fields, which reverseGeocode sets.
     */
    public final void moveCameraTo(double latitude, double longitude) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude),
                17, 0, 0));
        aMap.moveCamera(update);
    }

    /**
     * Creates the helper and its listener once and reuses them, calling start on every invocation.
     */
    public final void startLocation() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
            locationHelper.setListener(aMapLocation -> onLocationChanged(aMapLocation));
        }
        locationHelper.start();
    }

    private void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success; any other fix is ignored and the camera stays put. Unlike
        // the other paths, city is taken even when the fix reports it empty.
        if (aMapLocation.getErrorCode() == 0) {
            moveCameraTo(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            city = aMapLocation.getCity();
        }
    }

    @Override
    public void onResume() {
        // Map view lifecycle calls mirror the fragment's, so the map pauses and resumes with it.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending search so it cannot run against views being torn down, then releases
        // the map view.
        if (handler != null) {
            handler.removeCallbacks(searchRunnable);
        }
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Success needs the success code, a result, an address and a non-empty formatted address;
        // city is replaced only by a non-empty value. On failure only the label is hidden, and
        // address and city keep their earlier values.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null
                && regeocodeResult.getRegeocodeAddress() != null
                && !TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getFormatAddress())) {

            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            if (!TextUtils.isEmpty(regeocodeAddress.getCity())){
                city = regeocodeAddress.getCity();
            }
            mTvAddress.setText(regeocodeAddress.getFormatAddress());
            address = regeocodeAddress.getFormatAddress();
            mTvAddress.setVisibility(View.VISIBLE);
        } else {
            mTvAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Results that arrive after the box was cleared are dropped.
        String input = mEtSearch.getText().toString();
        if (TextUtils.isEmpty(input))
            return;
        if (list != null && !list.isEmpty()) {
            // Keeps only tips with a point, because the item click moves the camera to that point;
            // if every tip lacks one, the list is shown empty.
            List<Tip> adapterData = new ArrayList<>();
            for (Tip tip : list) {
                if (tip.getPoint() != null) {
                    adapterData.add(tip);
                }
            }
            searchAdapter.setNewData(adapterData);
            mRvContent.setVisibility(View.VISIBLE);
        } else {
            mRvContent.setVisibility(View.GONE);
        }
    }

    private void searchWithInputText() {
        requestInputTips(mEtSearch.getText().toString());
    }

    public void requestInputTips(String keyWord) {
        // A new Inputtips object is made per request; overlapping requests each call back, and
        // whichever arrives last replaces the list.
        InputtipsQuery inputQuery = new InputtipsQuery(keyWord, city);
        Inputtips inputTips = new Inputtips(activity, inputQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View view) {
        // Confirm with trialCount 0 opens the pay dialog and returns without dismissing. Otherwise
        // confirm sends a City built from the last geocoded fields (latitude 39.9 becomes the
        // string "39.9"), and both buttons dismiss the dialog; without a listener, confirm just
        // dismisses.
        if (view.getId() == R.id.tv_confirm) {
            if (trialCount == 0) {
                showPayDialog();
                return;
            }
            if (citySelectListener != null) {
                Province.City city = new Province.City();
                city.setAddress(address);
                city.setName(this.city);
                city.setLatitude(String.valueOf(latitude));
                city.setLongitude(String.valueOf(longitude));
                citySelectListener.onCitySelected(city);
            }

        }
        dismiss();
    }

    public final void hideKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null InputMethodManager is skipped; hiding uses the search field's window token.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 显示次数已达上限弹窗
     */
    public final void showPayDialog() {
        // Built once and reused; the callback acts only when setFragment supplied a fragment. The
        // activity launch goes through that fragment with request code 32 and extra eventCode 50,
        // so the result returns to the fragment rather than to this dialog.
        if (payDialog == null) {
            payDialog = new MainDialog(activity);
            payDialog.showTitle("体验次数已用完");
            payDialog.showContent("成为会员可无限体验");
            payDialog.setConfirmText("立即开通");
            payDialog.setCallback(new ProgressCallback() {
                @Override
                public void cancel() {

                }

                @Override
                public void onProgress(int arg) {
                    if (MapDialog.this.fragment != null) {
                        UmengAnalyticsReporter.reportSimple("地图找人-立即开通", 80002);
                        UmengAnalyticsReporter.onEvent(MapDialog.this.activity, "map_pay_view_open");
                        Intent intent = new Intent(MapDialog.this.fragment.activity,
                                MemberCenterActivity.class);
                        intent.putExtra("eventCode", 50);
                        MapDialog.this.fragment.startActivityForResult(intent, 32);
                    }
                }
            });
        }
        // These analytics events are reported on every display, not only the first.
        UmengAnalyticsReporter.reportSimple("地图找人-引导付费弹窗", 80001);
        UmengAnalyticsReporter.onEvent(activity, "map_pay_view");
        payDialog.show();
    }

    public void setTrialCount(int trialCount) {
        this.trialCount = trialCount;
    }
}
