/*
 * Supplies a ViewPager with fragments and page titles from two parallel lists that are read with
 * the same page index.
 */
package com.belnobex.tymy.adapter.juyuan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belnobex.tymy.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter1 extends FragmentPagerAdapter {
    public ArrayList<BaseFragment> fragments;
    /**
     * Must hold an entry for every fragment index, since getPageTitle looks up the page index
     * directly.
     */
    public List<String> titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page index beyond the end of titles throws IndexOutOfBoundsException.
        return titles.get(position);
    }

    protected MyFragmentPagerAdapter1() {
        super(null);
    }

    public MyFragmentPagerAdapter1(FragmentManager fm, ArrayList<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
}
