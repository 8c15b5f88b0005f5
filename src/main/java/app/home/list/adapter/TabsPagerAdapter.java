package app.home.list.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Adapter for the ViewPager based tab navigation.
 */
public final class TabsPagerAdapter extends FragmentStatePagerAdapter {
	public final String[] tabNames;

	public TabsPagerAdapter(FragmentManager fm, String[] tabNames) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.tabNames = tabNames;
	}

	/**
	 * Returns one entry per tab name.
	 */
	@Override
	public int getCount() {
		return tabNames.length;
	}

	/**
	 * Each tab lists the events of one type: tab 0 shows type 1, tab 1 type 2, and so on.
	 */
	@Override
	public androidx.fragment.app.Fragment getItem(int position) {
		app.home.list.fragment.EventListFragment fragment = new app.home.list.fragment.EventListFragment();
		android.os.Bundle arguments = new android.os.Bundle();
		arguments.putInt("eventType", position + 1);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * position must be below tabNames.length.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return tabNames[position];
	}
}
