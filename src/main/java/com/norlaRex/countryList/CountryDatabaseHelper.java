/*
 * Opens the SQLite database named "country" at schema version 6 through BaseDatabaseHelper,
 * calling prepareDatabase in the constructor; openDatabase keeps a readable handle in a field.
 */
package com.norlaRex.countryList;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.database.helper.BaseDatabaseHelper;

public class CountryDatabaseHelper extends BaseDatabaseHelper {
    private SQLiteDatabase database;

    public CountryDatabaseHelper(Context context) {
        super(context, "country", null, 6);
        prepareDatabase();
    }

    public void openDatabase() {
        database = getReadableDatabase();
    }
}
