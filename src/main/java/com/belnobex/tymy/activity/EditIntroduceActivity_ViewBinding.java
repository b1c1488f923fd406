/*
 * Connects EditIntroduceActivity's title, back image, confirm button, text field and counter to
 * its fields, and sends taps on the back image and confirm button to onViewClicked. The two
 * clickable views are also held here so that unbind can remove their listeners before dropping
 * every reference. unbind must run exactly once, after construction.
 */
package com.belnobex.tymy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class EditIntroduceActivity_ViewBinding implements Unbinder {
  public EditIntroduceActivity target;

  public View imageClickView;

  public View btnRightView;

  @UiThread
  public EditIntroduceActivity_ViewBinding(final EditIntroduceActivity target, View source) {
    this.target = target;

    View view;
    // If any required id is missing from source or has the wrong view class, binding fails
    // immediately with a message naming the field.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.activity_base_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    imageClickView = view;
    // Both listeners call the same handler, which tells them apart by view id. Each listener also
    // captures target until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field and counter need no listener here; the activity attaches its own in
    // setupListeners after binding.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvFontCount = Utils.findRequiredViewAsType(source, R.id.tv_font_count, "field 'tvFontCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditIntroduceActivity target = this.target;
    // target was cleared on the first unbind, so any later call ends here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.ivImage = null;
    target.btnRight = null;
    target.etContent = null;
    target.tvFontCount = null;

    // Removing the listeners breaks the link from the views back to the activity that the
    // anonymous handlers hold.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
