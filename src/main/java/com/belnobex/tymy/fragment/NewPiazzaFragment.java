/*
 * Shows a two-page screen whose ViewPager holds two NewDynamicFragment instances, created with 0
 * and 1, under a header of two tab labels, a filter button and a publish button. createView
 * inflates the layout once, binds the views and builds the pages; onCreateView binds again and
 * keeps the Unbinder that onDestroyView releases. Each page change restyles the labels and records
 * currentPage, and the filter click reads currentPage to pick whose filter dialog opens. Label
 * taps move the pager, and the publish tap is passed to the host activity.
 */
package com.belnobex.tymy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import app.widget.ClickThrottle;

/**
 * 广场
 */
public class NewPiazzaFragment extends BaseFragment {


    @BindView(R.id.fl_title)
    public FrameLayout mFlTitle;
    @BindView(R.id.vp_content)
    public ViewPagerFixed vpContent;
    @BindView(R.id.tv_content)
    public TextView tvDynamic;
    @BindView(R.id.tv_care)
    public TextView tvCare;

    @BindView(R.id.view_tab1)
    public View viewTab1;
    @BindView(R.id.view_tab3)
    public View viewTab3;

    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    /**
     * Cached inflated layout; once it is set, createView returns it instead of inflating and
     * building the tabs again.
     */
    public View rootView;
    public Unbinder unbinder;

    /**
     * References to the two pages; the pager adapter overwrites them with the instances it
     * actually shows, so filter clicks reach the visible page.
     */
    public NewDynamicFragment dynamicFragment;
    public NewDynamicFragment friendFragment;
    @BindView(R.id.iv_filter)
    public View mIvFilter;
    @BindView(R.id.iv_publish)
    public View mIvPublish;
    /**
     * Index of the selected page, 0 or 1; it starts at 0 to match the pager's first page and is
     * updated only by onPageSelected.
     */
    public int currentPage = 0;

    public static NewPiazzaFragment newInstance() {
        Bundle args = new Bundle();
        NewPiazzaFragment fragment = new NewPiazzaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflation, binding and initTabs run only on the first call, so a recreated view keeps
        // its existing pager and adapter.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_new_piazza, null);
            ButterKnife.bind(this, rootView);
            initTabs();
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to whatever view the base class returned and keeps the Unbinder; unbinder stays
        // null until this runs, which is why onDestroyView checks it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.tv_content, R.id.tv_care, R.id.iv_filter, R.id.iv_publish})
    public void onViewClicked(View view) {
        // Returns without any action when ClickThrottle reports a rapid repeat for this view id.
        if (ClickThrottle.isRapidClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_filter:
                // Picks the page by currentPage; a value other than 0 or 1 does nothing, and a
                // null page reference is skipped.
                switch (currentPage) {
                    case 0:
                        if (dynamicFragment != null) {
                            dynamicFragment.showFilterDialog();
                        }
                        break;
                    case 1:
                        if (friendFragment != null) {
                            friendFragment.showFilterDialog();
                        }
                        break;
                }
                break;
            case R.id.iv_publish:
                // Publish opens only when the host is MainActivity; under any other activity the
                // tap is ignored.
                if(activity instanceof MainActivity){
                    ((MainActivity) activity).openPublish(1);
                }
                break;
            case R.id.tv_content:
                // A label tap only moves the pager with animation; the label styling then follows
                // through onPageSelected.
                vpContent.setCurrentItem(0, true);
                break;
            case R.id.tv_care:
                vpContent.setCurrentItem(1, true);
                break;
        }
    }

    public final void initTabs() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("动态");
        titles.add("好友");
        dynamicFragment = NewDynamicFragment.newInstance(0);
        friendFragment = NewDynamicFragment.newInstance(1);
        fragments.add(dynamicFragment);
        fragments.add(friendFragment);
        // FragmentStatePagerAdapter can restore page fragments from saved state instead of calling
        // getItem, so the returned item may differ from the list entries; instantiateItem copies
        // it back into dynamicFragment or friendFragment by position.
        MyPagerAdapter dynamicDetail = new MyPagerAdapter(getChildFragmentManager(), titles, fragments) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (position == 0 && item instanceof NewDynamicFragment) {
                    dynamicFragment = (NewDynamicFragment) item;
                } else if (position == 1 && item instanceof NewDynamicFragment) {
                    friendFragment = (NewDynamicFragment) item;
                }
                return item;
            }
        };
        vpContent.setAdapter(dynamicDetail);
        // The change listener is attached below, after the adapter, so the initial page-0 look is
        // set here: dark, bold, 18sp first label, grey 16sp second label, and only the first
        // indicator shown, matching case 0 of onPageSelected.
        tvDynamic.setTextColor(activity.getResources().getColor(R.color.color_black_333333));
        tvDynamic.getPaint().setFakeBoldText(true);
        tvDynamic.setTextSize(18);
        tvCare.setTextColor(activity.getResources().getColor(R.color.text_66));
        tvCare.getPaint().setFakeBoldText(false);
        tvCare.setTextSize(16);
        viewTab1.setVisibility(View.VISIBLE);
        viewTab3.setVisibility(View.INVISIBLE);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before restyling so a later filter click targets this page.
                currentPage = position;
                switch (position) {
                    case 0:
                        tvDynamic.setTextColor(activity.getResources().getColor(R.color.color_black_333333));
                        tvDynamic.getPaint().setFakeBoldText(true);
                        tvDynamic.setTextSize(18);
                        tvCare.setTextColor(activity.getResources().getColor(R.color.text_66));
                        tvCare.getPaint().setFakeBoldText(false);
                        tvCare.setTextSize(16);
                        viewTab1.setVisibility(View.VISIBLE);
                        viewTab3.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tvDynamic.setTextColor(activity.getResources().getColor(R.color.text_66));
                        tvDynamic.getPaint().setFakeBoldText(false);
                        tvDynamic.setTextSize(16);
                        tvCare.setTextColor(activity.getResources().getColor(R.color.color_black_333333));
                        tvCare.getPaint().setFakeBoldText(true);
                        tvCare.setTextSize(18);
                        viewTab1.setVisibility(View.INVISIBLE);
                        viewTab3.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves pages and titles from two parallel lists by index; titles needs an entry for every
     * fragment position.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        public List<String> titles;
        public List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragments) {
            super(fm);
            this.titles = titleList;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null fragment list counts as zero pages.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            // Uses the same position as the fragment, so a titles list shorter than the fragment
            // list throws IndexOutOfBoundsException here.
            return titles.get(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
