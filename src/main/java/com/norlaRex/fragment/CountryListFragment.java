/*
 * Shows a searchable, sortable list of countries from the country table, filtered by a region and
 * sorted by a setting read from shared preferences. Queries run through QueryTask, which reads the
 * preferences and fills the cursor field in the background. Then refreshAdapter, on the UI thread,
 * wraps that cursor in a new CountryAdapter and closes the one it replaces. The search view
 * records typed text in searchQuery and reruns the query on submit and on collapse, while the
 * settings screen comes back through onActivityResult, which reruns it directly. Tapping a row
 * opens either one country by ID or a detail view by position.
 */
package com.norlaRex.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlaRex.ads.AdHelper;
import com.norlaRex.activity.SingleFragmentActivity;
import com.norlaRex.base.BaseFragment;
import com.norlaRex.country.CountryDetailFragment;
import com.norlaRex.countryList.CountryAdapter;
import com.norlaRex.countryList.PrefsActivity;
import com.norlaRex.countryList.R;

public class CountryListFragment extends BaseFragment {
    /**
     * The projection for every query; the row click handler reads "_id" from it.
     */
    static private String[] columns = new String[]{"_id", "country_name", "capital",
            "currency", "population", "continent", "area"};

    /**
     * The name column is bound by position to the single view ID in displayViewIds, so the two
     * arrays must stay the same length; showColumn is passed to the adapter separately.
     */
    static private String[] displayColumns = new String[]{"country_name"};

    static private int[] displayViewIds = new int[]{R.id.countryName};

    /**
     * Set when a search is submitted, so that collapsing the search view reloads the unfiltered
     * list only if a filter was actually applied.
     */
    private boolean queryChanged = false;
    private ListView listView;
    /**
     * Last text typed or submitted in the search view; null until the search view first reports
     * text.
     */
    private String searchQuery;
    private MenuItem searchMenuItem;
    private Cursor cursor;
    /**
     * Region number from the COUNTRYLIST preference: 0 means every continent, and any other value
     * is matched against the continent column.
     */
    private int region;
    /**
     * Preference values: showColumn is handed to each new adapter, and sortBy picks the ORDER BY
     * clause in sortOrder.
     */
    private String showColumn, sortBy;
    protected CountryAdapter adapter;

    /**
     * Hands the cursor field to a new adapter on the list. Callers must have filled cursor through
     * queryCountries first and must be on the UI thread, since this sets the list's adapter.
     */
    private void refreshAdapter() {
        Log.d("ridley", cursor.getCount() + "");
        // The list's previous cursor is closed once a new one replaces it.
        if (adapter != null && adapter.getCursor() != cursor) {
            adapter.getCursor().close();
        }
        adapter = new CountryAdapter(getActivity(), R.layout.row_country,
                cursor, displayColumns, displayViewIds, showColumn);
        listView.setAdapter(adapter);
    }

    /**
     * Maps sortBy to an ORDER BY clause. "area" and "population" sort largest first, and anything
     * else sorts by name from A to Z; for example "population" gives "population desc". sortBy
     * must be set before the call, because compareTo on null throws.
     */
    private String sortOrder() {
        return sortBy.compareTo("area") == 0 ? "area desc" :
                sortBy.compareTo("population") == 0 ? "population desc" : "country_name asc";
    }

    /**
     * Runs the country query for the current region and stores the result in cursor without
     * showing it, so refreshAdapter must follow. A null or empty str skips the name filter.
     */
    private void queryCountries(String str) {
        switch (region) {
            case 0: {
                String where = null;
                String[] whereArgs = null;
                if (str != null && !str.equals("")) {
                    where = "UPPER(country_name) LIKE ?";
                    whereArgs = new String[]{"%" + str.toUpperCase() + "%"};
                }
                SQLiteDatabase db = countryRepository.getReadableDatabase();
                cursor = db.query("country", columns, where, whereArgs,
                        null, null, sortOrder());
            }
            break;
            // Any nonzero region adds a continent match, passed as text; for region 2 and "an" the
            // arguments are {"2", "%AN%"}.
            default: {
                String where;
                String[] whereArgs = null;

                if (str != null && !str.equals("")) {
                    where = "continent=? AND UPPER(country_name) LIKE ?";
                    whereArgs = new String[]{String.valueOf(region), "%" + str.toUpperCase() + "%"};
                } else {
                    where = "continent=? ";
                    whereArgs = new String[]{String.valueOf(region)};
                }

                SQLiteDatabase db = countryRepository.getReadableDatabase();
                cursor = db.query("country", columns, where, whereArgs,
                        null, null, sortOrder());
            }
            break;
        }
    }

