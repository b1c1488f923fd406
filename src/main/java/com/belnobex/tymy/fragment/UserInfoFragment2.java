/*
 * Edits a set of mate requirements: age, height and weight ranges, city, income, education and
 * marriage status. After the views are bound, initPickers builds one dialog per field and then
 * calls loadRequirements, whose response is stored in requireInfo and copied into the fields and
 * labels by fillFromRequire. Each picker callback, including the city picker's, writes back into
 * the same fields, and onClick passes them in as starting values when a range dialog reopens.
 * saveProfile sends those fields to searchUsers; the two static callbacks hold the fragment weakly
 * and dismiss the loading dialog on success.
 */
package com.belnobex.tymy.fragment;

import analytics.UmengAnalyticsReporter;

import app.dialog.EducationDialog;
import app.dialog.IncomeDialog;
import app.dialog.MarriageDialog;
import app.dialog.RangeDialog;

import app.util.FileUtils2;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import app.api2.ApiService;

import app.widget.CityHolder;

import app.subscriber.ApiCallback;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.Province;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.juyuan.Education1Bean;
import com.belnobex.tymy.bean.juyuan.IncomeBean;
import com.belnobex.tymy.bean.juyuan.MarriageBean;
import com.belnobex.tymy.bean.juyuan.MateRequireInfo;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.functions.Consumer;

public class UserInfoFragment2 extends BaseFragment {

    /**
     * Cached root view; createView inflates and binds only while this is null, so later calls
     * return the same view without running initViews again.
     */
    public View contentView;

