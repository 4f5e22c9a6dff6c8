/*
 * Supplies the tab pager with two fragment pages, building a new fragment each time the pager asks
 * for a page.
 */
package com.galvedex.dailykhata.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galvedex.dailykhata.fragments.Test2Fragment;
import com.galvedex.dailykhata.fragments.TestFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

	private Context _context;

	public TabsPagerAdapter(Context context, FragmentManager fm) {
		super(fm);

		this._context = context;
	}

	@Override
	public Fragment getItem(int index) {
		// Index 0 gives the first page and 1 the second; any other index returns null, and
		// getCount's 2 keeps the pager from asking for one.
		switch (index) {

		case 0:
			return new TestFragment();
		case 1:
			return new Test2Fragment();
		}

		return null;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
