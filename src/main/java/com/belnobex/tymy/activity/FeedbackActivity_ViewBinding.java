/*
 * Wires FeedbackActivity's views to its fields through ButterKnife's Utils lookups. Clicks on the
 * back image, the quick-insert row and the submit text all go to the one onViewClicked handler,
 * which tells them apart by view id. The constructor needs a source that already holds the layout,
 * because each required lookup throws when an id is missing. The three clickable views are also
 * kept in this binding's own fields so that unbind can detach their listeners. unbind clears
 * target first, so it works only once per binding.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  public View view2131362360;

  public View viewLlQuickInsert;

  public View viewTvSubmit;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // The back image is both the ivImage field and a click source, so it is found once and then
    // cast rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_back, "field 'ivImage'", ImageView.class);
    view2131362360 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been dispatched, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_quick_insert, "field 'llQuickInsert' and method 'onViewClicked'");
    target.llQuickInsert = Utils.castView(view, R.id.ll_quick_insert, "field 'llQuickInsert'", LinearLayout.class);
    viewLlQuickInsert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvFontCount = Utils.findRequiredViewAsType(source, R.id.tv_font_count, "field 'tvFontCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etConnectAccount = Utils.findRequiredViewAsType(source, R.id.et_connect_account, "field 'etConnectAccount'", EditText.class);
    // The submit text has no field on the activity; only its click is bound, and the view is kept
    // here just so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second call to unbind ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.ivImage = null;
    target.btnRight = null;
    target.ivArrow = null;
    target.llQuickInsert = null;
    target.etContent = null;
    target.tvFontCount = null;
    target.recyclerView = null;
    target.etConnectAccount = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // anonymous listeners that call into the activity.
    view2131362360.setOnClickListener(null);
    view2131362360 = null;
    viewLlQuickInsert.setOnClickListener(null);
    viewLlQuickInsert = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
