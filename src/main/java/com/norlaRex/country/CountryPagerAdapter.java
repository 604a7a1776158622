package com.norlaRex.country;

import android.os.Bundle;
import android.support.v4.b.o;
import android.support.v4.b.t;
import android.support.v4.b.y;

/**
 * Creates one CountryFragment per page, identified only by its position.
 */
public class CountryPagerAdapter extends y {
	
	int count;

	public CountryPagerAdapter(t fm, int count) {
		super(fm);
		this.count = count;
	}

	@Override
	public o a(int position) {
		o f = new CountryFragment();
		Bundle b = new Bundle();
		// No "ID" is put here, so these fragments take the position path in CountryFragment.
		b.putInt("POSITION", position);
		f.g(b);
		return f;
	}

	@Override
	public int b() {
		// Must not exceed the rows in CountryDetailFragment.countryCursor, because each page moves
		// that cursor to its position.
		return count;
	}

}
