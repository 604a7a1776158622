/*
 * Shows the country detail settings screen, inflating its preference hierarchy from
 * R.xml.countrydetailspreferences when the fragment is created.
 */
package com.norlaRex.countryList;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public class DetailPrefsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.countrydetailspreferences);
    }
}
