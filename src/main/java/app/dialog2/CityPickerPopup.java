/*
 * Full-width, two-column picker: a province list, and the cities of the selected province. The
 * constructor merges caller-supplied hot entries with regions loaded from the bundled region.json.
 * It wires a province adapter that refills the city adapter on each selection, and it shows the
 * first province's cities at the start. Picking a city reports an analytics event, hands the city
 * to the listener and dismisses the popup. selectedType only decides which synthetic first entry
 * loadRegions prepends.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.DialogCityAdapter;
import com.belnobex.tymy.adapter.DialogProvinceAdapter;
import com.belnobex.tymy.bean.Province;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import analytics.UmengAnalyticsReporter;

import okio.BufferedSource;
import okio.Okio;

public class CityPickerPopup extends PopupWindow {
    public final DialogCityAdapter cityAdapter;
    public List<Province.City> cities;
    public final RecyclerView cityList;
    public CitySelectListener listener;
    public Context mContext;
    public final RecyclerView provinceList;
    /**
     * The values 0 and 1 each select a prepended entry in loadRegions. Any other value adds none.
     */
    public int selectedType;

    public interface CitySelectListener {
        void onCitySelected(Province.City city);
    }

    /**
     * listener must not be null, because it is called without a check when a city is picked.
     */
    public CityPickerPopup(Context context, List<Province> hotCities, int selectedType, CitySelectListener listener) {
        super(context);
        this.mContext = context;
        this.selectedType = selectedType;
        View view = LinearLayout.inflate(context, R.layout.dialog_city_single_selection, null);
        setContentView(view);
        setWidth(-1);
        setHeight(-2);
        setAnimationStyle(R.style.anim_top_to_bottom_style);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returning true stops these events at the interceptor, before the popup's own touch
        // handling sees them.
        setTouchInterceptor(new View.OnTouchListener() {
            // Consumes touches outside the popup (ACTION_OUTSIDE)
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == 4) {
                    return true;
                }
                return false;
            }
        });
        // Order matters here: hot entries come first, then the region list, so index 0 is the
        // first hot entry when any are given.
        List<Province> mData = new ArrayList<>();
        if (hotCities != null && !hotCities.isEmpty()) {
            mData.addAll(hotCities);
        }
        List<Province> data = loadRegions();
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
        }
        this.listener = listener;
        this.provinceList = (RecyclerView) view.findViewById(R.id.recycler_province);
        this.cityList = (RecyclerView) view.findViewById(R.id.recycler_city);
        // Placeholder list for the city adapter. The real cities arrive through setData below and
        // on each province selection.
        this.cities = new ArrayList(4);
        this.provinceList.setLayoutManager(new LinearLayoutManager(context));
        this.cityList.setLayoutManager(new LinearLayoutManager(context));
        DialogProvinceAdapter provinceAdapter = new DialogProvinceAdapter(context, mData, new DialogProvinceAdapter.OnProvinceSelectedListener() {
            @Override
            public void onProvinceSelected(Province oldProvince, Province province) {
                // Replaces the city column with the chosen province's cities. oldProvince is not
                // used.
                CityPickerPopup.this.cityAdapter.setData(province.getCities());
                UmengAnalyticsReporter.reportSimple("约会-不限地区-选择省", 4122);
            }
        });
        DialogCityAdapter dialogCityAdapter = new DialogCityAdapter(context, this.cities, new DialogCityAdapter.OnCitySelectedListener() {
            @Override
            public void onCitySelected(Province.City city, boolean firstLevel) {
                TreeMap<String, Object> tempArgs = new TreeMap<>();
                tempArgs.put("city", city.getName());
                UmengAnalyticsReporter.reportEvent("约会-不限地区-选择市", 4123, tempArgs);
                // The listener is notified before the popup dismisses itself.
                CityPickerPopup.this.listener.onCitySelected(city);
                CityPickerPopup.this.dismiss();
            }
        });
        this.cityAdapter = dialogCityAdapter;
        this.provinceList.setAdapter(provinceAdapter);
        this.cityList.setAdapter(dialogCityAdapter);
        // mData must hold at least one province here. With no hot cities and a null or empty
        // region list, get(0) throws.
        this.cityAdapter.setData(mData.get(0).getCities());
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24, limit the height to the space below the anchor
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Reads the whole asset as UTF-8, prepends the synthetic entry chosen by selectedType, then
     * appends the provinces Gson parses from the JSON. Returns null on an IOException. Other
     * throwables are rethrown after the reader is closed.
     */
    public final List<Province> loadRegions() {
        BufferedSource jsonReader = null;
        try {
            jsonReader = Okio.buffer(Okio.source(App.getInstance().getAssets().open("region.json")));
            String jsonStr = jsonReader.readByteString().utf8();
            Type type = new TypeToken<List<Province>>() {
            }.getType();
            List<Province> data = new ArrayList<>();
            // Type 0 starts with a "nearby" entry, type 1 with an "any region" entry
            if (this.selectedType == 0) {
                Province all = new Province();
                all.setName("附近");
                Province.City horCity = new Province.City();
                horCity.setName("附近");
                horCity.setCode("0");
                List<Province.City> citys = new ArrayList<>(1);
                citys.add(horCity);
                all.setCities(citys);
                data.add(all);
            } else if (this.selectedType == 1) {
                Province all = new Province();
                all.setName("不限地区");
                Province.City horCity = new Province.City();
                horCity.setName("不限地区");
                horCity.setCode("0");
                List<Province.City> citys = new ArrayList<>(1);
                citys.add(horCity);
                all.setCities(citys);
                data.add(all);
            }
            // The parsed provinces follow any synthetic entry, which keeps that entry at index 0
            // of the returned list.
            data.addAll((List) new Gson().fromJson(jsonStr, type));
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return data;
        } catch (IOException e2) {
            e2.printStackTrace();
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }
}