    @BindView(R.id.popup_line)
    public View popupLine;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.tv_shenggao)
    public TextView tvShenggao;
    @BindView(R.id.tv_tizhong)
    public TextView tvTizhong;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_shouru)
    public TextView tvShouru;
    @BindView(R.id.tv_xueli)
    public TextView tvXueli;
    @BindView(R.id.tv_hunyi)
    public TextView tvHunyi;

    @BindView(R.id.info_edt)
    public EditText infoEdt;
    @BindView(R.id.root_view)
    public LinearLayout rootView;

    public RangeDialog ageNumberPicker;

    /**
     * Empty map passed as the extra data of the city-click analytics event; nothing in this class
     * adds entries.
     */
    public TreeMap<String, Object> params = new TreeMap<>();

    /**
     * Range bounds are kept as strings, exactly as the range dialogs return them or as
     * fillFromRequire formats them; they stay empty until one of those sets them and are passed
     * unchanged to searchUsers.
     */
    public String ageMax = "";
    public String ageMin = "";
    public String heightMin = "";
    public String heightMax = "";
    public String weightMin = "";
    public String weightMax = "";
    /**
     * Space-joined city names shown in tvCity; saveProfile refuses to submit while this is null or
     * empty, and the names, not the codes in tvCity's tag, are what it sends.
     */
    public String city;

    public IncomeBean income;

    public Education1Bean education;

    public MarriageBean marriage;
    /**
     * Last response from fetchMateRequire, set by LoadRequireCallback just before fillFromRequire
     * reads it.
     */
    public MateRequireInfo requireInfo;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (contentView == null) {
            // Binding must come before initViews, because initPickers ends in loadRequirements,
            // whose result is written into the bound TextViews.
            contentView = View.inflate(getActivity(), R.layout.fragment_userinfo2, null);
            //初始化控件
            ButterKnife.bind(this, contentView);
            //初始化数据
            initViews();
        }
        return contentView;
    }

    public final void hideKeyboard() {
        // peekDecorView returns null when the window has no decor view yet; in that case there is
        // no window token to use, so nothing is hidden.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void initData() {
    }

    public final void initViews() {
        initPickers();
    }

    /**
     * Called by the age RangeDialog with the current, min and max values; the label shows only the
     * first value plus its unit, while min and max are stored for the request and for reopening
     * the dialog.
     */
    private void setAge(String cur, String min, String max) {
        tvAge.setText(cur + "岁");
        ageMin = min;
        ageMax = max;
    }

    /**
     * Same pattern as setAge, with the value shown in centimetres.
     */
    private void setHeight(String cur, String min, String max) {
        tvShenggao.setText(cur + "cm");
        this.heightMin = min;
        this.heightMax = max;
    }

    private void setWeight(String cur, String min, String max) {
        tvTizhong.setText(cur + "kg");
        this.weightMin = min;
        this.weightMax = max;
    }

    /**
     * Stores the whole picked bean, though saveProfile later reads only its id, using 0 when
     * nothing was picked.
     */
    private void setIncome(IncomeBean income) {
        tvShouru.setText(income.getName());
        this.income = income;
    }

    private void setEducation(Education1Bean income) {
        tvXueli.setText(income.getName());
        this.education = income;
    }

    private void setMarriage(MarriageBean income) {
        tvHunyi.setText(income.getName());
        this.marriage = income;
    }

    public EducationDialog educationPicker;
    public MarriageDialog marriagePicker;
    public IncomeDialog incomePicker;
    public RangeDialog heightPicker;
    public RangeDialog weightPicker;

    /**
     * Builds three range dialogs from lists of integer strings; the same list object is cleared
     * and refilled between them and is passed as both the min and the max choices.
     */
    public final void initPickers() {
        ArrayList<String> ages = new ArrayList<>();
        // The upper bound is exclusive, so the age choices run from "18" to "49", 32 entries.
        for (int i = 18; i < 50; i++) {
            ages.add(i + "");
        }
        ageNumberPicker = new RangeDialog(getActivity());
        ageNumberPicker.setData("选择年龄", ages, ages);
        ageNumberPicker.setCallback((s, s2, s3) -> setAge(s, s2, s3));

        ages.clear();
        // Heights run from "140" to "199", 60 entries.
        for (int i = 140; i < 200; i++) {
            ages.add(i + "");
        }
        heightPicker = new RangeDialog(getActivity());
        heightPicker.setData("选择身高", ages, ages);
        heightPicker.setCallback((s, s2, s3) -> setHeight(s, s2, s3));

        ages.clear();
        // Weights run from "30" to "99", 70 entries.
        for (int i = 30; i < 100; i++) {
            ages.add(i + "");
        }
        weightPicker = new RangeDialog(getActivity());
        weightPicker.setData("选择体重", ages, ages);
        weightPicker.setCallback((s, s2, s3) -> setWeight(s, s2, s3));

        incomePicker = new IncomeDialog(getActivity());
        incomePicker.setPickListener(income -> setIncome(income));

        educationPicker = new EducationDialog(getActivity());
        educationPicker.setListener(education -> setEducation(education));

        marriagePicker = new MarriageDialog(getActivity());
        marriagePicker.setListener(marriage -> setMarriage(marriage));

        // The network load starts only after every dialog exists; its result fills the fields that
        // onClick later hands to these dialogs.
        loadRequirements();
    }

    public final void fillFromRequire() {
        // Does nothing when either requireInfo or its info is null, so all fields and labels keep
        // their current values.
        if (requireInfo == null) {
            return;
        }

        if (requireInfo.getInfo() == null) {
            return;
        }

        // An empty city leaves any earlier value in place; otherwise the name goes into the field,
        // the label text and the label tag.
        if (!TextUtils.isEmpty(requireInfo.getInfo().getCity())) {
            this.city = requireInfo.getInfo().getCity();
            tvCity.setText(this.city);
            tvCity.setTag(this.city);
        }

        // Income, education and marriage are taken only when present with an id above 0; otherwise
        // the field keeps its previous value, which may be null and is then sent as id 0.
        if (requireInfo.getInfo().getIncome() != null
                && requireInfo.getInfo().getIncome().getId() > 0) {
            tvShouru.setText(requireInfo.getInfo().getIncome().getName());
            this.income = requireInfo.getInfo().getIncome();
        }
        if (requireInfo.getInfo().getEducation1() != null
                && requireInfo.getInfo().getEducation1().getId() > 0) {
            tvXueli.setText(requireInfo.getInfo().getEducation1().getName());
            this.education = requireInfo.getInfo().getEducation1();
        }
        if (requireInfo.getInfo().getMarriage() != null
                && requireInfo.getInfo().getMarriage().getId() > 0) {
            tvHunyi.setText(requireInfo.getInfo().getMarriage().getName());
            this.marriage = requireInfo.getInfo().getMarriage();
            marriage.setId(requireInfo.getInfo().getMarriage().getId());
        }

        // A range is shown only when both ends are positive and max is strictly greater than min;
        // for example, 25 and 30 give "25 - 30岁", while 30 and 30, or any 0 end, show the prompt
        // text and leave ageMin and ageMax unchanged.
        if (requireInfo.getInfo().getAgeMin() > 0
                && requireInfo.getInfo().getAgeMax() > 0 &&
                requireInfo.getInfo().getAgeMax() > requireInfo.getInfo().getAgeMin()) {
            this.ageMin = requireInfo.getInfo().getAgeMin() + "";
            ageMax = requireInfo.getInfo().getAgeMax() + "";
            tvAge.setText(ageMin + " - " + ageMax + "岁");
        } else {
            tvAge.setText("请选择");
        }
        // Same rule as for age; for example, 160 and 175 give "160 - 175cm".
        if (requireInfo.getInfo().getHeightMin() > 0
                && requireInfo.getInfo().getHeightMax() > 0 &&
                requireInfo.getInfo().getHeightMax() > requireInfo.getInfo().getHeightMin()) {
            this.heightMin = requireInfo.getInfo().getHeightMin() + "";
            heightMax = requireInfo.getInfo().getHeightMax() + "";
            tvShenggao.setText(heightMin + " - " + heightMax + "cm");
        } else {
            tvShenggao.setText("请选择");
        }
        // Same rule again; for example, 50 and 65 give "50 - 65kg".
        if (requireInfo.getInfo().getWeightMin() > 0
                && requireInfo.getInfo().getWeightMax() > 0 &&
                requireInfo.getInfo().getWeightMax() > requireInfo.getInfo().getWeightMin()) {
            this.weightMin = requireInfo.getInfo().getWeightMin() + "";
            weightMax = requireInfo.getInfo().getWeightMax() + "";
            tvTizhong.setText(weightMin + " - " + weightMax + "kg");
        } else {
            tvTizhong.setText("请选择");
        }
    }

    /**
     * 110 dp converted to pixels once per instance and used as the toast offset when loading the
     * requirements fails.
     */
    public int dpOffset = ScreenUtils2.dpToPx(110.0F);

    @OnClick({R.id.tv_age, R.id.tv_shenggao, R.id.tv_tizhong,
            R.id.tv_city, R.id.tv_shouru, R.id.tv_xueli, R.id.tv_hunyi})
    public void onClick(View view) {
        // Each range dialog is first given the stored bounds so it opens on the current selection;
        // the three list dialogs are shown without one.
        switch (view.getId()) {
            case R.id.tv_age:
                ageNumberPicker.setCurrentValues(ageMin, ageMax);
                ageNumberPicker.show();
                break;
            case R.id.tv_shenggao:
                heightPicker.setCurrentValues(heightMin, heightMax);
                heightPicker.show();
                break;
            case R.id.tv_tizhong:
                weightPicker.setCurrentValues(weightMin, weightMax);
                weightPicker.show();
                break;
            case R.id.tv_city:
                UmengAnalyticsReporter.reportEvent("个人详情完善资料-约会范围", 6110, params);
                // The keyboard is hidden first, and the city picker is posted to run 100 ms later
                // through tvCity instead of being shown during this click.
                hideKeyboard();
                tvCity.postDelayed(() -> showCityPicker(), 100);

                break;
            case R.id.tv_shouru:
                incomePicker.show();
                break;
            case R.id.tv_xueli:
                educationPicker.show();
                break;
            case R.id.tv_hunyi:
                marriagePicker.show();
                break;
        }
    }

    /**
     * Loaded from FileUtils2 on the first city pick and kept for later opens.
     */
    public List<Province> provinces;
    public CityMultiSelectionPicker cityPicker;
    /**
     * Cities preselected in the picker; seeded once from city, then replaced by each non-empty
     * selection.
     */
    public List<Province.City> selectedCities = new ArrayList<>();

    public final void loadRequirements() {
        // The loading dialog stays up until LoadRequireCallback or onError dismisses it.
        showLoadingDialog("");
        Disposable disposable = ApiService.getInstance().fetchMateRequire()
                .subscribe(new LoadRequireCallback(this), new ApiCallback("/z3/hafsb-bpcg/vgc-upcg-mgagxcfrs") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoadingDialog();
                        String msg = e.getMessage();
                        // When the error carries no message, a fixed text is used instead, then
                        // toasted with the dpOffset offset.
                        if (TextUtils.isEmpty(msg)) {
                            msg = "获取失败";
                        }
                        ToastUtil.showToastWithOffset(App.getInstance(), msg, dpOffset);
                    }
                });

        // Kept in the shared disposables collection with the fragment's other subscriptions.
        disposables.add(disposable);
    }

    public final void showCityPicker() {
        if (provinces == null) {
            provinces = FileUtils2.loadProvinces();
        }
        // The picker is built once and reused afterwards, so the seeding from city below happens
        // only on the first open.
        if (cityPicker == null) {
            if (!TextUtils.isEmpty(city)) {
                for (Province p : provinces) {
                    List<Province.City> cities = p.getCities();
                    //从当前地区选定过的的地点
                    for (Province.City c : cities) {
                        // Exact name match against the cities of every province; a name found in
                        // two provinces adds both.
                        if (city.equals(c.getName())) {
                            selectedCities.add(c);
                        }
                    }
                }
            }
            cityPicker = new CityMultiSelectionPicker(provinces, selectedCities);
            cityPicker.setCallback(new CityHolder() {
                @Override
                public void setCities(List<Province.City> cities) {
                    // A null or empty selection clears the label, its tag and city, so saveProfile
                    // will refuse to submit; selectedCities is left as it was.
                    if (cities == null || cities.isEmpty()) {
                        tvCity.setText("");
                        tvCity.setTag("");
                        city = "";
                        return;
                    }
                    selectedCities = cities;
                    //UI显示的文本
                    StringBuilder sb = new StringBuilder();
                    //cid
                    StringBuilder sb2 = new StringBuilder();
                    // Each name is followed by a space and each code by a comma, then the final
                    // separator is removed; for example, cities A (101) and B (102) give text "A
                    // B" and tag "101,102". The list is non-empty here, so deleteCharAt always has
                    // a character to remove.
                    for (Province.City c : cities) {
                        sb.append(c.getName()).append(" ");
                        sb2.append(c.getCode()).append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    sb2.deleteCharAt(sb2.length() - 1);
                    tvCity.setText(sb.toString());
                    tvCity.setTag(sb2.toString());
                    city = sb.toString();
                }
            });
        }
        // Shown through the child fragment manager, tagged with the picker's simple class name.
        cityPicker.show(getChildFragmentManager(), CityMultiSelectionPicker.class.getSimpleName());
    }

    public void saveProfile() {
        // Unset selections are sent as id 0, and the range strings are sent as they are, empty if
        // never chosen.
        int incomeId = income != null ? income.getId() : 0;
        int eduId = education != null ? education.getId() : 0;
        int marriageId = marriage != null ? marriage.getId() : 0;
        // City is the only field checked before the request is made.
        if (TextUtils.isEmpty(city)) {
            ToastUtil.showToastBottom(getActivity(), "请选择城市");
            return;
        }

        showLoadingDialog(null);
        Disposable disposable = ApiService.getInstance().searchUsers(ageMin,
                ageMax, heightMin, heightMax, weightMin, weightMax, city, incomeId, eduId,
                marriageId)
                .subscribe(new SaveProfileCallback(this), new ApiCallback("/z3/jmgn/jkbpcg") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoadingDialog();
                        String msg = e.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            // Falls back to a fixed failure text when the error has no message.
                            msg = "修改资料失败";
                        }
                        ToastUtil.showToastBottom(App.getInstance(), msg);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Holds the fragment through a WeakReference so the pending request does not keep it
     * reachable; accept dismisses the loading dialog, stores the response and runs
     * fillFromRequire.
     */
    public static class LoadRequireCallback implements Consumer<MateRequireInfo> {

        public WeakReference<UserInfoFragment2> reference;

        public LoadRequireCallback(UserInfoFragment2 fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void accept(MateRequireInfo mateRequireInfo) {
            UserInfoFragment2 fragment = reference.get();
            fragment.dismissLoadingDialog();
            fragment.requireInfo = mateRequireInfo;
            fragment.fillFromRequire();
        }
    }

    /**
     * On success it dismisses the loading dialog and shows a fixed toast, but only while the
     * fragment is still reachable; the response body is not read.
     */
    public static class SaveProfileCallback implements Consumer<ResultObject> {

        public WeakReference<UserInfoFragment2> reference;

        public SaveProfileCallback(UserInfoFragment2 fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (reference != null && reference.get() != null) {
                reference.get().dismissLoadingDialog();
                ToastUtil.showToastBottom(App.getInstance(), "保存成功");
            }
        }
    }
}
