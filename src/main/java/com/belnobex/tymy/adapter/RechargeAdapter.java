/*
 * Lists coin price options for recharging. setData swaps in the whole list and redraws it. Each
 * row shows its coin count, its price and any gift text, and tapping a row hands that row's option
 * to the listener. ButterKnife attaches the row views to the ViewHolder fields when the holder is
 * built.
 */
package com.belnobex.tymy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.Wallet;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> {

    public Context context;
    /**
     * Null until setData is called, and the item count reads zero until then.
     */
    public List<Wallet.CoinPriceConfigBean> coinPrices;
    public OnCoinPriceClickListener listener;

    public RechargeAdapter(Context context, OnCoinPriceClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recharge_list, parent, false);
        return new ViewHolder(v);
    }

    public void setData(List<Wallet.CoinPriceConfigBean> coinPrices) {
        this.coinPrices = coinPrices;
        // Refreshes every row, since the new list may differ anywhere.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coinPrices == null ? 0 : coinPrices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(coinPrices.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Wallet.CoinPriceConfigBean coinPrice;
        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_forest)
        public TextView mTvForest;
        @BindView(R.id.tv_price)
        public TextView mTvPrice;
        @BindView(R.id.tv_content)
        public TextView mTvContent;
        @BindView(R.id.v_line)
        public View mVLine;

        public ViewHolder(@NonNull View v) {
            super(v);
            // Must run before bind, which writes to the annotated view fields.
            ButterKnife.bind(this, v);
            // The whole row is the click target, not a single child view.
            v.setOnClickListener(this);
        }

        public void bind(Wallet.CoinPriceConfigBean coinPrice, int position) {
            this.coinPrice = coinPrice;
            mTvForest.setText(coinPrice.getNum() + "");
            mTvPrice.setText("￥" + coinPrice.getPrice());

            // A null or empty gift text hides its view, and a recycled row that has text shows it
            // again.
            if (!TextUtils.isEmpty(coinPrice.getGiftDesc())) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(coinPrice.getGiftDesc());
            } else {
                mTvContent.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Sends the option this holder last bound; the listener must not be null.
            listener.onCoinPriceClick(coinPrice);
        }
    }

    public interface OnCoinPriceClickListener {
        void onCoinPriceClick(Wallet.CoinPriceConfigBean coinPrice);
    }
}
