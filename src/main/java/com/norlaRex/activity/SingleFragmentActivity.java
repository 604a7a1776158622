/*
 * Shows a single fragment, chosen by a FragmentType stored in the launching intent's extras.
 * onCreate reads the type under the key from R.string.fragment_type_parameter and sets the app
 * name as the title with the up button enabled. It creates the matching fragment, hands it all
 * extras as arguments and places it in the holder. The home button is handled like back.
 */
package com.norlaRex.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.norlaRex.country.CountryFragment;
import com.norlaRex.countryList.R;

public class SingleFragmentActivity extends AppCompatActivity {

    /**
     * Without a support action bar only the window title is set, and the up-button flag has
     * nowhere to go.
     */
    public void setupActionBar(String title, boolean enableUpButton) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enableUpButton);
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_with_single_fragment);

        Bundle extras = getIntent().getExtras();
        // With no extras at all, nothing is placed in the holder and the title is left unchanged.
        if (extras != null) {
            FragmentType fragmentType = (FragmentType) extras.getSerializable(getString(R.string.fragment_type_parameter));

            Fragment fragment = null;
            setupActionBar(getString(R.string.app_name), true);
            // ONE_COUNTRY is the only type that produces a fragment.
            switch (fragmentType) {
                case ONE_COUNTRY:
                    fragment = new CountryFragment();
                    break;
                default:
                    break;
            }

            // The whole extras bundle, including the type entry, becomes the arguments, so the
            // fragment reads its own keys from the same bundle the caller filled.
            fragment.setArguments(extras);

            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, fragment).commit();
        }
    }

    /**
     * Passed through the intent as a Serializable, which every Java enum is.
     */
    public enum FragmentType {
        ONE_COUNTRY
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The home or up arrow closes this activity through the normal back handling.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
