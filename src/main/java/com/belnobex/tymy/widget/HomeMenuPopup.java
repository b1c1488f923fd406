package com.belnobex.tymy.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnobex.tymy.R;

/**
 * Drop-down filter menu of the home list. "只看在线", "只看会员" and "距离最近" toggle the shared
 * filters below (0 off, 1 on) before the click listener runs; "地图找人" only reaches the listener.
 * The other filters are kept here for the home tabs: which city/area list (areaCodeType), gender,
 * category, mobile, served and the app flag.
 */
public class HomeMenuPopup extends PopupWindow {

    public static int onlineFilter = 0;
    public static int vipFilter = 0;
    public static int distanceFilter = 0;
    public static int areaCodeType = 0;
    public static int genderType = 0;
    public static int categoryFilter = 0;
    public static int mobileFilter = 0;
    public static int servedFilter = 0;
    public static int appFlag = 0;

    public Activity activity;
    public View.OnClickListener menuItemClickListener;
    public int selectedTab = 0;
    public TextView onlineItem;
    public TextView vipItem;
    public TextView distanceItem;
    public TextView locationItem;

    public HomeMenuPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        onlineItem = addItem(content, R.id.fl_online, "只看在线");
        vipItem = addItem(content, R.id.fl_vip, "只看会员");
        distanceItem = addItem(content, R.id.ll_distance, "距离最近");
        locationItem = addItem(content, R.id.fl_location, "地图找人");
        setContentView(content);
        setWidth(ViewAttrs.dp(activity, 140));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        updateItems();
    }

    private TextView addItem(LinearLayout content, int id, String text) {
        TextView item = DialogViews.text(activity, text, 14f, DialogViews.TEXT_DARK);
        item.setId(id);
        int padding = ViewAttrs.dp(activity, 12);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(this::onItemClick);
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    private void onItemClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_online) {
            onlineFilter = onlineFilter == 1 ? 0 : 1;
        } else if (id == R.id.fl_vip) {
            vipFilter = vipFilter == 1 ? 0 : 1;
        } else if (id == R.id.ll_distance) {
            distanceFilter = distanceFilter == 1 ? 0 : 1;
        }
        updateItems();
        if (menuItemClickListener != null) {
            menuItemClickListener.onClick(view);
        }
    }

    /**
     * Active filters are drawn in the accent colour.
     */
    public final void updateItems() {
        onlineItem.setTextColor(onlineFilter == 1 ? DialogViews.ACCENT : DialogViews.TEXT_DARK);
        vipItem.setTextColor(vipFilter == 1 ? DialogViews.ACCENT : DialogViews.TEXT_DARK);
        distanceItem.setTextColor(distanceFilter == 1 ? DialogViews.ACCENT : DialogViews.TEXT_DARK);
    }

    /**
     * The home tab now shown; the map entry is offered on the first tab only.
     */
    public void setSelectedTab(int tab) {
        this.selectedTab = tab;
        locationItem.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
    }

    public void setOnMenuItemClickListener(View.OnClickListener listener) {
        this.menuItemClickListener = listener;
    }
}
