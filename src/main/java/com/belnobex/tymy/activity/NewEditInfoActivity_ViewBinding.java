/*
 * Binds the profile-editing screen of a NewEditInfoActivity by looking up each view by resource id
 * in the source tree and storing it in the activity's fields. Taps on fourteen views are sent to
 * the activity's single onViewClicked handler. The constructor keeps its own reference to every
 * view that gets a listener, so unbind can later detach those listeners, clear the activity's view
 * fields and drop all references. unbind works only once: it nulls target as it starts, and a
 * second call finds it null and throws.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.CircleProgress;

public class NewEditInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    public NewEditInfoActivity target;

    /**
     * Each of these fourteen fields holds a view that got a click listener. Only the head image
     * also has a field on the activity, so for the other thirteen this is the only handle unbind
     * has to remove the listener.
     */
    public View viewRivHeadImg;
    public View viewIvBack;
    public View viewTvPreview;
    public View viewFlUserIntroduce;
    public View viewFlUserWechat;
    public View viewFlUserCity;
    public View viewFlUserBirthday;
    public View viewFlUserJob;
    public View viewFlUserHobby;
    public View viewFlUserHeight;
    public View viewFlUserWeight;
    public View viewFlUserEducation;
    public View viewFlUserIncome;
    public View viewTvKeepData;

    /**
     * Every lookup here is required. If source lacks one of the ids, or a view is of a different
     * class than asked for, the Utils call fails with an exception that quotes the description
     * string, and no binding after that point is made.
     */
    @UiThread
    public NewEditInfoActivity_ViewBinding(final NewEditInfoActivity target, View source) {
        this.target = target;

        View view;
        target.ivBgHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_bg_headimg, "field 'ivBgHeadimg'", ImageView.class);
        // The head image is both a field and a click target. It is fetched once as a plain View,
        // cast for the activity's RoundedImageView field, and the uncast reference is kept for the
        // listener and for unbind.
        view = Utils.findRequiredView(source, R.id.riv_head_img, "field 'rivHeadImg' and method 'onViewClicked'");
        target.rivHeadImg = Utils.castView(view, R.id.riv_head_img, "field 'rivHeadImg'", RoundedImageView.class);
        viewRivHeadImg = view;
        // The debouncing listener drops rapid repeat clicks before calling doClick. The tapped
        // view v is passed on because it is the only thing that tells the shared handler which of
        // the fourteen views was pressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are only assigned, not listened to. Each still has to exist with its stated
        // class: for example cpg_progress must be a CircleProgress and edt_user_nickname an
        // EditText, or the cast fails.
        target.tvPerfectPercent = Utils.findRequiredViewAsType(source, R.id.tv_perfect_percent, "field 'tvPerfectPercent'", TextView.class);
        target.tvUserIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_user_introduce, "field 'tvUserIntroduce'", TextView.class);
        target.flWechat = Utils.findRequiredViewAsType(source, R.id.fl_wechat, "field 'flWechat'", FrameLayout.class);
        target.tvUserWechat = Utils.findRequiredViewAsType(source, R.id.tv_user_wechat, "field 'tvUserWechat'", TextView.class);
        target.tvBaseInfoPercent = Utils.findRequiredViewAsType(source, R.id.tv_base_info_percent, "field 'tvBaseInfoPercent'", TextView.class);
        target.edtUserNickname = Utils.findRequiredViewAsType(source, R.id.edt_user_nickname, "field 'edtUserNickname'", EditText.class);
        target.tvUserCity = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'tvUserCity'", TextView.class);
        target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tvUserBirthday'", TextView.class);
        target.tvUserJob = Utils.findRequiredViewAsType(source, R.id.tv_user_job, "field 'tvUserJob'", TextView.class);
        target.tvUserHobby = Utils.findRequiredViewAsType(source, R.id.tv_user_hobby, "field 'tvUserHobby'", TextView.class);
        target.tvUserHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'tvUserHeight'", TextView.class);
        target.tvUserWeight = Utils.findRequiredViewAsType(source, R.id.tv_user_weight, "field 'tvUserWeight'", TextView.class);
        target.tvUserEducation = Utils.findRequiredViewAsType(source, R.id.tv_user_education, "field 'tvUserEducation'", TextView.class);
        target.tvUserIncome = Utils.findRequiredViewAsType(source, R.id.tv_user_income, "field 'tvUserIncome'", TextView.class);
        target.cpgProgress = Utils.findRequiredViewAsType(source, R.id.cpg_progress, "field 'cpgProgress'", CircleProgress.class);
        // Back and every click target after it have no field on the activity. Only a listener is
        // set, and the view is stored here so that unbind can reach it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preview, "method 'onViewClicked'");
        viewTvPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_user_introduce, "method 'onViewClicked'");
        viewFlUserIntroduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_user_wechat, "method 'onViewClicked'");
        viewFlUserWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_user_city, "method 'onViewClicked'");
        viewFlUserCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_user_birthday, "method 'onViewClicked'");
        viewFlUserBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_user_job, "method 'onViewClicked'");
        viewFlUserJob = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_user_hobby, "method 'onViewClicked'");
        viewFlUserHobby = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_user_height, "method 'onViewClicked'");
        viewFlUserHeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_user_weight, "method 'onViewClicked'");
        viewFlUserWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_user_education, "method 'onViewClicked'");
        viewFlUserEducation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_user_income, "method 'onViewClicked'");
        viewFlUserIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last click target. Any later view added to the layout with a listener needs its own
        // stored field and a matching clear in unbind.
        view = Utils.findRequiredView(source, R.id.tv_keep_data, "method 'onViewClicked'");
        viewTvKeepData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Copies target into a local and nulls the field before doing anything else. A second call
     * then hits the null check and throws instead of touching views that are already cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewEditInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor filled on the activity, so the activity no longer
        // holds references into the view tree after unbind.
        target.ivBgHeadimg = null;
        target.rivHeadImg = null;
        target.tvPerfectPercent = null;
        target.tvUserIntroduce = null;
        target.flWechat = null;
        target.tvUserWechat = null;
        target.tvBaseInfoPercent = null;
        target.edtUserNickname = null;
        target.tvUserCity = null;
        target.tvUserBirthday = null;
        target.tvUserJob = null;
        target.tvUserHobby = null;
        target.tvUserHeight = null;
        target.tvUserWeight = null;
        target.tvUserEducation = null;
        target.tvUserIncome = null;
        target.cpgProgress = null;

        // The anonymous listeners capture target, so each one is removed through the stored view
        // to break the link from the views back to the activity. Each stored reference is then
        // dropped.
        viewRivHeadImg.setOnClickListener(null);
        viewRivHeadImg = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvPreview.setOnClickListener(null);
        viewTvPreview = null;
        viewFlUserIntroduce.setOnClickListener(null);
        viewFlUserIntroduce = null;
        viewFlUserWechat.setOnClickListener(null);
        viewFlUserWechat = null;
        viewFlUserCity.setOnClickListener(null);
        viewFlUserCity = null;
        viewFlUserBirthday.setOnClickListener(null);
        viewFlUserBirthday = null;
        viewFlUserJob.setOnClickListener(null);
        viewFlUserJob = null;
        viewFlUserHobby.setOnClickListener(null);
        viewFlUserHobby = null;
        viewFlUserHeight.setOnClickListener(null);
        viewFlUserHeight = null;
        viewFlUserWeight.setOnClickListener(null);
        viewFlUserWeight = null;
        viewFlUserEducation.setOnClickListener(null);
        viewFlUserEducation = null;
        viewFlUserIncome.setOnClickListener(null);
        viewFlUserIncome = null;
        viewTvKeepData.setOnClickListener(null);
        viewTvKeepData = null;
    }
}
