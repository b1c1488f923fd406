/*
 * Lists membership price options and tracks one selected item. updateData replaces the list and
 * clears the selection. On bind, a row with recommend 1 or 2 records itself as the recommended
 * index and, if nothing is selected yet, selects itself and notifies the listener. A click reads
 * the row position from the item's tag, moves the selection, notifies the listener and rebinds
 * every row so the highlighted background follows. selectedIndex is shared state between binding,
 * selectPosition and the click listener.
 */
package com.belnobex.tymy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.MemberPrice;

import java.util.List;

public class MemberPriceAdapter extends RecyclerView.Adapter<MemberPriceAdapter.MyViewHolder> {
    public Context context;
    public List<MemberPrice.ListBean> items;
    public ItemSelectListener listener;
    /**
     * -1 means nothing is selected; updateData resets to it so the next bound recommended row is
     * auto-selected.
     */
    public int selectedIndex = -1;
    /**
     * Each bound row with recommend 1 or 2 overwrites this value, so it holds the last such row
     * bound, not necessarily the first.
     */
    public int recommendedIndex = 0; //默计数推荐的
    public boolean selectable;
    public int mode = 0;

    public MemberPriceAdapter(Context context, ItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void updateData(List<MemberPrice.ListBean> items, boolean selectable, int mode) {
        selectedIndex = -1;
        this.items = items;
        this.selectable = selectable;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final void selectPosition(int position) {
        // Re-selecting the current position does nothing. No notify is issued here, but
        // onBindViewHolder calls this before choosing the background, so the row being bound is
        // highlighted in the same pass.
        if (selectedIndex != position && items != null) {
            if (listener != null) {
                listener.onItemSelected(items.get(position));
            }
            selectedIndex = position;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int position) {
        MemberPrice.ListBean bean = items.get(position);
        viewHolder.tvTitle.setText(bean.getTitle());
        // Recommend 1 and 2 are handled the same way. For example, with row 1 recommend 1 and row
        // 3 recommend 2, binding row 1 selects it and notifies the listener, while binding row 3
        // only moves recommendedIndex to 3.
        if (bean.getRecommend() == 1) {//默认选中
            recommendedIndex = position;
            if (selectedIndex == -1) {
                selectPosition(position);
            }
        } else if (bean.getRecommend() == 2) {//默认选中
            recommendedIndex = position;
            if (selectedIndex == -1) {
                selectPosition(position);
            }
        }

        if (TextUtils.isEmpty(bean.getTab())) {
            // INVISIBLE rather than GONE keeps the tag's space, so rows without a tab keep the
            // same layout.
            viewHolder.tvRecommend.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvRecommend.setText(bean.getTab());
            viewHolder.tvRecommend.setVisibility(View.VISIBLE);
        }


        if (selectedIndex == position) {
            viewHolder.mFlItem.setBackgroundResource(R.mipmap.item_vip);
        } else {
            viewHolder.mFlItem.setBackgroundResource(R.drawable.amendnamedialog_bg8);
        }
        viewHolder.tvMemberPrice.setText("¥" + bean.getCashPrice());
        // The tag is refreshed on every bind, so a recycled holder reports its current position to
        // ItemClickListener.
        viewHolder.mFlItem.setTag(position);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        View itemView = View.inflate(viewGroup.getContext(), R.layout.item_vip, null);
        return new MyViewHolder(itemView);
    }

    public int getRecommendedIndex() {
        return recommendedIndex;
    }

    public interface ItemSelectListener {
        void onItemSelected(MemberPrice.ListBean item);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_member_price)
        public TextView tvMemberPrice;
        @BindView(R.id.tv_recommend)
        public TextView tvRecommend;
        @BindView(R.id.fl_item)
        public RelativeLayout mFlItem;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The listener takes the position from the view's tag, not from the holder.
            mFlItem.setOnClickListener(new ItemClickListener());
        }
    }

    public class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (selectedIndex != position && items != null) {
                if (listener != null) {
                    listener.onItemSelected(items.get(position));
                }
                selectedIndex = position;
                // A full rebind is needed so the previously selected row loses its highlight and
                // the new one gains it.
                notifyDataSetChanged();
            }
        }
    }
}
