/*
 * Dialog that lets the user pick several cities across provinces. Tapping a province swaps the
 * city list to that province's cities. Each picked city appears as a tappable chip in the
 * selection bar. The city adapter reports picks through setCitySelected, which adds or removes
 * chips. Tapping a chip removes it and its city from the shared selection list. Confirm dismisses
 * the dialog and hands that list to the CityHolder callback.
 */
package com.belnobex.tymy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.DialogCityAdapter;
import com.belnobex.tymy.adapter.DialogProvinceAdapter;
import com.belnobex.tymy.bean.Province;
import com.belnobex.tymy.widget.LineDecoration;

import java.util.List;

import app.widget.CityHolder;

/**
 * <pre>
 *      desc   : 城市多选分级
 * </pre>
 */
public class CityMultiSelectionPicker extends BaseDialogFragment {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.recycler_province)
    public RecyclerView mRecyclerProvince;
    @BindView(R.id.recycler_city)
    public RecyclerView mRecyclerCity;
    @BindView(R.id.layout_selected)
    public LinearLayout mLayoutSelected;


    public List<Province> provinces;
    public DialogCityAdapter cityAdapter;
    /**
     * The same list object is given to the city adapter, edited in place when a chip is removed,
     * and returned to the callback on confirm, so all three see one selection.
     */
    public List<Province.City> selectedCities;
    public CityHolder callback;

    public CityMultiSelectionPicker(List<Province> provinces, List<Province.City> disSelectCities) {
        this.provinces = provinces;
        this.selectedCities = disSelectCities;
    }

    /**
     * Confirm dismisses first and then passes the shared list; the callback is used without a null
     * check, so setCallback must run before confirm can be tapped.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                callback.setCities(selectedCities);
                break;
        }
    }

    public void setCallback(CityHolder callback) {
        this.callback = callback;
    }

    @Override
    public void initView() {
        mRecyclerProvince.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerCity.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerProvince.addItemDecoration(new LineDecoration());
        mRecyclerCity.addItemDecoration(new LineDecoration());
        DialogProvinceAdapter provinceAdapter = new DialogProvinceAdapter(getContext(), provinces, this::onProvinceSelected);
        cityAdapter = new DialogCityAdapter(getContext(), selectedCities, this::setCitySelected);

        mRecyclerProvince.setAdapter(provinceAdapter);
        mRecyclerCity.setAdapter(cityAdapter);
        // The city list is preloaded with the first province's cities; the guard skips this when
        // the list is null, empty or starts with null.
        if (provinces != null && !provinces.isEmpty() && provinces.get(0) != null) {
            cityAdapter.setData(provinces.get(0).getCities());
        }

        // One chip is built for each preselected city, so the bar matches the list when the dialog
        // opens.
        for (Province.City selectedCity : selectedCities) {
            setCitySelected(selectedCity, true);
        }
    }

    private void onProvinceSelected(Province oldProvince, Province newProvince) {
        cityAdapter.setData(newProvince.getCities());
    }

    /**
     * Adding inflates a chip tagged with the city. Removing finds the chip by that tag, and
     * View.findViewWithTag compares tags with equals, so City equality decides which chip goes.
     */
    public final void setCitySelected(Province.City city, boolean selected) {
        if (!selected) {
            mLayoutSelected.removeView(mLayoutSelected.findViewWithTag(city));
            return;
        }
        TextView tvItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.picker_multi_selected, null);
        tvItem.setText(city.getName());
        tvItem.setTag(city);
        tvItem.setOnClickListener(v -> removeSelectedView(v));
        // Explicit params are needed because inflating with a null parent ignores the layout
        // root's own params; 13 is a right margin in pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 13, 0);
        mLayoutSelected.addView(tvItem, lp);
    }


    private void removeSelectedView(View v) {
        mLayoutSelected.removeView(v);
        Province.City tag = (Province.City) v.getTag();
        // List.remove(Object) drops the first equal entry; the adapter is then redrawn so that
        // city's row shows the removal.
        selectedCities.remove(tag);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_city_multi_selection;
    }

    @Override
    public void initParams(@Nullable Bundle savedInstanceState) {
        // These assign the same three views as the ButterKnife binding, looked up by id on
        // rootView.
        mRecyclerProvince = rootView.findViewById(R.id.recycler_province);
        mRecyclerCity = rootView.findViewById(R.id.recycler_city);
        mLayoutSelected = rootView.findViewById(R.id.layout_selected);
    }

    @Override
    public void onStart() {
        super.onStart();
        window.setWindowAnimations(R.style.anim_top_to_bottom_style);
    }

    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }
}
