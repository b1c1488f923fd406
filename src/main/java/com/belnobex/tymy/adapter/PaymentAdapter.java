/*
 * Lists payment methods in a RecyclerView with one checked entry, tracked by selectedIndex.
 * Without a supplied list it builds two default entries. Binding stores each row's position in the
 * row's tag, and a tap reads that tag to move the selection. getSelectedType reports the type of
 * the selected entry. setEditable moves the selection back to the first entry when editing is
 * turned off while an entry of type 2 is selected.
 */
package com.belnobex.tymy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.Payment;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentHolder> {
    /**
     * An index into payments that starts at 0; only row taps and setEditable change it.
     */
    public int selectedIndex;
    public List<Payment> payments;
    public Context context;
    public boolean editable;
    /**
     * 0 means the default item_payment layout is used.
     */
    public int layoutRes;

    public PaymentAdapter(Context context) {
        this(context, 0);
    }

    public PaymentAdapter(Context context, int layoutRes) {
        this(context, layoutRes, null);
    }

    public PaymentAdapter(Context context, int layoutRes, List<Payment> payments) {
        this.context = context;
        // A null list is replaced by the two default entries, so a new adapter always has items.
        if (payments == null) {
            this.payments = createDefaultPayments();
        } else {
            this.payments = payments;
        }
        this.layoutRes = layoutRes;

    }

    /*获取选中的支付方式*/
    public int getSelectedType() {
        // Returns 0 only when payments is null; otherwise it returns the type of the entry at
        // selectedIndex.
        if (payments != null) {
            return payments.get(selectedIndex).getType();
        }
        return 0;
    }

    @NonNull
    @Override
    public PaymentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int item = layoutRes == 0 ? R.layout.item_payment : layoutRes;
        // Inflated with no parent, which is why PaymentHolder sets its own layout params.
        return new PaymentHolder(View.inflate(context, item, null));
    }

    @Override
    public int getItemCount() {
        return payments == null ? 0 : payments.size();
    }


    public void setData(List<Payment> data) {
        this.payments = data;
        this.notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        // On a null or empty list the call does nothing, and the editable flag keeps its old
        // value.
        if (payments != null && !payments.isEmpty()) {
            this.editable = editable;

            // For example, if the entry at index 1 has type 2 and editing is turned off, the
            // selection moves back to index 0.
            if (!editable && payments.get(selectedIndex).getType() == 2) {
                selectedIndex = 0;
            }
            this.notifyDataSetChanged();
        }
    }

    public final List<Payment> createDefaultPayments() {
        List<Payment> payments = new ArrayList<>();
        // The two defaults have types 0 and 1, with their names read from string resources through
        // the App instance.
        payments.add(new Payment(0, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
        payments.add(new Payment(1, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));
        return payments;
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHolder holder, int position) {
        Payment payment = payments.get(position);
        holder.tvName.setText(payment.getName());
        holder.ivIcon.setImageResource(payment.getIcon());
        holder.checkBox.setChecked(selectedIndex == position);
        // Each bind stores the row's current position here, and onItemClick reads it back.
        holder.itemView.setTag(position);
    }

    public class PaymentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;

        public PaymentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and height that fits the
            // content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            int position = (int) v.getTag();
            if (selectedIndex != position) {
                // Checks the tapped box at once; the full refresh then unchecks the previously
                // selected row.
                checkBox.setChecked(true);
                selectedIndex = position;
                PaymentAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
