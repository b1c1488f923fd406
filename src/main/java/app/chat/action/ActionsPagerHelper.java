/*
 * Wires a ViewPager of chat actions to a row of page-indicator dots. setupActions builds the pager
 * adapter from the action list, and bindPager redraws the dots on each page selection. The
 * indicator is rebuilt from scratch on every change rather than updated in place.
 */
package app.chat.action;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.belnobex.tymy.R;
import com.belnobex.tymy.message.chat.actions.ActionsPagerAdapter;

import java.util.List;

public class ActionsPagerHelper {
    public static void bindPager(final ViewGroup group, final int pageCount, final ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(group, pageCount, position);
            }
        });
        // The listener only fires on later page changes, so the first dots are drawn here with
        // page 0 selected.
        drawIndicator(group, pageCount, 0);
    }

    public static void setupActions(View rootView, List<ActionItem> actions) {
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.viewPager);
        ViewGroup group = (ViewGroup) rootView.findViewById(R.id.actions_page_indicator);
        ActionsPagerAdapter adapter = new ActionsPagerAdapter(pager, actions);
        adapter.setNumColumns(actions.size());
        pager.setAdapter(adapter);
        // The dot count is the adapter's page count, not the number of actions.
        bindPager(group, adapter.getCount(), pager);
    }

    public static void drawIndicator(ViewGroup group, int pageCount, int selectedIndex) {
        // With zero or one page no dots are shown, but the group is still cleared so dots from an
        // earlier call disappear.
        if (pageCount <= 1) {
            group.removeAllViews();
            return;
        }
        group.removeAllViews();
        for (int i = 0; i < pageCount; i++) {

            ImageView pagerIcon = new ImageView(group.getContext());
            // Each dot's view id is its page index, for example ids 0, 1 and 2 for three pages.
            pagerIcon.setId(i);
            if (i == selectedIndex) {
                pagerIcon.setBackgroundResource(R.mipmap.nim_moon_page_selected);
            } else {
                pagerIcon.setBackgroundResource(R.mipmap.nim_moon_page_unselected);
            }

            group.addView(pagerIcon);
        }
    }

    public static void updateIndicator(ViewGroup group, int pageCount, int selectedIndex) {
        drawIndicator(group, pageCount, selectedIndex);
    }
}
