/*
 * Connects every view field of CardAdapter1.viewHolder to its view in an inflated card layout, and
 * clears them again later. The constructor looks up fourteen ids in the source view and stores
 * each one in the holder, cast to that field's type. unbind() releases the holder and nulls the
 * same fields. ButterKnife.bind in the holder's constructor creates this object, so one instance
 * exists per holder.
 */
package com.belnobex.tymy.adapter.juyuan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnobex.tymy.R;

public class CardAdapter1$viewHolder_ViewBinding implements Unbinder {
  public CardAdapter1.viewHolder target;

  @UiThread
  public CardAdapter1$viewHolder_ViewBinding(CardAdapter1.viewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is absent, so a
    // missing view fails when the holder is built rather than at first use.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.ivBadgeReal = Utils.findRequiredViewAsType(source, R.id.iv_badge_real, "field 'ivBadgeReal'", ImageView.class);
    target.ivBadgeDiamond = Utils.findRequiredViewAsType(source, R.id.iv_badge_diamond, "field 'ivBadgeDiamond'", ImageView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    // This id is cast to RelativeLayout to match the field type, so the layout element must be
    // that type or a subclass.
    target.tvFengxian = Utils.findRequiredViewAsType(source, R.id.tv_fengxian, "field 'tvFengxian'", RelativeLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSubInfo = Utils.findRequiredViewAsType(source, R.id.tv_subInfo, "field 'tvSubInfo'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvLoveCount = Utils.findRequiredViewAsType(source, R.id.tv_love_count, "field 'tvLoveCount'", TextView.class);
    target.ivLoveMessage = Utils.findRequiredViewAsType(source, R.id.iv_love_message, "field 'ivLoveMessage'", ImageView.class);
    target.ivLoveFavorite = Utils.findRequiredViewAsType(source, R.id.iv_love_favorite, "field 'ivLoveFavorite'", ImageView.class);
    target.ivLoveDetail = Utils.findRequiredViewAsType(source, R.id.iv_love_detail, "field 'ivLoveDetail'", ImageView.class);
    target.ivDislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'ivDislike'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapter1.viewHolder target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's fields are null, so any later access to them must expect null.
    target.ivPortrait = null;
    target.ivBadgeReal = null;
    target.ivBadgeDiamond = null;
    target.tvWarning = null;
    target.tvFengxian = null;
    target.tvNickname = null;
    target.tvSubInfo = null;
    target.tvDistance = null;
    target.tvLoveCount = null;
    target.ivLoveMessage = null;
    target.ivLoveFavorite = null;
    target.ivLoveDetail = null;
    target.ivDislike = null;
    target.ivLike = null;
  }
}