    // Reads the list preferences and runs the country query off the UI thread.
    private class QueryTask extends AsyncTask {
        /**
         * Reloads the three preferences before each query, so a settings change is seen on the
         * next run, and also assigns the preferences field that onActivityResult later reads. Any
         * failure, such as a non-numeric COUNTRYLIST value, is only logged and leaves cursor as it
         * was.
         */
        protected String loadCountries(String... data) {
            try {
                preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                region = Integer.parseInt(preferences.getString("COUNTRYLIST", "0"));
                showColumn = preferences.getString("SHOWCOLUMN", "capital");
                sortBy = preferences.getString("SORTBY", "country_name");

                Log.d("ridley", "before db");

                // Every caller passes a one-element array, so data[0] is the search text, which
                // may be empty.
                if (data != null) {
                    queryCountries(data[0]);
                } else {
                    queryCountries("");
                }

            } catch (Exception e) {
                Log.e("ridley", e.getMessage());
            }

            return "";
        }

        /**
         * Runs on the UI thread after the background query, where the new cursor can be attached
         * to the list.
         */
        protected void updateListView(String result) {
            refreshAdapter();
            onPaused();
        }

        /**
         * Runs loadCountries on a background thread; the cast holds because every execute call
         * passes a String array.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return loadCountries((String[]) params);
        }

        @Override
        protected void onPostExecute(Object s) {
            updateListView((String) s);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main, container, false);
        // Without this, onCreateOptionsMenu is not called and the search view is never built.
        setHasOptionsMenu(true);
        setActionBarTitle(getString(R.string.app_name));

        AdHelper.loadBanner(view.findViewById(R.id.adView));

        listView = view.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The cursor must sit on the clicked row before "_id" or the row count is read. It
                // is the shown list's cursor, which a running QueryTask does not replace.
                Cursor cursor = adapter.getCursor();
                cursor.moveToPosition(position);
                Bundle bundle = new Bundle();

                // A search counts as active when text has been entered or the search view is open.
                // In that case the row is opened on its own, by its _id, in a new activity,
                // because the bundle for the detail view below carries no search text.
                if (CountryListFragment.this.searchQuery != null && (!CountryListFragment.this.searchQuery.equals("") || CountryListFragment.this.searchMenuItem.isActionViewExpanded())) {
                    bundle.putSerializable(CountryListFragment.this.getString(R.string.fragment_type_parameter), SingleFragmentActivity.FragmentType.ONE_COUNTRY);
                    bundle.putInt("ID", cursor.getInt(cursor.getColumnIndex("_id")));
                    Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Otherwise the detail view gets the tapped position plus the region, row
                    // count and ORDER BY clause that produced this list.
                    bundle.putInt("POSITION", position);
                    bundle.putInt("ROW_COUNT", cursor.getCount());
                    bundle.putInt("REGION", region);
                    bundle.putString("SORT_BY", sortOrder());

                    Fragment countryFragment = new CountryDetailFragment();

                    countryFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragemnt_container, countryFragment).
                            addToBackStack(null).
                            commit();
                }
            }
        });
        // The first load uses empty text, so it lists every country in the stored region.
        new QueryTask().execute(new String[]{""});
        onResumed();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the shown list's cursor, as refreshAdapter does; one a QueryTask has not yet
        // handed over is closed when the next refreshAdapter replaces it.
        if (adapter != null) {
            adapter.getCursor().close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached when the settings screen opened in onOptionsItemSelected closes. Rereads the
        // preferences and reruns the query on the UI thread with the current search text, where
        // null or empty means no name filter. Relies on the preferences field that QueryTask
        // assigns.
        super.onActivityResult(requestCode, resultCode, data);
        region = Integer.parseInt(preferences.getString("COUNTRYLIST", "0"));
        showColumn = preferences.getString("SHOWCOLUMN", "capital");
        sortBy = preferences.getString("SORTBY", "country_name");
        queryCountries(searchQuery);
        refreshAdapter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.country_list, menu);
        searchMenuItem = menu.findItem(R.id.action_search);

        // The search view takes the support action bar's themed context, so the host activity must
        // be an AppCompatActivity with an action bar.
        final SearchView searchView = new SearchView(((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext());
        MenuItemCompat.setActionView(searchMenuItem, searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting marks queryChanged so that collapse can restore the full list, and
                // clearing focus closes the keyboard.
                searchQuery = query;
                searchView.clearFocus();
                queryChanged = true;
                new QueryTask().execute(new String[]{searchQuery});
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only records the text for the click handler and does not requery; returning
                // false leaves the search view's own handling in place.
                searchQuery = newText;
                return false;
            }
        });

        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Reloads with no filter only if a search was submitted since the last reset, so
                // collapsing after only typing leaves the list unchanged; returning true lets the
                // collapse go ahead.
                if (queryChanged) {
                    searchQuery = "";
                    queryChanged = false;
                    new QueryTask().execute(new String[]{searchQuery});
                }
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent intent = new Intent(getActivity(), PrefsActivity.class);
                intent.putExtra(getString(R.string.pref_type), PrefsActivity.PrefsType.COUNTRY_LIST);
                // Request code 0 brings control back to onActivityResult, which applies the new
                // settings.
                startActivityForResult(intent, 0);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
