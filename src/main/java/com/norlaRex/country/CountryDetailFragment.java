/*
 * Shows countries one per page in a swipeable pager, with a banner ad and a settings menu entry.
 * onCreateView copies the font size and the per-field visibility switches from the default shared
 * preferences into static fields, which any class in this package can read. It then takes
 * position, row count, region and sort order from the arguments, queries the matching country ids
 * into the static cursor and builds the pager. When the settings screen returns, the statics are
 * reloaded and the adapter is attached again at the same page.
 */
package com.norlaRex.country;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norlaRex.ads.AdHelper;
import com.norlaRex.base.BaseFragment;
import com.norlaRex.countryList.PrefsActivity;
import com.norlaRex.countryList.R;
import com.norlaRex.view.DepthPageTransformer;
import com.google.android.gms.ads.AdView;

public class CountryDetailFragment extends BaseFragment {
    static Cursor cursor;
    static int fontSize;

    static boolean showFlag;
    static boolean showCapital;
    static boolean showLanguage;
    static boolean showCurrency;
    static boolean showArea;
    static boolean showPopulation;
    static boolean showLiteracy;
    static boolean showDomain;
    static boolean showCountryCode;
    static boolean showIndependenceDay;
    static boolean showContinent;
    static boolean showReligion;
    static boolean showMap;

    private ViewPager pager;
    private CountryPagerAdapter adapter;

    private int rowCount;
    private int region;
    private String sortBy;

    /**
     * Only _id is selected, ordered by sortBy; a null sortBy gives no ORDER BY. Any nonzero region
     * is matched against the continent column, e.g. region 3 filters with continent=3.
     */
    private void queryCountries() {
        // The cursor an earlier instance left here is closed before it is replaced.
        if (cursor != null) {
            cursor.close();
        }
        switch (region) {
            // Region 0 lists every country
            case 0:
                cursor = countryRepository.getReadableDatabase().query("country",
                        new String[]{"_id"}, null, null, null, null,
                        sortBy);

                break;

            default:
                cursor = countryRepository.getReadableDatabase().query("country",
                        new String[]{"_id"},
                        "continent=" + region, null, null, null,
                        sortBy);

                break;
        }
    }

    /**
     * The adapter is sized from rowCount, which comes from the ROW_COUNT argument, not from the
     * cursor. queryCountries runs first so the static cursor is ready before any page is created.
     */
    private void setupPager(View view) {
        pager = view.findViewById(R.id.hadithPager);
        queryCountries();

        adapter = new CountryPagerAdapter(getChildFragmentManager(), rowCount);

        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hadith, container, false);
        setHasOptionsMenu(true);
        setActionBarTitle(getString(R.string.country_detail));

        AdView adView = rootView.findViewById(R.id.adView);
        AdHelper.loadBanner(adView);

        // preferences is inherited from BaseFragment; it is assigned here and reused by
        // onActivityResult.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Every switch defaults to true and the font size to 17, so with nothing saved every field
        // is shown.
        fontSize = preferences.getInt("FONT_SIZE", 17);
        showFlag = preferences.getBoolean("flag", true);
        showCapital = preferences.getBoolean("capital", true);
        showLanguage = preferences.getBoolean("language", true);
        showCurrency = preferences.getBoolean("currency", true);
        showArea = preferences.getBoolean("area", true);
        showPopulation = preferences.getBoolean("population", true);
        showLiteracy = preferences.getBoolean("literacy", true);
        showDomain = preferences.getBoolean("domain", true);
        showCountryCode = preferences.getBoolean("countryCode", true);
        showIndependenceDay = preferences.getBoolean("independence_day", true);
        showContinent = preferences.getBoolean("continent", true);
        showReligion = preferences.getBoolean("religion", true);
        showMap = preferences.getBoolean("map", true);

        // Position, row count and region default to 1, and sortBy stays null when SORT_BY is
        // absent; position is a zero-based pager index.
        int position = getArguments().getInt("POSITION", 1);
        rowCount = getArguments().getInt("ROW_COUNT", 1);
        region = getArguments().getInt("REGION", 1);
        sortBy = getArguments().getString("SORT_BY");

        setupPager(rootView);
        // Must follow setupPager, since the pager has no adapter before it.
        pager.setCurrentItem(position);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rereads the same keys with the same defaults as onCreateView, whatever the request or
        // result code, so leaving the settings screen is enough to apply changes.
        fontSize = preferences.getInt("FONT_SIZE", 17);

        showFlag = preferences.getBoolean("flag", true);
        showCapital = preferences.getBoolean("capital", true);
        showLanguage = preferences.getBoolean("language", true);
        showCurrency = preferences.getBoolean("currency", true);
        showArea = preferences.getBoolean("area", true);
        showPopulation = preferences.getBoolean("population", true);
        showLiteracy = preferences.getBoolean("literacy", true);
        showDomain = preferences.getBoolean("domain", true);
        showCountryCode = preferences.getBoolean("countryCode", true);
        showIndependenceDay = preferences.getBoolean("independence_day", true);
        showContinent = preferences.getBoolean("continent", true);
        showReligion = preferences.getBoolean("religion", true);
        showMap = preferences.getBoolean("map", true);

        // Setting the adapter again makes the pager rebuild its pages; the index is saved first
        // and restored so the user stays on the same country.
        int currentItem = pager.getCurrentItem();
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentItem);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.country, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                // The extra tells PrefsActivity which preference screen to show;
                // startActivityForResult brings control back to onActivityResult when it closes.
                Intent intent = new Intent(getActivity(), PrefsActivity.class);
                intent.putExtra(getString(R.string.pref_type), PrefsActivity.PrefsType.COUNTRY_DETAIL);
                startActivityForResult(intent, 0);

                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
