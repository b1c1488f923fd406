/*
 * Serves a fixed set of album fragments to a ViewPager, one page per fragment. The constructor
 * copies the given list, so later changes to the caller's list do not change the page count or
 * order.
 */
package com.belnobex.tymy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belnobex.tymy.fragment.BaseAlbumFragment;

import java.util.ArrayList;
import java.util.List;

public class AlbumPreviewAdapter<T extends BaseAlbumFragment> extends FragmentStatePagerAdapter {

    public List<T> fragments;

    public AlbumPreviewAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = new ArrayList<>();
        this.fragments.addAll(fragments);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
