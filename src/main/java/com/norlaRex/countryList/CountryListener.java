/*
 * Groups lookup tables as interface constants, which are implicitly public, static and final, so
 * any screen reads the same arrays without an instance. A one-based key from the data selects an
 * entry after subtracting one.
 */
package com.norlaRex.countryList;

/**
 * Images and colours shared by the screens that show countries: flags and maps are indexed by
 * _id - 1, continent colours by continent code - 1 (1 Africa to 7 Antarctica).
 */
public interface CountryListener {
    /**
     * Holds 36 entries, one for each country the list tests count. An _id of 1 selects flag_1 at
     * index 0, so _id values must stay from 1 to 36 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] flagDrawables = {
            R.drawable.flag_1, R.drawable.flag_2, R.drawable.flag_3, R.drawable.flag_4,
            R.drawable.flag_5, R.drawable.flag_6, R.drawable.flag_7, R.drawable.flag_8,
            R.drawable.flag_9, R.drawable.flag_10, R.drawable.flag_11, R.drawable.flag_12,
            R.drawable.flag_13, R.drawable.flag_14, R.drawable.flag_15, R.drawable.flag_16,
            R.drawable.flag_17, R.drawable.flag_18, R.drawable.flag_19, R.drawable.flag_20,
            R.drawable.flag_21, R.drawable.flag_22, R.drawable.flag_23, R.drawable.flag_24,
            R.drawable.flag_25, R.drawable.flag_26, R.drawable.flag_27, R.drawable.flag_28,
            R.drawable.flag_29, R.drawable.flag_30, R.drawable.flag_31, R.drawable.flag_32,
            R.drawable.flag_33, R.drawable.flag_34, R.drawable.flag_35, R.drawable.flag_36
    };

    /**
     * Parallels flagDrawables entry for entry, so the same index yields a country's flag and its
     * map.
     */
    int[] mapImages = {
            R.drawable.map_1, R.drawable.map_2, R.drawable.map_3, R.drawable.map_4,
            R.drawable.map_5, R.drawable.map_6, R.drawable.map_7, R.drawable.map_8,
            R.drawable.map_9, R.drawable.map_10, R.drawable.map_11, R.drawable.map_12,
            R.drawable.map_13, R.drawable.map_14, R.drawable.map_15, R.drawable.map_16,
            R.drawable.map_17, R.drawable.map_18, R.drawable.map_19, R.drawable.map_20,
            R.drawable.map_21, R.drawable.map_22, R.drawable.map_23, R.drawable.map_24,
            R.drawable.map_25, R.drawable.map_26, R.drawable.map_27, R.drawable.map_28,
            R.drawable.map_29, R.drawable.map_30, R.drawable.map_31, R.drawable.map_32,
            R.drawable.map_33, R.drawable.map_34, R.drawable.map_35, R.drawable.map_36
    };

    /**
     * Seven colour strings in the form Color.parseColor accepts; continent 5, South America, reads
     * index 4.
     */
    String[] continentColors = {"#EF6C00", "#C62828", "#1565C0", "#2E7D32", "#6A1B9A", "#00838F", "#78909C"};
}
