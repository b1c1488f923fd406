/*
 * Lists tasks grouped under title rows. Items of type 1 show only a heading. Items of type 0 show
 * the task name, the coin reward, optional progress and an action button whose text and style
 * follow the task status. Taps on that button go through the adapter's child-click callback rather
 * than being handled here.
 */
package com.belnobex.tymy.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.TaskListBean;

public class TaskListAdapter extends BaseMultiItemQuickAdapter<TaskListBean.ListBean, BaseViewHolder> {

    public TaskListAdapter() {
        // Starts with no data list.
        super(null);
        // Type 0 uses the task row layout and type 1 the title layout; each item's own type picks
        // which one.
        addItemType(0, R.layout.item_task_list);
        addItemType(1, R.layout.item_task_list_title);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TaskListBean.ListBean item) {
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_title, item.getTitle());
        } else {
            helper.setText(R.id.tv_content, item.getTitle());
            helper.setText(R.id.tv_coin, "+" + item.getReward() + "币");
            // Progress such as 2/5 shows only for tasks with more than one step; setGone takes
            // true to show the view and false to hide it.
            if (item.getOverallProgress() > 1) {
                helper.setGone(R.id.tv_number, true);
                helper.setText(R.id.tv_number, item.getCurrentProgress() + "/" + item.getOverallProgress());
            } else {
                helper.setGone(R.id.tv_number, false);
            }

            TextView tvButton = helper.getView(R.id.tv_button);
            // Statuses 1 to 4 map to go-complete, pending claim, claimed and under review. Any
            // other value leaves the button as a recycled view last showed it.
            switch (item.getStatus()) {
                case 4:
                    tvButton.setText("审核中");
                    tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    tvButton.setBackgroundResource(R.drawable.shape_task_status_complete);
                    break;
                case 3:
                    tvButton.setText("已领取");
                    tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    tvButton.setBackgroundResource(R.drawable.shape_task_status_complete);
                    break;
                case 2:
                    tvButton.setText("待领取");
                    tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_CEAA61));
                    tvButton.setBackgroundResource(R.drawable.shape_task_status_receive);
                    break;
                case 1:
                    tvButton.setText("去完成");
                    tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tvButton.setBackgroundResource(R.drawable.shape_task_status_go_complete);
                    break;
            }

            // Lets the host react to button taps through the child-click callback, with the row's
            // position.
            helper.addOnClickListener(R.id.tv_button);
        }
    }

}
