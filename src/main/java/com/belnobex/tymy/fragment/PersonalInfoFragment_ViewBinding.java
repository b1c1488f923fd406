/*
 * Connects a PersonalInfoFragment to its layout by finding the seven label rows and the
 * introduction text by id and assigning them to the fragment's public fields. unbind reverses
 * this, nulling each field once, and a second call throws because target is already cleared.
 */
package com.belnobex.tymy.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.juyuan.LabelItemView;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  public PersonalInfoFragment target;

  @UiThread
  public PersonalInfoFragment_ViewBinding(PersonalInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception carrying the quoted field description if the id is missing
    // or the view has another type, so the layout must contain all eight views.
    target.liUserId = Utils.findRequiredViewAsType(source, R.id.li_user_id, "field 'liUserId'", LabelItemView.class);
    target.liInfoPerson = Utils.findRequiredViewAsType(source, R.id.li_infoPerson, "field 'liInfoPerson'", LabelItemView.class);
    target.liInfoBag = Utils.findRequiredViewAsType(source, R.id.li_infoBag, "field 'liInfoBag'", LabelItemView.class);
    target.liInfoHeart = Utils.findRequiredViewAsType(source, R.id.li_infoHeart, "field 'liInfoHeart'", LabelItemView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.liMatePerson = Utils.findRequiredViewAsType(source, R.id.li_matePerson, "field 'liMatePerson'", LabelItemView.class);
    target.liMateBag = Utils.findRequiredViewAsType(source, R.id.li_mateBag, "field 'liMateBag'", LabelItemView.class);
    target.liMateHeart = Utils.findRequiredViewAsType(source, R.id.li_mateHeart, "field 'liMateHeart'", LabelItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means later use of this binder cannot reach the fragment.
    this.target = null;

    target.liUserId = null;
    target.liInfoPerson = null;
    target.liInfoBag = null;
    target.liInfoHeart = null;
    target.tvIntroduce = null;
    target.liMatePerson = null;
    target.liMateBag = null;
    target.liMateHeart = null;
  }
}
