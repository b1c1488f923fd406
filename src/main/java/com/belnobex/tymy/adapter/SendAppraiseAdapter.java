/*
 * Shows comment tags, each with its count and text, and styles the count by state: selected, used
 * at least once, or unused.
 */
package com.belnobex.tymy.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.respond.DetailBean;

public class SendAppraiseAdapter extends BaseQuickAdapter<DetailBean.CommentTab, BaseViewHolder> {

    public SendAppraiseAdapter() {
        super(R.layout.item_send_appraise);
    }

    @Override
    public void convert(BaseViewHolder helper, DetailBean.CommentTab item) {
        String number = item.getNum() + "";
        // Counts above 99 show as 99+, so 150 reads 99+ while 99 stays 99.
        if(item.getNum() > 99){
            number = "99+";
        }
        TextView textView = helper.getView(R.id.tv_number);
        textView.setText(number);
        helper.setText(R.id.tv_content, item.getTab());

        // Selection takes priority over count, so a selected tag with a zero count still gets the
        // red stroke and white text.
        if (item.isSelect()  ) {
            textView.setBackgroundResource(R.drawable.common_btn_red_stroke);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else{
            if (item.getNum() > 0   ) {
                textView.setBackgroundResource(R.drawable.common_btn_fill_light_red);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
            } else {
                textView.setBackgroundResource(R.drawable.common_btn_gray_stroke);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_66));
            }
        }

    }

}
