/*
 * Shows the quiz settings screen, inflating its preference hierarchy from R.xml.preferences_quiz
 * when the fragment is created.
 */
package com.norlaRex.countryList;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public class CountryQuizFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_quiz);
    }
}
