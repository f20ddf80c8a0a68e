/*
 * Adapter that hands a ViewPager the fragments from a supplied list, in order.
 */
package com.quabenix.andr.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments. It keeps the caller's list, not a copy.
 */
public class FragPagerAdapter extends FragmentPagerAdapter {
	/**
	 * 保存各页面的Fragment
	 */
	private List<Fragment> mfragLists;

	public FragPagerAdapter(FragmentManager fm, List<Fragment> fragLists) {
		super(fm);
		mfragLists = fragLists;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
		// the list must already hold every page.
		return mfragLists.get(position);
	}

	@Override
	public int getCount() {
		return mfragLists.size();
	}
}
