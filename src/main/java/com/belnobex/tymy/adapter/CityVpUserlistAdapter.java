/*
 * Supplies a view pager with a fixed list of fragment pages, each titled by the string at the same
 * index in titles. Being a FragmentStatePagerAdapter, it can destroy off-screen pages and keep
 * only their saved state.
 */
package com.belnobex.tymy.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belnobex.tymy.fragment.BaseFragment;

import java.util.List;

public class CityVpUserlistAdapter extends FragmentStatePagerAdapter {

	public List<BaseFragment> fragments;
	public List<String> titles;

	public CityVpUserlistAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragemnts) {
		super(fm);
		this.titles=titles;
		this.fragments = fragemnts;
	}

	@Override
	public int getCount() {
		// A null fragment list means zero pages, so getItem and getPageTitle are never called.
		// titles needs an entry for each fragment index.
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {

		return fragments.get(position);
	}

	@Override
	@Nullable
	public CharSequence getPageTitle(int position) {

		return titles.get(position);
	}
}
