/*
 * Exercises the country list through MainActivity. The helpers open the list, read its rows
 * straight from the adapter's cursor, change settings by running PrefsActivity and feeding a
 * result back, and find pager pages among the detail fragment's children. Preferences are written
 * before openList or through a settings screen, and the list, pager or detail reads them when it
 * next loads. The tests rely on the bundled data, such as 36 countries and Bangladesh having _id
 * 3.
 */
package com.norlaRex;

import static com.norlaRex.activity.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaRex.activity.AppStartTest;
import com.norlaRex.activity.MainActivity;
import com.norlaRex.activity.SingleFragmentActivity;
import com.norlaRex.country.CountryDetailFragment;
import com.norlaRex.country.CountryFragment;
import com.norlaRex.countryList.CountryListPrefsFragment;
import com.norlaRex.countryList.CountryListener;
import com.norlaRex.countryList.DetailPrefsFragment;
import com.norlaRex.countryList.PrefsActivity;
import com.norlaRex.countryList.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The country list, its search, the detail pager, the single country and settings. */
@RunWith(RobolectricTestRunner.class)
public class CountryListTest {
    /**
     * Set by openList; every helper below reads it, so openList must run first.
     */
    private MainActivity activity;
    /**
     * Kept by openSettings so that returnFromSettings answers the same request; call them in that
     * order.
     */
    private Intent settingsIntent;

    @Before
    public void runTasksAtOnce() {
        // AsyncTask work then runs on the calling thread at once, leaving only the main-looper
        // callbacks, which idle() runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Takes alternating keys and values and stores each value as a string; an odd count throws at
     * keysAndValues[i + 1]. commit() writes synchronously, so an activity started next reads the
     * values.
     */
    private void setPrefs(String... keysAndValues) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        editor.commit();
    }

    private void openList() {
        activity = AppStartTest.start();
        // b1 is the Country list button on the main screen.
        activity.findViewById(R.id.b1).performClick();
        idle();
    }

    private ListView list() {
        return activity.findViewById(R.id.list);
    }

