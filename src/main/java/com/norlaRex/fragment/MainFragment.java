/*
 * Shows the start screen, whose two buttons open the country list or the quiz options. Each button
 * replaces the fragment container and goes onto the back stack, so back returns here. Creating the
 * view also opens the country database through countryRepository, and the options menu offers
 * rating in an app store or sharing a text about the app.
 */
package com.norlaRex.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlaRex.base.BaseFragment;
import com.norlaRex.countryList.R;

public class MainFragment extends BaseFragment {
    private void shareApp() {
        // Sends a plain-text subject and message through the system chooser, so the user picks the
        // app to share with.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "The Country List");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.countryList \n\n" +
                " by Example Studio");
        startActivity(Intent.createChooser(sendIntent, "Share via"));

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, v);
        setHasOptionsMenu(true);
        setActionBarTitle(getString(R.string.app_name));

        // Opens the database when this screen is created, before either button can lead to another
        // screen.
        countryRepository.openDatabase();
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_rating:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.countryList"));
                // If no app handles the store link, startActivity throws and a toast is shown
                // instead.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "No app store found", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_share:
                shareApp();
                break;
        }
        // The super result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.b1)
    void b1() {
        // Replacing the container and adding the step to the back stack lets back return to this
        // screen.
        getFragmentManager().beginTransaction().replace(R.id.fragemnt_container, new CountryListFragment()).addToBackStack(null).commit();
    }

    @OnClick(R.id.b2)
    void b2() {
        getFragmentManager().beginTransaction().replace(R.id.fragemnt_container, new OptionFragment()).addToBackStack(null).commit();
    }
}
