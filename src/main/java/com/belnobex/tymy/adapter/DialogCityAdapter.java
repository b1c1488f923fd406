/*
 * Lists the cities of one province in a picker dialog and tracks the chosen city in one of two
 * places: the caller's selectedCities list, which is kept to a single entry, or, when that list is
 * null, the selectedCity field. setData swaps the shown list, and bind colours each name by the
 * current selection. A row click updates the selection, notifies OnCitySelectedListener and
 * redraws every row. A location icon appears only on a row named "未知" and sends its taps to
 * onLocationClick.
 */
package com.belnobex.tymy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.Province;
import com.belnobex.tymy.bean.Province.City;

import java.util.List;

public class DialogCityAdapter extends RecyclerView.Adapter<DialogCityAdapter.CityViewHolder> {
    public Context context;
    public List<Province.City> cities;
    /**
     * When non-null, this list is the selection store and clicks change it in place, so the caller
     * that passed it in sees the change; when null, selectedCity holds the selection instead.
     */
    public List<Province.City> selectedCities;
    public Province.City selectedCity;
    public OnCitySelectedListener listener;
    public int themeColor;

    /**
     * cities starts null, so getItemCount reports zero rows until setData is called.
     */
    public DialogCityAdapter(Context context,List<Province.City> selectedCities, OnCitySelectedListener listener) {
        this.context = context;
        this.selectedCities = selectedCities;
        this.listener = listener;
        this.themeColor = context.getResources().getColor(R.color.themeColor);
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_dialog_provice_city, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder viewHolder, int i) {
        viewHolder.bind(cities.get(i));
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    /**
     * Replaces the shown list by reference and redraws all rows without touching the selection, so
     * a city picked under another province stays selected until the next click.
     */
    public void setData(List<Province.City> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        public TextView nameView;
        public ImageView locationIcon;
        public City city;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            nameView=itemView.findViewById(R.id.tv_city);
            locationIcon=itemView.findViewById(R.id.iv_loaction);
            rootView.setOnClickListener(this);
        }

        public void bind(City city) {
            this.city = city;
            nameView.setTag(city);
            // The icon gets this holder as its click listener, so onClick can tell an icon tap
            // from a row tap by view id.
            if ("未知".equals(this.city.getName())) {
                locationIcon.setVisibility(View.VISIBLE);
                locationIcon.setOnClickListener (this);
            }else {
                locationIcon.setVisibility(View.GONE);
            }

           nameView.setText(this.city.getName());
            // Selection is matched by code, not by object identity, so a City from another list
            // instance with the same code still shows as selected.
            boolean isSelected = false;
            if (selectedCities != null) {
                for (City selectedCity : selectedCities) {
                    if (selectedCity.getCode().equals(city.getCode())) {
                        isSelected = true;
                        break;
                    }
                }
            }else {
                if (selectedCity != null) {
                    isSelected= city.getCode().equals(selectedCity.getCode());
                }
            }
            nameView.setTextColor(isSelected ? themeColor : ContextCompat.getColor(context,R.color.black));
        }

        @Override
        public void onClick(View view) {
            // A tap on the location icon only calls onLocationClick and leaves the selection as it
            // was.
            if (view.getId()==R.id.iv_loaction) {
                if(listener!=null){
                    listener.onLocationClick();
                }
            }else {
                if (selectedCities != null) {
                    // The stored instance with the same code is reused before the list is cleared
                    // and refilled, so the list ends up holding exactly one city.
                    for (City selectedCity : selectedCities) {
                        if (selectedCity.getCode().equals(city.getCode())) {
                            city= selectedCity;
                            break;
                        }
                    }

                    selectedCities.clear();
                    selectedCities.add(city);
                    nameView.setTextColor(themeColor);
                    listener.onCitySelected(city, true);
                    // Rebinding every row turns the previously highlighted city black again; the
                    // colour set above covers only the moment before the rebind.
                    notifyDataSetChanged();
                }else {
                    // Clicking the city that is already selected returns early here, so the
                    // listener hears nothing for a repeat click in this mode.
                    if (selectedCity != null && city.getCode().equals(selectedCity.getCode())) {
                        return;
                    }
                    selectedCity=city;
                    nameView.setTextColor(themeColor);
                    listener.onCitySelected(city, true);

                    notifyDataSetChanged();
                }

            }

        }
    }

    public interface OnCitySelectedListener {
        /**
         * Both calls in this adapter pass true for isLastSelect.
         */
        void onCitySelected(City city, boolean isLastSelect);
        /**
         * A default no-op, so listeners that only care about selection need not implement it.
         */
        default void onLocationClick(){};
    }
}
