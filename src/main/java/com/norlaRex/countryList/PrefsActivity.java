/*
 * Hosts one of three preference fragments under a toolbar with an up arrow. The PrefsType passed
 * as a serializable extra, under the pref_type string key, picks which fragment is shown. The up
 * arrow calls onBackPressed, which finishes the activity and returns the caller to its screen.
 */
package com.norlaRex.countryList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class PrefsActivity extends AppCompatActivity {

    /**
     * Names the settings screen to open; callers put one of these values in the intent.
     */
    public enum PrefsType {
        COUNTRY_LIST, COUNTRY_DETAIL, QUIZ_COUNTRY
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preference);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");

        final Intent intent = getIntent();
        final PrefsType prefsType = (PrefsType) intent.getSerializableExtra(getString(R.string.pref_type));

        // The extra is required, because switching on a null enum throws a NullPointerException.
        switch (prefsType) {
            case COUNTRY_LIST:
                getFragmentManager().beginTransaction().replace(R.id.content_frame, new CountryListPrefsFragment()).commit();
                break;

            case COUNTRY_DETAIL:
                getFragmentManager().beginTransaction().replace(R.id.content_frame, new DetailPrefsFragment()).commit();
                break;

            case QUIZ_COUNTRY:
                getFragmentManager().beginTransaction().replace(R.id.content_frame, new CountryQuizFragment()).commit();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns false for every item, including home after it has navigated back.
        return false;
    }
}
