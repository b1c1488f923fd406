/*
 * Binds each ApplyListResponseBean row to a list item: the applicant's nickname, a
 * gender-dependent contact label, a formatted creation time, an avatar with the default avatar
 * options and a rounded picture, both loaded through Glide. The items field holds the same list
 * given to the base adapter, and convert uses it to hide the divider under the final row. Tapping
 * the avatar opens NewPersonalDetailsActivity for that user. Tapping the picture opens
 * AlbumPreviewActivity with its URL. Tapping the contact label hands the bean to the
 * ItemClickListener set through setListener, if there is one.
 */
package com.belnobex.tymy.adapter;

import app.dialog2.RoundedCornerTransform;
import app.util.DateUtils;
import app.util2.ImageLoader;
import app.widget.ThrottledClickListener;
import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.activity.NewPersonalDetailsActivity;
import com.belnobex.tymy.bean.ApplyListResponseBean;
import com.belnobex.tymy.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ApplyListAdapter extends BaseQuickAdapter<ApplyListResponseBean, BaseViewHolder> {


    public List<ApplyListResponseBean> items = new ArrayList<>();
    public Activity activity;
    public ItemClickListener listener;

    public ApplyListAdapter(Activity activity, int layoutResId, @Nullable List<ApplyListResponseBean> data) {
        super(layoutResId, data);

        // Keeps the same list reference the base adapter shows, so the last-row check in convert
        // compares against the adapter's current size rather than a separate copy.
        this.items = data;
        this.activity = activity;


    }

    @Override
    public void convert(BaseViewHolder helper, ApplyListResponseBean item) {
        ImageView iv_item_logo = helper.getView(R.id.iv_item_logo);
        ImageView iv_item_pic = helper.getView(R.id.iv_item_pic);
        TextView tv_item_userName = helper.getView(R.id.tv_item_userName);
        TextView tv_item_contact = helper.getView(R.id.tv_item_contact);
        TextView tv_item_date = helper.getView(R.id.tv_item_date);


        tv_item_userName.setText(item.getUserInfo().getNickname());
        // A gender of 0 picks R.string.contact_him; any other value picks R.string.contact_her.
        tv_item_contact.setText(activity.getResources().getString(item.getUserInfo().getGender() == 0 ? R.string.contact_him : R.string.contact_her));
        tv_item_date.setText(DateUtils.formatTimestamp(item.getCreateTime()));


        Glide.with(activity)
                .load(item.getUserInfo().getAvatar())
                .apply(ImageLoader.getDefaultAvatarOptions())
                .into(iv_item_logo);

        // If the picture fails to load, R.mipmap.icon_jzsb is shown instead, and the corners are
        // rounded by RoundedCornerTransform with an argument of 5.
        Glide.with(activity).load(item.getImg())
                .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(5)))
                .into(iv_item_pic);
        // Holders are recycled, so both branches must set visibility explicitly or a reused holder
        // would keep its old state; with three items, position 2 hides the divider and positions 0
        // and 1 show it.
        if (helper.getAdapterPosition()==items.size()-1){
            helper.getView(R.id.view_item_line).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.view_item_line).setVisibility(View.VISIBLE);
        }

        iv_item_logo.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                UserInfo uinfo = item.getUserInfo();
                // Does nothing when the activity or the item's user info is null; the uid is
                // narrowed to int and 8 is passed through unchanged.
                if (getActivity() != null && uinfo != null) {
                    NewPersonalDetailsActivity.startSimple(getActivity(), uinfo.getAvatar(), uinfo.getNickname(), (int) uinfo.getUid(), 8);
                }
            }
        });

        tv_item_contact.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // When no listener has been set, taps on the contact label are ignored.
                if (getListener() != null) getListener().onItemSelected(item);
            }
        });

        iv_item_pic.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                AlbumPreviewActivity.startFromUrl(getActivity(), item.getImg());
            }
        });
    }

    private Activity getActivity() {
        return activity;
    }

    private ItemClickListener getListener() {
        return this.listener;
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public ApplyListAdapter setListener(ItemClickListener mListener) {
        this.listener = mListener;
        return this;
    }

    /**
     * Callback that receives the bean whose contact label was tapped.
     */
    public interface ItemClickListener {
        void onItemSelected(ApplyListResponseBean item);
    }


}
