package app.home.list.adapter;

import d.m.a.j_2;
import d.m.a.r;

/**
 * Adapter for the ViewPager based tab navigation.
 */
public final class TabsPagerAdapter extends r {
	public final String[] tabNames;

	public TabsPagerAdapter(j_2 fm, String[] tabNames) {
		// 1: only the current fragment is resumed
		super(fm, 1);
		this.tabNames = tabNames;
	}

	/**
	 * Returns one entry per tab name.
	 */
	@Override
	public int c() {
		return tabNames.length;
	}

	/**
	 * position must be below tabNames.length.
	 */
	@Override
	public CharSequence d(int position) {
		return tabNames[position];
	}
}
