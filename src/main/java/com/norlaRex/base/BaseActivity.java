/*
 * Base activity that receives the country database helper and shared preferences from the app's
 * injection component during onCreate. It implements LifecycleListener with empty hooks: onPause
 * forwards to onPaused, while onResume does not call onResumed. The home button triggers back
 * navigation.
 */
package com.norlaRex.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.norlaRex.countryList.BDApplication;
import com.norlaRex.countryList.CountryDatabaseHelper;

import javax.inject.Inject;

public class BaseActivity extends AppCompatActivity implements LifecycleListener {

    /**
     * Both fields stay null until onCreate has run the injection.
     */
    @Inject
    public CountryDatabaseHelper countryRepository;

    @Inject
    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclasses must call super.onCreate before they use the
        // injected fields.
        BDApplication.getAppComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResumed() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Calls the hook after the platform pause, so subclasses can override onPaused instead of
        // onPause.
        onPaused();
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
