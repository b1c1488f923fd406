/*
 * Connects UserInfoFragment2 to its layout. The constructor looks up each bound view in source and
 * assigns it to the fragment's field; for the seven option labels it also keeps the view and
 * installs a DebouncingOnClickListener that forwards to onClick. unbind reverses this: it nulls
 * the fragment's view fields, removes those click listeners and drops its own references, so it
 * can succeed once per binding.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class UserInfoFragment2_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here is how unbind detects a
     * second call.
     */
    public UserInfoFragment2 target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    public View viewAge;
    public View viewShenggao;
    public View viewTizhong;
    public View viewCity;
    public View viewShouru;
    public View viewXueli;
    public View viewHunyi;

    @UiThread
    public UserInfoFragment2_ViewBinding(UserInfoFragment2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found in source, so the layout must contain
        // every one of these ids.
        target.popupLine = Utils.findRequiredView(source, R.id.popup_line, "field 'popupLine'");
        // The description string names the field and method for the error message; castView then
        // checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'onClick'");
        target.tvAge = Utils.castView(view, R.id.tv_age, "field 'tvAge'", TextView.class);
        viewAge = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been released, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shenggao, "field 'tvShenggao' and method 'onClick'");
        target.tvShenggao = Utils.castView(view, R.id.tv_shenggao, "field 'tvShenggao'", TextView.class);
        viewShenggao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tizhong, "field 'tvTizhong' and method 'onClick'");
        target.tvTizhong = Utils.castView(view, R.id.tv_tizhong, "field 'tvTizhong'", TextView.class);
        viewTizhong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shouru, "field 'tvShouru' and method 'onClick'");
        target.tvShouru = Utils.castView(view, R.id.tv_shouru, "field 'tvShouru'", TextView.class);
        viewShouru = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xueli, "field 'tvXueli' and method 'onClick'");
        target.tvXueli = Utils.castView(view, R.id.tv_xueli, "field 'tvXueli'", TextView.class);
        viewXueli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hunyi, "field 'tvHunyi' and method 'onClick'");
        target.tvHunyi = Utils.castView(view, R.id.tv_hunyi, "field 'tvHunyi'", TextView.class);
        viewHunyi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // infoEdt and rootView have no click handler, so no extra reference to them is kept.
        target.infoEdt = Utils.findRequiredViewAsType(source, R.id.info_edt, "field 'infoEdt'", EditText.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoFragment2 target = this.target;
        // A second unbind throws here instead of failing later on the fields already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popupLine = null;
        target.tvAge = null;
        target.tvShenggao = null;
        target.tvTizhong = null;
        target.tvCity = null;
        target.tvShouru = null;
        target.tvXueli = null;
        target.tvHunyi = null;
        target.infoEdt = null;
        target.rootView = null;

        // Listeners are cleared through the kept views, because the fragment's fields were already
        // nulled above; each kept view is then released.
        viewAge.setOnClickListener(null);
        viewAge = null;
        viewShenggao.setOnClickListener(null);
        viewShenggao = null;
        viewTizhong.setOnClickListener(null);
        viewTizhong = null;
        viewCity.setOnClickListener(null);
        viewCity = null;
        viewShouru.setOnClickListener(null);
        viewShouru = null;
        viewXueli.setOnClickListener(null);
        viewXueli = null;
        viewHunyi.setOnClickListener(null);
        viewHunyi = null;
    }
}
