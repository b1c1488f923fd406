/*
 * Binds the view fields of a UserAlbumAdapter.ViewHolder to views found by id in an item layout,
 * and clears them again. The constructor looks up each required view under the given source and
 * stores it on the target. unbind nulls every field and can succeed only once, because a second
 * call finds target null and throws.
 */
package com.belnobex.tymy.adapter.juyuan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belnobex.tymy.R;

public class UserAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
    public UserAlbumAdapter.ViewHolder target;

    @UiThread
    public UserAlbumAdapter$ViewHolder_ViewBinding(UserAlbumAdapter.ViewHolder target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws, naming the field, when the id is missing under
        // source or the view is not of the given class, so the layout must contain all nine ids.
        target.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", RoundedImageView.class);
        target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", ImageView.class);
        target.mFlMask = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'mFlMask'", FrameLayout.class);
        target.mMask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mMask'", ImageView.class);
        target.mType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mType'", TextView.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumber'", TextView.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAlbumAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any later unbind call fail the check
        // above.
        this.target = null;

        target.mPhoto = null;
        target.mVideo = null;
        target.mFlMask = null;
        target.mMask = null;
        target.mType = null;
        target.mNumber = null;
        target.llStatus = null;
        target.ivStatus = null;
        target.tvStatus = null;
    }
}
