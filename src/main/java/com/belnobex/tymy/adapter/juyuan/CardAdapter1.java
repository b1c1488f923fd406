/*
 * Shows profile cards in a RecyclerView and forwards button taps to a listener that the caller
 * supplies. The constructor copies the given list, and remove(), setLoveCount() and addData()
 * change the list or counter and then notify the view. onBindViewHolder fills each card from its
 * DetailBean: nickname, avatar loaded with Glide, a joined info line, distance, VIP and
 * certification badges, and a remaining-count label on the first card only. Holders get their
 * views through ButterKnife, and click handlers read the listener at tap time, so setListener()
 * can run before or after binding.
 */
package com.belnobex.tymy.adapter.juyuan;

import app.user.UserManager;

import app.util.MmkvStore;
import app.util.ScreenUtils2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.respond.DetailBean;
import com.belnobex.tymy.fragment.LoveFragment1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.bumptech.glide.request.RequestOptions;

public class CardAdapter1 extends RecyclerView.Adapter<CardAdapter1.viewHolder> {
    /**
     * Adapter-owned list: the constructor and addData() append to it, and remove() deletes from
     * it.
     */
    public List<DetailBean> dataList;
    public LoveFragment1 fragment;
    /**
     * Stays null until setListener() runs, and taps are ignored while it is null.
     */
    public LoveActionListener listener;
    public int itemWidth;
    /**
     * Drives the label on the first card, and values above 15 hide that label.
     */
    public int loveCount;


    public CardAdapter1(List<DetailBean> dataList, LoveFragment1 fragment, int loveCount) {
        // Copies the element references into a new list, so later changes to the caller's list
        // don't reach the adapter.
        this.dataList = new ArrayList<>();
        this.dataList.addAll(dataList);
        this.fragment = fragment;
        this.loveCount = loveCount;
        // Computed once: screen width minus 32 dp in pixels. For example, a width of 1080 and 96
        // px for 32 dp give 984.
        itemWidth = ScreenUtils2.getScreenWidth(this.fragment.getActivity()) - ScreenUtils2.dpToPx(32.0F);
    }

    public int getDataSize() {
        // Returns 0 for a null list, unlike getItemCount(), which calls size() directly.
        if (Objects.isNull(dataList) || dataList.size() <= 0) {
            return 0;
        }
        return dataList.size();
    }

