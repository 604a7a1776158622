package com.norlaRex.country;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Creates one CountryFragment per page, identified only by its position.
 */
public class CountryPagerAdapter extends FragmentStatePagerAdapter {
	
	int count;

	public CountryPagerAdapter(FragmentManager fm, int count) {
		super(fm);
		this.count = count;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = new CountryFragment();
		Bundle b = new Bundle();
		// No "ID" is put here, so these fragments take the position path in CountryFragment.
		b.putInt("POSITION", position);
		f.setArguments(b);
		return f;
	}

	@Override
	public int getCount() {
		// Must not exceed the rows in CountryDetailFragment.cursor, because each page moves
		// that cursor to its position.
		return count;
	}

}
