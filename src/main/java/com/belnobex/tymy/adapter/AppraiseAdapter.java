/*
 * Shows comment tags, each labelled with its tag text and count in parentheses. For example, tag
 * "Nice" with num 5 reads "Nice(5)". Only the first item is indented.
 */
package com.belnobex.tymy.adapter;

import app.util.ScreenUtils2;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.respond.DetailBean;

public class AppraiseAdapter extends BaseQuickAdapter<DetailBean.CommentTab, BaseViewHolder> {


    public AppraiseAdapter() {
        super(R.layout.item_appraise);
    }

    @Override
    public void convert(BaseViewHolder helper, DetailBean.CommentTab item) {
        TextView textView = helper.getView(R.id.tv_appraise);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        // Recycled views keep the margin from their last binding. So every position sets it: 16dp
        // for position 0, and 0 for the rest.
        layoutParams.leftMargin = helper.getAdapterPosition() == 0 ? ScreenUtils2.dpToPx(16.0F) : 0;

        textView.setText(item.getTab()+"("+item.getNum()+")");
    }
}