    public void remove(int index) {
        // Out-of-range indexes, including -1, are ignored and trigger no notification.
        if (index > -1 && index < dataList.size()) {
            dataList.remove(index);
            // A full refresh rebinds every card, which renews the positions the click handlers
            // captured before the later items shifted down.
            notifyDataSetChanged();
        }
    }

    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
        // A full refresh is used because the label at position 0 must be redrawn with the new
        // count.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new viewHolder(inflater.inflate(R.layout.item_card1, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so an item's id changes when an earlier item is
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int positions) {
        long myUID = MmkvStore.getLong("uid", 0L);
        UserManager.getInstance().getUserInfo(myUID);
        int position = positions;
        // Throws IndexOutOfBoundsException when position is out of range. A null element skips all
        // binding, so the recycled holder keeps its previous content.
        final DetailBean data = dataList.get(position);
        holder.itemView.getContext();
        if (!Objects.isNull(data)) {
            //心动次数
            if (loveCount > 15) {
                holder.tvLoveCount.setVisibility(View.GONE);
            } else if (position == 0) {
                holder.tvLoveCount.setVisibility(View.VISIBLE);
                // Shows what remains out of 15. For example, loveCount 3 gives "12/15" and 15
                // gives "0/15". The subtraction runs before the string join because evaluation
                // goes left to right.
                holder.tvLoveCount.setText(15 - loveCount + "/" + 15);
            } else {
                // Other positions hide the label, because a recycled holder may have shown it at
                // position 0.
                holder.tvLoveCount.setVisibility(View.GONE);
            }
            //姓名
            holder.tvNickname.setText(data.getUserInfo().getNickname());
            //头像
            Glide.with(holder.itemView)
                    .load(data.getUserInfo().getAvatar())
                    .apply(RequestOptions.placeholderOf(R.mipmap.default_love_bg))
                    .into(holder.ivPortrait);
            //资料
            String subInfo = "";
            // getUserInfo() must be non-null from here on, since only data itself is checked. The
            // info line starts with the age plus its suffix, only when the age is positive.
            if (data.getUserInfo().getAge() > 0) {
                subInfo = data.getUserInfo().getAge() + "岁";
            }
            // The meeting-city list must be non-null. City, constellation and profession are each
            // appended after " · " only when present. For example, age 25, city A, no
            // constellation and profession B give 25 with its suffix, then " · A · B". Age 0 makes
            // the line begin with the separator.
            if (data.getUserInfo().getMeetCityList().size() > 0 && !TextUtils.isEmpty(data.getUserInfo().getMeetCityList().get(0).getCityName()))
                subInfo += " · " + data.getUserInfo().getMeetCityList().get(0).getCityName();
            if (!TextUtils.isEmpty(data.getUserInfo().getConstellation()))
                subInfo += " · " + data.getUserInfo().getConstellation();
            if (!TextUtils.isEmpty(data.getUserInfo().getProfession()))
                subInfo += " · " + data.getUserInfo().getProfession();
            holder.tvSubInfo.setText(subInfo);
            //距离
            if (data.getDistance() != null && !TextUtils.isEmpty(data.getDistance())) {
                holder.tvDistance.setText("距离" + data.getDistance());
            } else {
                holder.tvDistance.setText("距离未知");
            }
            //是否vip
            UserManager.getInstance().getUserInfo(myUID);
            // Only isVip == 1 shows the diamond, and any other value hides it.
            if (data.getUserInfo().getIsVip() == 1) {
                holder.ivBadgeDiamond.setVisibility(View.VISIBLE);
            } else {
                holder.ivBadgeDiamond.setVisibility(View.GONE);
            }
            //是否女神
            if (data.getUserInfo().getGender() == 1) {
                // For gender 1, goddess status takes priority: goddessStatus 1 loads the goddess
                // badge through Glide, otherwise verifyStatus 2 sets the face badge directly,
                // otherwise the badge is hidden.
                if (data.getUserInfo().getGoddessStatus() == 1) {
                    holder.ivBadgeReal.setVisibility(View.VISIBLE);
                    Glide.with(App.getInstance())
                            .load(R.drawable.ic_goddess_certification_badge)
                            .into(holder.ivBadgeReal);
                } else if (data.getUserInfo().getVerifyStatus() == 2) {
                    holder.ivBadgeReal.setVisibility(View.VISIBLE);
                    holder.ivBadgeReal.setImageResource(R.mipmap.ic_face_certification_badge);
                } else {
                    holder.ivBadgeReal.setVisibility(View.GONE);
                }
            } else {
                holder.ivBadgeReal.setVisibility(View.GONE);
            }
            // For gender other than 1, the badge shows exactly when verifyStatus is 2, with the
            // face certification image. For gender 1 the choice made above stays in place.
            if (data.getUserInfo().getGender() != 1 && data.getUserInfo().getVerifyStatus() == 2) {
                holder.ivBadgeReal.setVisibility(View.VISIBLE);
                holder.ivBadgeReal.setImageResource(R.mipmap.ic_face_certification_badge);
            } else if (data.getUserInfo().getGender() != 1) {
                holder.ivBadgeReal.setVisibility(View.GONE);
            }
            //隐藏风险
            if (data.getUserInfo().getIsVip() == 0 && data.getUserInfo().getVerifyStatus() == 0) {
                holder.tvFengxian.setVisibility(View.GONE);
            } else {
                holder.tvFengxian.setVisibility(View.GONE);
            }
            // Handlers are replaced on every bind, so a recycled holder never keeps the previous
            // item's handlers.
            holder.ivLoveMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMessageClick();
                    }
                }
            });

            holder.ivLoveFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes type 0, the position captured at bind time, and the holder.
                        // addData() only appends, so earlier captured positions stay correct.
                        listener.onFavoriteClick(0, position, holder);
                    }
                }
            });

            holder.ivLoveDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDetailClick();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void addData(List<DetailBean> data) {
        dataList.addAll(data);
        if (getItemCount() > 0) {
            // New items sit at the end. For example, 3 existing plus 2 added gives start 5 - 2 = 3
            // and count 2. Nothing is notified while the list stays empty.
            notifyItemRangeInserted(getItemCount() - data.size(), data.size());
        }
    }

    /**
     * Callbacks for the three card buttons; only onFavoriteClick identifies the card, by its
     * position and holder.
     */
    public interface LoveActionListener {
        void onMessageClick();

        void onFavoriteClick(int type, int position, viewHolder holder);

        void onDetailClick();
    }

    public void setListener(LoveActionListener listener) {
        this.listener = listener;
    }

    /**
     * The annotated fields are filled by CardAdapter1$viewHolder_ViewBinding. Each id must exist
     * in item_card1 with a compatible view type.
     */
    public static class viewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_warning)
        public TextView tvWarning;
        @BindView(R.id.tv_fengxian)
        public RelativeLayout tvFengxian;
        @BindView(R.id.iv_portrait)
        public ImageView ivPortrait;
        @BindView(R.id.iv_badge_real)
        public ImageView ivBadgeReal;
        @BindView(R.id.iv_badge_diamond)
        public ImageView ivBadgeDiamond;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_subInfo)
        public TextView tvSubInfo;
        @BindView(R.id.tv_distance)
        public TextView tvDistance;
        @BindView(R.id.tv_love_count)
        public TextView tvLoveCount;
        @BindView(R.id.iv_love_message)
        public ImageView ivLoveMessage;
        @BindView(R.id.iv_love_favorite)
        public ImageView ivLoveFavorite;
        @BindView(R.id.iv_love_detail)
        public ImageView ivLoveDetail;
        @BindView(R.id.iv_dislike)
        public ImageView ivDislike;
        @BindView(R.id.iv_like)
        public ImageView ivLike;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the fields during construction, so they are set before the first
            // onBindViewHolder call.
            ButterKnife.bind(this, itemView);
        }
    }


}
