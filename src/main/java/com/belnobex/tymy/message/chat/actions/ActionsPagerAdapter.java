/*
 * Spreads a list of chat action items across a ViewPager, eight per page, with each page built on
 * demand in instantiateItem as a GridView of numColumns columns. The constructor copies the list,
 * so pageCount and the paging stay fixed for the adapter's life. Each page's grid is tagged with
 * its page index. onActionItemClick uses that tag to turn a grid-local click position back into an
 * index in the full list before it calls that item's onClick.
 */
package com.belnobex.tymy.message.chat.actions;

import app.chat.action.ActionsAdapter;
import app.chat.action.ActionItem;
import app.chat.action.BizCardAction;

import app.util.ScreenUtils2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnobex.tymy.R;

import java.util.ArrayList;
import java.util.List;

public class ActionsPagerAdapter extends PagerAdapter {

    public final Context context;
    public final ViewPager pager;
    public final int pageCount;
    public final List<ActionItem> items;
    public final int itemsPerPage = 8;
    public int numColumns = 5;//每行展示几个

    public ActionsPagerAdapter(ViewPager pager, List<ActionItem> items) {
        this.context = pager.getContext();
        this.items = new ArrayList<ActionItem>(items);
        this.pager = pager;
        // Ceiling division: 10 items give (10 + 7) / 8 = 2 pages, and an empty list gives 0 pages.
        this.pageCount = (items.size() + itemsPerPage - 1) / itemsPerPage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The end is clamped to the list size, so page 1 of 10 items is subList(8, 10) and holds 2
        // items.
        int maxIndex = Math.min((position + 1) * itemsPerPage, items.size());
        List<ActionItem> pageItems = items.subList(position * itemsPerPage, maxIndex);

        GridView lv = new GridView(context);
        lv.setAdapter(new ActionsAdapter(context, pageItems));
        lv.setNumColumns(numColumns);
        lv.setSelector(R.color.transparent);
        lv.setHorizontalSpacing(0);
        lv.setVerticalSpacing(ScreenUtils2.dpToPx(4.0F));
        lv.setGravity(Gravity.CENTER);
        // The page index is carried in the tag for onActionItemClick. Without it, every click
        // would map to an item on the first page.
        lv.setTag(position);
        lv.setOnItemClickListener((parent, view, index, id) -> onActionItemClick(parent, view, index, id));


        container.addView(lv);
        return lv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager drop and rebuild every page on
        // notifyDataSetChanged, so changes such as a new column count take effect.
        return POSITION_NONE;
    }

    private void onActionItemClick(AdapterView parent, View view, int position, long id) {
        // Converts the grid position to a list index. For example, tapping cell 1 on page 1 gives
        // 1 + 1 * 8 = 9.
        position += (int)parent.getTag() * itemsPerPage;
        ActionItem item = this.items.get(position);
        item.onClick();
        // The item at list index 3 is cast to BizCardAction. Its checked state is toggled, and the
        // tapped cell's icon background and text colour are swapped to match the new state.
        if(position == 3){
            BizCardAction bizCardAction = (BizCardAction)this.items.get(position);
            if(bizCardAction.isChecked()){
                view.findViewById(R.id.imageView).setBackgroundResource(bizCardAction.getNormalIconRes());
                ((TextView) view.findViewById(R.id.textView)).setTextColor(context.getResources().getColor(R.color.color_9EA1A5));
                bizCardAction.setChecked(false);
            } else {
                view.findViewById(R.id.imageView).setBackgroundResource(bizCardAction.getCheckedIconRes());
                ((TextView) view.findViewById(R.id.textView)).setTextColor(context.getResources().getColor(R.color.themeColor));
                bizCardAction.setChecked(true);
            }
        }
    }

    /**
     * Only grids created after this call use the new value. Existing pages keep their column count
     * until they are rebuilt.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }
}
