/*
 * Renders membership price plans with one highlighted row. Each row shows a title, a cash price
 * and a per-day price. The row at selectedPosition gets the selected background and white text,
 * while the others use grey text.
 */
package com.belnobex.tymy.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.MemberPrice;

public class RegisterPayAdapter extends BaseQuickAdapter<MemberPrice.ListBean, BaseViewHolder> {

    /**
     * -1 means no row is chosen yet.
     */
    public int selectedPosition = -1;

    public RegisterPayAdapter() {
        super(R.layout.item_register_pay);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MemberPrice.ListBean item) {
        helper.setText(R.id.tv_date, item.getTitle());
        helper.setText(R.id.tv_money, item.getCashPrice() + "元");
        helper.setText(R.id.tv_day, item.getAverage_day_cash() + "元/天");
        // With nothing chosen, the first bound row whose recommend flag is 1 or 2 becomes the
        // choice. Bind order decides this, not list order, and later recommended rows stay
        // unselected.
        if (selectedPosition == -1 && (item.getRecommend() == 1 || item.getRecommend() == 2)) {
            selectedPosition = helper.getLayoutPosition();
        }
        View parent = helper.getView(R.id.fl_item);
        if (selectedPosition == helper.getLayoutPosition()) {
            parent.setSelected(true);
            helper.setTextColor(R.id.tv_date, ContextCompat.getColor(mContext, R.color.white));
            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.white));
            helper.setTextColor(R.id.tv_day, ContextCompat.getColor(mContext, R.color.white));
        } else {
            parent.setSelected(false);
            helper.setTextColor(R.id.tv_date, ContextCompat.getColor(mContext, R.color.text_66));
            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.text_66));
            helper.setTextColor(R.id.tv_day, ContextCompat.getColor(mContext, R.color.text_66));
        }


    }

}
