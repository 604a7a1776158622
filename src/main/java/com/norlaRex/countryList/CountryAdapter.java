/*
 * Binds each cursor row to a list item: a circular flag, a continent color strip and a second line
 * whose content showColumn selects. The custom fields are set first, and then super.bindView fills
 * the views mapped by from and to. FLAG_AUTO_REQUERY makes the adapter requery when the cursor's
 * content changes.
 */
package com.norlaRex.countryList;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.norlaRex.view.CircularImageView;

public class CountryAdapter extends SimpleCursorAdapter implements CountryListener {
    /**
     * Column key chosen in the settings; it must not be null, since bindView calls compareTo on
     * it.
     */
    private String showColumn;

    public CountryAdapter(Context context, int layout, Cursor c, String[] from, int[] to, String showColumn) {
        super(context, layout, c, from, to, FLAG_AUTO_REQUERY);
        this.showColumn = showColumn;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CircularImageView flag = view.findViewById(R.id.flag);
        // Ids are treated as 1-based: id 1 maps to flagDrawables[0], so flagDrawables needs an entry for every id
        // in the table.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        flag.setImageResource(flagDrawables[id - 1]);
        TextView capital = view.findViewById(R.id.capital);


        // Continent codes 1..7 index continentColors the same way. The indicator is colored
        // whatever field the second line shows.
        view.findViewById(R.id.continent_indicator).setBackgroundColor(Color.parseColor(continentColors[cursor.getInt(cursor.getColumnIndex("continent")) - 1]));
        // The second line shows the field chosen in the settings. Any unmatched showColumn falls
        // back to the capital.
        if (showColumn.compareTo("continent") == 0) {
            capital.setText("Continent: " + continentName(cursor.getInt(cursor.getColumnIndex("continent"))));
        } else if (showColumn.compareTo("currency") == 0) {
            capital.setText("Currency: " + cursor.getString(cursor.getColumnIndex("currency")));
        } else if (showColumn.compareTo("area") == 0) {
            // Area and population use grouping separators in the default locale, e.g. 1234567
            // becomes "1,234,567" in English. Html.fromHtml renders the area unit with a
            // superscript 2.
            capital.setText(Html.fromHtml("Area: " + String.format("%,d", cursor.getInt(cursor.getColumnIndex("area"))) + " km<sup><small>2</small></sup>"));
        } else if (showColumn.compareTo("population") == 0) {
            capital.setText("Population: " + String.format("%,d", cursor.getInt(cursor.getColumnIndex("population"))));
        } else {
            capital.setText("Capital: " + cursor.getString(cursor.getColumnIndex("capital")));
        }

        // Runs after the custom binding, so views in the from/to mapping receive their cursor
        // values last.
        super.bindView(view, context, cursor);
    }

    /**
     * Maps continent codes 1 to 7 to display names; any other code returns null.
     */
    private String continentName(int continent) {
        String name = null;
        switch (continent) {
            case 1:
                name = "Africa";
                break;
            case 2:
                name = "Asia";
                break;
            case 3:
                name = "Europe";
                break;
            case 4:
                name = "North America";
                break;
            case 5:
                name = "South America";
                break;
            case 6:
                name = "Ocania";
                break;
            case 7:
                name = "Antarctica";
                break;
        }

        return name;
    }
}
