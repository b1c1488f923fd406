/*
 * Connects PerfectInfoActivity1 to its layout. The constructor finds each view by id under source,
 * stores it in the matching target field, and gives the six clickable views listeners that forward
 * to target.onClick. unbind reverses this, clearing the target's view fields and detaching those
 * listeners, and can succeed only once per binding.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class PerfectInfoActivity1_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null afterwards marks the binding as released.
     */
    public PerfectInfoActivity1 target;

    /**
     * Kept only so unbind can remove the click listeners. tv_random_nickname and iv_back have no
     * field on the target, so these references are the only place this class holds them.
     */
    public View rb1View;
    public View rb2View;
    public View shengriTvView;
    public View tvNextView;
    public View randomNicknameView;
    public View backView;

    @UiThread
    public PerfectInfoActivity1_ViewBinding(PerfectInfoActivity1 target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing under source, with the description
        // string in the message, so a layout lacking any of these ids fails at bind time rather
        // than later.
        target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
        // Views that are both a field and a click target are found once and then cast, so the same
        // instance is stored and gets the listener.
        view = Utils.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onClick'");
        target.rb1 = Utils.castView(view, R.id.rb1, "field 'rb1'", RadioButton.class);
        rb1View = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, which
        // sends the view to the activity's single onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rb2, "field 'rb2' and method 'onClick'");
        target.rb2 = Utils.castView(view, R.id.rb2, "field 'rb2'", RadioButton.class);
        rb2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNv = Utils.findRequiredViewAsType(source, R.id.tv_nv, "field 'tvNv'", TextView.class);
        target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
        target.edWechat = Utils.findRequiredViewAsType(source, R.id.ed_wechat, "field 'edWechat'", EditText.class);
        target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
        target.llWechatHint = Utils.findRequiredViewAsType(source, R.id.ll_wechatHint, "field 'llWechatHint'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.shengri_tv, "field 'shengriTv' and method 'onClick'");
        target.shengriTv = Utils.castView(view, R.id.shengri_tv, "field 'shengriTv'", TextView.class);
        shengriTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edtInviteCode = Utils.findRequiredViewAsType(source, R.id.edt_invite_code, "field 'edtInviteCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound only for its click; no target field is set.
        view = Utils.findRequiredView(source, R.id.tv_random_nickname, "method 'onClick'");
        randomNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PerfectInfoActivity1 target = this.target;
        // A second unbind throws, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtNickname = null;
        target.rb1 = null;
        target.tvMan = null;
        target.rb2 = null;
        target.tvNv = null;
        target.tvWeixin = null;
        target.edWechat = null;
        target.llWechat = null;
        target.llWechatHint = null;
        target.shengriTv = null;
        target.edtInviteCode = null;
        target.tvNext = null;

        // Removing the listeners means these views no longer reference this binding or its target
        // after release.
        rb1View.setOnClickListener(null);
        rb1View = null;
        rb2View.setOnClickListener(null);
        rb2View = null;
        shengriTvView.setOnClickListener(null);
        shengriTvView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        randomNicknameView.setOnClickListener(null);
        randomNicknameView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
