// Stand-in for the outside database helper library (not the real one): a SQLiteOpenHelper that
// builds its database from the data file that ships in the app's assets, "<name>.tsv", into the
// table "<name>". The file's first line holds the column definitions, each further line one row;
// values are tab-separated and an empty value is stored as NULL.
package com.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class BaseDatabaseHelper extends SQLiteOpenHelper {
    private final Context context;
    private final String name;

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.name = name;
    }

    /**
     * Opens the database once, so that it is built from the data file if it does not exist yet,
     * and rebuilt if it was made for an older version.
     */
    public void prepareDatabase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(name + ".tsv"), "UTF-8"))) {
            String[] columns = in.readLine().split("\t");
            db.execSQL("CREATE TABLE " + name + " (" + TextUtils.join(", ", columns) + ")");
            String line;
            while ((line = in.readLine()) != null) {
                String[] values = line.split("\t", -1);
                ContentValues row = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    String column = columns[i].split(" ")[0];
                    if (values[i].isEmpty()) {
                        row.putNull(column);
                    } else {
                        row.put(column, values[i]);
                    }
                }
                db.insertOrThrow(name, null, row);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the data file " + name + ".tsv", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + name);
        onCreate(db);
    }
}
