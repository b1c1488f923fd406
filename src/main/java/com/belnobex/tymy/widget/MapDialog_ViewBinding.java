/*
 * Butter Knife binding for MapDialog: it fills the four view fields from the source layout and
 * routes clicks on the cancel and confirm views to the dialog's onClick. DebouncingOnClickListener
 * ignores further clicks until a re-enable task it posts to the main thread has run, which limits
 * rapid repeated taps. unbind clears the fields and listeners and throws on a second call.
 */
package com.belnobex.tymy.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.belnobex.tymy.R;

public class MapDialog_ViewBinding implements Unbinder {
    public MapDialog target;

    /**
     * Kept so unbind can remove the click listeners set here.
     */
    public View cancelView;
    public View confirmView;

    @UiThread
    public MapDialog_ViewBinding(final MapDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has another class.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MapDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.mTvAddress = null;
        target.mEtSearch = null;
        target.mRvContent = null;

        // Removing the listeners stops clicks from reaching a dialog whose fields are already
        // null.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