    private List<String> names() {
        // Reads the cursor the adapter is bound to, so names come in shown order; the cursor is
        // left after its last row.
        Cursor cursor = ((android.widget.CursorAdapter) list().getAdapter()).getCursor();
        List<String> names = new ArrayList<>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("country_name")));
        }
        return names;
    }

    private View row(int position) {
        // A null convertView makes the adapter build a fresh row, so rows can be checked without a
        // layout pass.
        return list().getAdapter().getView(position, null, list());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth first and returns the item from the first ActionMenuView that
     * holds the id, or null when none does.
     */
    private MenuItem menuItem(View view, int id) {
        if (view instanceof ActionMenuView) {
            return ((ActionMenuView) view).getMenu().findItem(id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MenuItem item = menuItem(((ViewGroup) view).getChildAt(i), id);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Starts the settings screen that the menu asked for, lets it change, and returns to the caller. */
    private PreferenceFragment openSettings(PrefsActivity.PrefsType type) {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // getNextStartedActivity takes the started intent off the queue, so each call sees only
        // the latest request.
        settingsIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type, settingsIntent.getSerializableExtra(activity.getString(R.string.pref_type)));
        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class, settingsIntent).setup().get();
        idle();
        // PreferenceFragment is a platform fragment, so it is looked up through
        // getFragmentManager, not the support manager.
        return (PreferenceFragment) prefs.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void returnFromSettings() {
        // The result is RESULT_CANCELED with no data, yet the tests see the list and pages reload,
        // so the refresh on return does not depend on the result code.
        shadowOf(activity).receiveResult(settingsIntent, Activity.RESULT_CANCELED, null);
        idle();
    }

    private CountryFragment page(int position) {
        // Pages are children of the CountryDetailFragment in the container; only pages the pager
        // has created exist, so asking for a position it has not built throws.
        CountryDetailFragment detail = (CountryDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragemnt_container);
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            if (f instanceof CountryFragment && f.getArguments().getInt("POSITION") == position) {
                return (CountryFragment) f;
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void defaultListShowsEveryCountryByNameWithCapitalFlagAndColour() {
        openList();
        List<String> names = names();
        // 36 matches the length of CountryListener's flag and map tables.
        assertEquals(36, names.size());
        List<String> sorted = new ArrayList<>(names);
        java.util.Collections.sort(sorted);
        // Comparing with a naturally sorted copy proves that the default order is by name,
        // ascending.
        assertEquals(sorted, names);
        View argentina = row(0);
        assertEquals("Argentina", text(argentina, R.id.countryName));
        assertEquals("Capital: Buenos Aires", text(argentina, R.id.capital));
        ImageView flag = argentina.findViewById(R.id.flag);
        // Argentina sorts first and shows flag_1, the entry at index 0 of the flag table.
        assertEquals(R.drawable.flag_1, shadowOf(flag.getDrawable()).getCreatedFromResId());
        // Argentina lies in South America, continent 5.
        assertEquals(Color.parseColor(CountryListener.continentColors[4]),
                ((ColorDrawable) argentina.findViewById(R.id.continent_indicator).getBackground()).getColor());
    }

    @Test
    public void regionSortAndColumnSettingsChangeRowsOrderAndSecondLine() {
        // The keys are written before the list opens; COUNTRYLIST 2 selects a region of six
        // countries, here ordered by population, largest first.
        setPrefs("COUNTRYLIST", "2", "SORTBY", "population", "SHOWCOLUMN", "population");
        openList();
        assertEquals(java.util.Arrays.asList("India", "China", "Indonesia", "Bangladesh", "Japan", "Saudi Arabia"), names());
        // The second line keeps the capital view's id whatever column it shows; numbers carry
        // grouping commas.
        assertEquals("Population: 1,428,627,663", text(row(0), R.id.capital));
    }

    @Test
    public void listSettingsChangeTheListOnReturn() {
        openList();
        PreferenceFragment screen = openSettings(PrefsActivity.PrefsType.COUNTRY_LIST);
        assertTrue(screen instanceof CountryListPrefsFragment);
        ((ListPreference) screen.findPreference("COUNTRYLIST")).setValue("3");
        ((ListPreference) screen.findPreference("SORTBY")).setValue("area");
        ((ListPreference) screen.findPreference("SHOWCOLUMN")).setValue("area");
        // Each setValue has already saved its choice, so returning alone must make the list reload
        // as list 3, sorted by area.
        returnFromSettings();
        assertEquals(java.util.Arrays.asList("France", "Sweden", "Norway", "Poland", "United Kingdom", "Switzerland"), names());
        // France leads list 3 by area, and the area column appends km2.
        assertEquals("Area: 643,801 km2", text(row(0), R.id.capital));

        ((ListPreference) openSettings(PrefsActivity.PrefsType.COUNTRY_LIST).findPreference("SHOWCOLUMN")).setValue("continent");
        returnFromSettings();
        // The continent column names the continent of list 3's first row.
        assertEquals("Continent: Europe", text(row(0), R.id.capital));
        ((ListPreference) openSettings(PrefsActivity.PrefsType.COUNTRY_LIST).findPreference("SHOWCOLUMN")).setValue("currency");
        returnFromSettings();
        assertEquals("Currency: Euro", text(row(0), R.id.capital));
    }

    @Test
    public void searchFiltersNamesAndOpensTappedCountryAlone() {
        openList();
        List<String> all = names();
        MenuItem search = menuItem(activity.getWindow().getDecorView(), R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("aN", true);
        // With tasks run inline, idle() applies the filter; the mixed-case query still matches, so
        // matching ignores case.
        idle();
        List<String> expected = new ArrayList<>();
        for (String name : all) {
            if (name.toLowerCase().contains("an")) {
                expected.add(name);
            }
        }
        // Guards the test itself: the query must match Bangladesh and leave some names out.
        assertTrue(expected.contains("Bangladesh") && expected.size() < all.size());
        assertEquals(expected, names());

        // A row tapped while the next search still loads is the row shown; the shown list's
        // cursor is closed once the new one replaces it.
        Cursor shown = ((android.widget.CursorAdapter) list().getAdapter()).getCursor();
        ((SearchView) search.getActionView()).setQuery("z", true);
        int bangladesh = expected.indexOf("Bangladesh");
        // The view is null and the id 0, so the ID 3 asserted next must come from the tapped
        // cursor row, not from the click's id argument.
        list().performItemClick(null, bangladesh, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails here as well.
        assertEquals(3, intent.getIntExtra("ID", 0));
        SingleFragmentActivity single = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        idle();
        assertTrue(single.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof CountryFragment);
        assertEquals("Bangladesh", text(single.findViewById(R.id.fragmentHolder), R.id.countryname));
        assertTrue(shown.isClosed());

        search.collapseActionView();
        idle();
        // Collapsing the search clears the filter and restores all the names in their first order.
        assertEquals(all, names());
    }

    @Test
    public void tappedRowOpensPagerInListOrder() {
        // Sorting by population puts India first and China second.
        setPrefs("SORTBY", "population");
        openList();
        list().performItemClick(null, 0, 0);
        idle();
        ViewPager pager = activity.findViewById(R.id.hadithPager);
        assertEquals(0, pager.getCurrentItem());
        // The pager holds all 36 countries, not just the tapped one, and starts at the tapped
        // position.
        assertEquals(36, pager.getAdapter().getCount());
        assertEquals("India", text(page(0).getView(), R.id.countryname));
        pager.setCurrentItem(1);
        idle();
        // Moving to page 1 shows the list's second row, so pages follow the list's order.
        assertEquals("China", text(page(1).getView(), R.id.countryname));
        assertEquals(activity.getString(R.string.country_detail), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void detailSettingsHideSectionsOnReturn() {
        openList();
        // Row 2 in the default name order is Bangladesh.
        list().performItemClick(null, 2, 0);
        idle();
        View bangladesh = page(2).getView();
        assertEquals(View.VISIBLE, bangladesh.findViewById(R.id.capitalHeading).getVisibility());
        PreferenceFragment screen = openSettings(PrefsActivity.PrefsType.COUNTRY_DETAIL);
        assertTrue(screen instanceof DetailPrefsFragment);
        ((CheckBoxPreference) screen.findPreference("capital")).setChecked(false);
        returnFromSettings();
        // The view is fetched again after returning, since the settings take effect on the page
        // shown then.
        bangladesh = page(2).getView();
        assertEquals("Bangladesh", text(bangladesh, R.id.countryname));
        // Unchecking capital hides both its heading and its value, while other sections such as
        // languages stay.
        assertEquals(View.GONE, bangladesh.findViewById(R.id.capitalHeading).getVisibility());
        assertEquals(View.GONE, bangladesh.findViewById(R.id.capital).getVisibility());
        assertEquals(View.VISIBLE, bangladesh.findViewById(R.id.langHeading).getVisibility());
    }

    @Test
    public void emptyValuesHideTheirSections() {
        // Samoa, _id 28, has no literacy value, so that heading is hidden while its religion
        // section stays.
        View samoa = openCountry(28);
        assertEquals("Samoa", text(samoa, R.id.countryname));
        assertEquals(View.GONE, samoa.findViewById(R.id.literacyHeading).getVisibility());
        assertEquals(View.VISIBLE, samoa.findViewById(R.id.ReligionHeading).getVisibility());
        View tonga = openCountry(33);
        // Tonga, _id 33, lacks religion data, so the heading and the christian value both hide
        // while literacy shows.
        assertEquals(View.GONE, tonga.findViewById(R.id.ReligionHeading).getVisibility());
        assertEquals(View.GONE, tonga.findViewById(R.id.christian).getVisibility());
        assertEquals("99.4%", text(tonga, R.id.literacy));
    }

    private View openCountry(int id) {
        // Builds the intent by hand: the fragment type goes under the key stored in the
        // fragment_type_parameter string, and the country's _id under ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.fragment_type_parameter), SingleFragmentActivity.FragmentType.ONE_COUNTRY)
                .putExtra("ID", id);
        SingleFragmentActivity single = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        idle();
        // Returns the holder view, inside which the CountryFragment's widgets are searched by id.
        return single.findViewById(R.id.fragmentHolder);
    }
}
