/*
 * Wires AppraiseAddActivity's layout into its view fields in the constructor and undoes this in
 * unbind. Each field is looked up by id in the source view; findRequiredView fails when the id is
 * absent, and the cast is checked against the expected type. Four views get a debouncing listener
 * that calls the activity's onViewClicked with the clicked view: the report text, the add-custom
 * text, back and the appraise button. onViewClicked has to tell them apart by id. Each of the four
 * is also kept in a view* field so unbind can take its listener off. unbind may run only once: a
 * second call throws.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.RoundAngleImageView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binds AppraiseAddActivity's views into its fields and sends clicks on four of them to
 * onViewClicked; unbind undoes both.
 */
public class AppraiseAddActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind; a null here means the binding is
     * already undone.
     */
    public AppraiseAddActivity target;

    /**
     * Held only to remove click listeners in unbind. Back and appraise have no field in the
     * activity, so these are the only references to them here.
     */
    public View viewTvReport;
    public View viewTvAddCustomAppraise;
    public View viewIvBack;
    public View viewBtnAppraise;

    @UiThread
    public AppraiseAddActivity_ViewBinding(final AppraiseAddActivity target, View source) {
        this.target = target;

        View view;
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundAngleImageView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The description names the field and the method, so a missing id gives an error saying
        // what the view was for.
        view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
        target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
        viewTvReport = view;
        // ButterKnife's debouncing listener drops a click that lands right after another, so two
        // taps together call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.receiveTab = Utils.findRequiredViewAsType(source, R.id.receive_tab, "field 'receiveTab'", FlexboxLayout.class);
        target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'tvSelectedNum'", TextView.class);
        target.selectedTab = Utils.findRequiredViewAsType(source, R.id.selected_tab, "field 'selectedTab'", FlexboxLayout.class);
        target.availableTab = Utils.findRequiredViewAsType(source, R.id.available_tab, "field 'availableTab'", FlexboxLayout.class);
        target.tvEmptyReceiveTab = Utils.findRequiredViewAsType(source, R.id.tv_empty_receive_tab, "field 'tvEmptyReceiveTab'", TextView.class);
        target.tvEmptySelectedTab = Utils.findRequiredViewAsType(source, R.id.tv_empty_selected_tab, "field 'tvEmptySelectedTab'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_custom_appraise, "field 'tvAddCustomAppraise' and method 'onViewClicked'");
        target.tvAddCustomAppraise = Utils.castView(view, R.id.tv_add_custom_appraise, "field 'tvAddCustomAppraise'", TextView.class);
        viewTvAddCustomAppraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
        target.mTvAppraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise, "field 'mTvAppraise'", TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
        // Back has no activity field; the view is held only in viewIvBack.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_appraise, "method 'onViewClicked'");
        viewBtnAppraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppraiseAddActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's references to the views makes any later use of them fail as a
        // null reference rather than touch a stale layout.
        target.btnRight = null;
        target.txtTitle = null;
        target.ivAvatar = null;
        target.ivStatus = null;
        target.tvName = null;
        target.tvReport = null;
        target.tvInfo = null;
        target.receiveTab = null;
        target.tvSelectedNum = null;
        target.selectedTab = null;
        target.availableTab = null;
        target.tvEmptyReceiveTab = null;
        target.tvEmptySelectedTab = null;
        target.tvAddCustomAppraise = null;
        target.mTvLabel = null;
        target.mTvAppraise = null;
        target.mIvSex = null;

        // Removing the listeners frees the views from the anonymous listeners, which reach the
        // activity through the captured target.
        viewTvReport.setOnClickListener(null);
        viewTvReport = null;
        viewTvAddCustomAppraise.setOnClickListener(null);
        viewTvAddCustomAppraise = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnAppraise.setOnClickListener(null);
        viewBtnAppraise = null;
    }
}
