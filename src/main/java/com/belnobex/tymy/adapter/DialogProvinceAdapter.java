/*
 * Lists provinces in the picker dialog and highlights the one held in selectedProvince, compared
 * by object identity. The constructor selects the first province. bind gives the selected row a
 * theme-colour background with white text. A click on another row moves the selection, passes the
 * old and new province to OnProvinceSelectedListener and redraws every row.
 */
package com.belnobex.tymy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.Province;

import java.util.List;

public class DialogProvinceAdapter extends RecyclerView.Adapter<DialogProvinceAdapter.ProvinceViewHolder> {
    public Context context;
    public List<Province> provinces;
    public Province selectedProvince;
    public OnProvinceSelectedListener listener;
    public int themeColor;

    /**
     * With a null or empty list, selectedProvince stays null and no row is highlighted until the
     * first click.
     */
    public DialogProvinceAdapter(Context context, List<Province> provinces, @NonNull OnProvinceSelectedListener listener) {
        this.context = context;
        this.provinces = provinces;
        if (provinces != null && !provinces.isEmpty()) {
            this.selectedProvince = provinces.get(0);
        }
        this.listener = listener;
        this.themeColor = this.context.getResources().getColor(R.color.themeColor);
    }

    @NonNull
    @Override
    public ProvinceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_dialog_provice_city, parent, false);
        return new ProvinceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProvinceViewHolder viewHolder, int i) {
        viewHolder.bind(provinces.get(i));
    }

    @Override
    public int getItemCount() {
        return provinces == null ? 0 : provinces.size();
    }

    public class ProvinceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        public TextView nameView;
        public Province province;

        public ProvinceViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            nameView=itemView.findViewById(R.id.tv_city);
            rootView.setOnClickListener(this);
        }

        public void bind(Province province) {
            this.province = province;
            nameView.setTag(province);
            nameView.setText(this.province.getName());
            // An equal but distinct Province instance does not count as selected, because this is
            // a reference comparison.
            boolean isSelected = this.province == selectedProvince;
            rootView.setBackgroundColor(isSelected ? themeColor : context.getResources().getColor(R.color.white));
            nameView.setTextColor(isSelected ? context.getResources().getColor(R.color.white) :
                    context.getResources().getColor(R.color.black));
        }

        @Override
        public void onClick(View view) {
            if (selectedProvince == province) {
                // 当前省份已被选中
                return;
            }
            // The previous province is kept so the listener receives both; it is null on the first
            // click after an empty start.
            Province oldProvince = selectedProvince;
            selectedProvince = this.province;
            rootView.setBackgroundColor(themeColor);
            listener.onProvinceSelected(oldProvince,selectedProvince);
            // Rebinding all rows removes the old highlight; the background set above only covers
            // this row until then.
            notifyDataSetChanged();
        }
    }

    public interface OnProvinceSelectedListener {
        void onProvinceSelected(Province oldProvince, Province selectedProvince);
    }
}
