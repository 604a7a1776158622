/*
 * Inflates the list settings after the superclass onCreate, which sets up the preference manager,
 * so each preference reads and writes the default shared preferences.
 */
package com.norlaRex.countryList;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Preference screen from countrylistpreferences, shown for PrefsType.COUNTRY_LIST.
 */
public class CountryListPrefsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.countrylistpreferences);
    }
}
