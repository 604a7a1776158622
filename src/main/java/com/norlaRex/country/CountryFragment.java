/*
 * Shows one country's details from the SQLite "country" table as a single page. onCreateView finds
 * every view, reads the ID and POSITION arguments, then picks a loader: with no ID it moves the
 * shared CountryDetailFragment.cursor to the page position and looks up that row's _id; with an ID
 * it turns on every static show flag and queries that id directly. Either loader leaves its result
 * in the cursor field, which showCountry reads to fill or hide each section, and onCreateView
 * closes it right after. Which sections appear is decided by static flags on
 * CountryDetailFragment, so every page reads the same settings.
 */
package com.norlaRex.country;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaRex.base.BaseFragment;
import com.norlaRex.countryList.CountryListener;
import com.norlaRex.countryList.R;

import java.util.Locale;

public class CountryFragment extends BaseFragment implements CountryListener {

    /**
     * The order here fixes the column indexes that showCountry reads by number: index 0 is
     * country_name, 4 is capital and _id is last at 18, so inserting or reordering entries shifts
     * those reads.
     */
    private static String[] columns = {"country_name", "area", "population", "literacy", "capital", "currency",

            "short_currency", "domain", "country_code", "language", "christian", "muslim", "budhist", "hindu", "others",

            "non_religious", "independence_day", "continent", "_id"};

    /**
     * Value views; each one pairs with a heading view below, and the two are shown or hidden
     * together.
     */
    private TextView countryName, capital, lang, currency, area, population, literacy, domain, countryCode, independenceDay;

    private TextView capitalHeading, langHeading, currencyHeading, areaHeading, populationHeading, continentHeading;

    private TextView literacyHeading, domainHeading, countryCodeHeading, independenceDayHeading, mapHeading, religionHeading;

    private TextView continent, christian, muslim, buddhist, hindu, others, nonReligious;

    private ImageView flagImage, mapImage;

    /**
     * position is the page index from the POSITION argument; countryId is the ID argument, or -99
     * when the caller passed none.
     */
    private int position, countryId;
    /**
     * Holds the single-row query result from either loader until showCountry has read it;
     * onCreateView closes it afterwards.
     */
    private Cursor cursor;

    /**
     * Moves the shared CountryDetailFragment.cursor to this page's position and takes its
     * first column as the _id to query. That cursor must hold at least position + 1 rows.
     */
    private Cursor loadCountryByPosition() {

        CountryDetailFragment.cursor.moveToPosition(position);

        SQLiteDatabase db = countryRepository.getReadableDatabase();
        // The id is concatenated into the selection as an integer, so the query matches at most
        // the rows with that exact _id.
        cursor = db.query("country", columns, "_id=" + CountryDetailFragment.cursor.getInt(0), null,
                null, null, null);

        return cursor;

    }

    /**
     * Fills each section from the current cursor row, or hides it when its show flag is off or its
     * value is missing; a section is first made visible and then hidden again if the data turns
     * out to be empty.
     */
    private void showCountry() {

        // Only an exact single match is displayed; with zero or several rows nothing is set and
        // every view keeps its state from the inflated layout.
        if (cursor.getCount() == 1) {

            cursor.moveToFirst();

            if (CountryDetailFragment.showFlag) {
                flagImage.setVisibility(View.VISIBLE);
                // The flag array is indexed by _id - 1, so ids must start at 1 with no gaps (_id 1
                // uses flagDrawables[0]). A larger _id runs past the end of the array.
                flagImage.setImageResource(flagDrawables[cursor.getInt(cursor.getColumnIndex("_id")) - 1]);
            } else {
                flagImage.setVisibility(View.GONE);
            }

            if (CountryDetailFragment.showMap) {
                mapImage.setVisibility(View.VISIBLE);
                mapHeading.setVisibility(View.VISIBLE);
                // Uses the same _id - 1 indexing as the flag image, so mapImages must line up with
                // ids in the same way.
                mapImage.setImageResource(mapImages[cursor.getInt(cursor.getColumnIndex("_id")) - 1]);
            } else {
                mapImage.setVisibility(View.GONE);
                mapHeading.setVisibility(View.GONE);
            }

            // Column 0 of the columns array is country_name; the name is always set and has no
            // show flag.
            countryName.setText(cursor.getString(0));


            if (CountryDetailFragment.showCapital) {
                capital.setVisibility(View.VISIBLE);
                capitalHeading.setVisibility(View.VISIBLE);

                // Column 4 is capital; unlike the other sections, an empty capital is not hidden.
                capital.setText(cursor.getString(4));
            } else {
                capital.setVisibility(View.GONE);
                capitalHeading.setVisibility(View.GONE);
            }


            String lan;
            if (CountryDetailFragment.showLanguage) {
                lan = cursor.getString(cursor.getColumnIndex("language"));
                lang.setVisibility(View.VISIBLE);
                langHeading.setVisibility(View.VISIBLE);

                // A null or empty language hides the value and its heading even when showLanguage
                // is on.
                if (lan != null && lan.compareTo("") != 0) {
                    lang.setText(lan);
                } else {
                    lang.setVisibility(View.GONE);
                    langHeading.setVisibility(View.GONE);
                }

            } else {
                lang.setVisibility(View.GONE);
                langHeading.setVisibility(View.GONE);
            }


            String str;
            int i;

            if (CountryDetailFragment.showCurrency) {
                currency.setVisibility(View.VISIBLE);
                currencyHeading.setVisibility(View.VISIBLE);
                str = cursor.getString(cursor.getColumnIndex("currency"));
                // The short form is added in parentheses only when present, for example "Euro"
                // with "EUR" gives "Euro  (EUR)" with two spaces, and "Euro" alone when
                // short_currency is empty.
                if (str != null && str.compareTo("") != 0) {
                    String shortStr = cursor.getString(cursor.getColumnIndex("short_currency"));
                    if (shortStr != null && shortStr.compareTo("") != 0) {
                        currency.setText(str + "  (" + shortStr + ")");
                    } else {
                        currency.setText(str);
                    }

                } else {
                    currency.setVisibility(View.GONE);
                    currencyHeading.setVisibility(View.GONE);
                }

            } else {
                currency.setVisibility(View.GONE);
                currencyHeading.setVisibility(View.GONE);
            }


            if (CountryDetailFragment.showArea) {
                area.setVisibility(View.VISIBLE);
                areaHeading.setVisibility(View.VISIBLE);
                i = cursor.getInt(cursor.getColumnIndex("area"));
                // Zero is treated as no data, so an area of 0 hides the section.
                if (i != 0) {
                    // "%,d" groups digits by the default locale, for example 1234567 becomes
                    // "1,234,567" in an English locale, and Html.fromHtml renders the small
                    // superscript 2 after km.
                    area.setText(Html.fromHtml(String.format(Locale.getDefault(),
                            "%,d", i) + " km<sup>" + "<small>" + "2" + "</small>" + "</sup>"));
                } else {
                    area.setVisibility(View.GONE);
                    areaHeading.setVisibility(View.GONE);
                }

            } else {
                area.setVisibility(View.GONE);
                areaHeading.setVisibility(View.GONE);
            }

            if (CountryDetailFragment.showPopulation) {
                population.setVisibility(View.VISIBLE);
                populationHeading.setVisibility(View.VISIBLE);
                i = cursor.getInt(cursor.getColumnIndex("population"));
                // As with area, a population of 0 counts as missing and hides the section.
                if (i != 0) {
                    population.setText(Html.fromHtml(String.format(Locale.getDefault(),
                            "%,d", i) + " persons"));
                } else {
                    population.setVisibility(View.GONE);
                    populationHeading.setVisibility(View.GONE);
                }
            } else {
                population.setVisibility(View.GONE);
                populationHeading.setVisibility(View.GONE);
            }

            if (CountryDetailFragment.showLiteracy) {
                literacy.setVisibility(View.VISIBLE);
                literacyHeading.setVisibility(View.VISIBLE);
                str = cursor.getString(cursor.getColumnIndex("literacy"));
                if (str != null && str.compareTo("") != 0) {
                    // Literacy is stored as text and shown with a percent sign appended, for
                    // example "92.5" becomes "92.5%".
                    literacy.setText(str + "%");
                } else {
                    literacy.setVisibility(View.GONE);
                    literacyHeading.setVisibility(View.GONE);
                }

            } else {
                literacy.setVisibility(View.GONE);
                literacyHeading.setVisibility(View.GONE);
            }

            if (CountryDetailFragment.showDomain) {
                domain.setVisibility(View.VISIBLE);
                domainHeading.setVisibility(View.VISIBLE);
                str = cursor.getString(cursor.getColumnIndex("domain"));
                if (str != null && str.compareTo("") != 0) {
                    // A leading dot is added, so a stored "fr" shows as ".fr".
                    domain.setText("." + str);
                } else {
                    domain.setVisibility(View.GONE);
                    domainHeading.setVisibility(View.GONE);
                }
            } else {
                domain.setVisibility(View.GONE);
                domainHeading.setVisibility(View.GONE);
            }

            if (CountryDetailFragment.showCountryCode) {
                countryCode.setVisibility(View.VISIBLE);

                countryCodeHeading.setVisibility(View.VISIBLE);
                str = cursor.getString(cursor.getColumnIndex("country_code"));
                if (str != null && str.compareTo("") != 0) {
                    countryCode.setText(str);
                } else {
                    countryCode.setVisibility(View.GONE);
                    countryCodeHeading.setVisibility(View.GONE);
                }
            } else {
                countryCode.setVisibility(View.GONE);
                countryCodeHeading.setVisibility(View.GONE);
            }

            // independence day is never shown
            independenceDay.setVisibility(View.GONE);
            independenceDayHeading.setVisibility(View.GONE);


            if (CountryDetailFragment.showContinent) {

                continent.setVisibility(View.VISIBLE);
                continentHeading.setVisibility(View.VISIBLE);
                i = cursor.getInt(cursor.getColumnIndex("continent"));
                // Zero means no continent; any other value is mapped to a name by continentName.
                if (i != 0) {
                    continent.setText(continentName(i));
                } else {
                    continent.setVisibility(View.GONE);
                    continentHeading.setVisibility(View.GONE);
                }

            } else {
                continent.setVisibility(View.GONE);
                continentHeading.setVisibility(View.GONE);
            }

            if (CountryDetailFragment.showReligion) {
                christian.setVisibility(View.VISIBLE);
                muslim.setVisibility(View.VISIBLE);
                hindu.setVisibility(View.VISIBLE);
                buddhist.setVisibility(View.VISIBLE);
                others.setVisibility(View.VISIBLE);
                nonReligious.setVisibility(View.VISIBLE);
                religionHeading.setVisibility(View.VISIBLE);

                str = cursor.getString(cursor.getColumnIndex("christian"));
                // Only the christian column decides whether the whole religion group is shown; the
                // other five values are appended to their labels as they are read.
                if (str != null && str.compareTo("") != 0) {
                    christian.setText("Christian: " + str);
                    muslim.setText("Muslims: " + cursor.getString(cursor.getColumnIndex("muslim")));
                    hindu.setText("Hindu: " + cursor.getString(cursor.getColumnIndex("hindu")));
                    buddhist.setText("Buddhist: " + cursor.getString(cursor.getColumnIndex("budhist")));
                    others.setText("Others: " + cursor.getString(cursor.getColumnIndex("others")));
                    nonReligious.setText("Non-Religious: " + cursor.getString(cursor.getColumnIndex("non_religious")));
                } else {
                    christian.setVisibility(View.GONE);
                    muslim.setVisibility(View.GONE);
                    hindu.setVisibility(View.GONE);
                    buddhist.setVisibility(View.GONE);
                    others.setVisibility(View.GONE);
                    nonReligious.setVisibility(View.GONE);
                    religionHeading.setVisibility(View.GONE);
                }

            } else {
                christian.setVisibility(View.GONE);
                muslim.setVisibility(View.GONE);
                hindu.setVisibility(View.GONE);
                buddhist.setVisibility(View.GONE);
                others.setVisibility(View.GONE);
                nonReligious.setVisibility(View.GONE);
                religionHeading.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Turns on every static show flag before querying, so this page shows all sections; because
     * the flags are static, pages shown later also see them switched on.
     */
    private Cursor loadCountryById() {

        CountryDetailFragment.showFlag = true;
        CountryDetailFragment.showCapital = true;
        CountryDetailFragment.showLanguage = true;
        CountryDetailFragment.showCurrency = true;
        CountryDetailFragment.showArea = true;
        CountryDetailFragment.showPopulation = true;
        CountryDetailFragment.showLiteracy = true;
        CountryDetailFragment.showDomain = true;
        CountryDetailFragment.showCountryCode = true;
        CountryDetailFragment.showIndependenceDay = true;
        CountryDetailFragment.showContinent = true;
        CountryDetailFragment.showReligion = true;
        CountryDetailFragment.showMap = true;

        SQLiteDatabase db = countryRepository.getReadableDatabase();

        cursor = db.query("country", columns, "_id=" + countryId, null,
                null, null, null);

        return cursor;
    }

    /**
     * Maps continent codes 1 to 7 to names; any other code leaves s unset and returns null.
     */
    private String continentName(int i) {
        String s = null;
        switch (i) {
            case 1:
                s = "Africa";
                break;
            case 2:
                s = "Asia";
                break;
            case 3:
                s = "Europe";
                break;
            case 4:
                s = "North America";
                break;
            case 5:
                s = "South America";
                break;
            case 6:
                s = "Ocania";
                break;
            case 7:
                s = "Antarctica";
                break;
        }

        return s;
    }


    /**
     * Views must all be found before showCountry runs, because it writes to them directly, and the
     * cursor is closed only after showCountry has copied its values into the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.hadith_fragment, container, false);

        flagImage = v.findViewById(R.id.flagImage);
        mapImage = v.findViewById(R.id.mapImage);

        countryName = v.findViewById(R.id.countryname);

        capitalHeading = v.findViewById(R.id.capitalHeading);
        mapHeading = v.findViewById(R.id.mapHeading);

        capital = v.findViewById(R.id.capital);

        langHeading = v.findViewById(R.id.langHeading);
        lang = v.findViewById(R.id.lang);

        currencyHeading = v.findViewById(R.id.currencyHeading);
        currency = v.findViewById(R.id.currency);

        areaHeading = v.findViewById(R.id.areaHeading);
        area = v.findViewById(R.id.area);

        populationHeading = v.findViewById(R.id.populationHeading);
        population = v.findViewById(R.id.population);

        literacyHeading = v.findViewById(R.id.literacyHeading);
        literacy = v.findViewById(R.id.literacy);

        domainHeading = v.findViewById(R.id.domainHeading);
        domain = v.findViewById(R.id.domain);

        countryCodeHeading = v.findViewById(R.id.country_codeHeading);
        countryCode = v.findViewById(R.id.country_code);

        independenceDayHeading = v.findViewById(R.id.independence_dayHeading);
        independenceDay = v.findViewById(R.id.independence_day);

        continentHeading = v.findViewById(R.id.continentHeading);
        continent = v.findViewById(R.id.continent);

        religionHeading = v.findViewById(R.id.ReligionHeading);
        christian = v.findViewById(R.id.christian);
        muslim = v.findViewById(R.id.muslim);
        buddhist = v.findViewById(R.id.budhist);
        hindu = v.findViewById(R.id.hindu);
        others = v.findViewById(R.id.others);
        nonReligious = v.findViewById(R.id.nonreligious);

        // -99 is the default when no "ID" argument was given; CountryPagerAdapter only puts
        // POSITION, so its pages take the position path. getArguments() must be non-null here.
        countryId=getArguments().getInt("ID",-99);
        position = getArguments().getInt("POSITION");

        setHasOptionsMenu(true);
        // Both loaders assign the cursor field themselves, so their return values are not needed.
        if (countryId==-99)
            loadCountryByPosition();
        else
            loadCountryById();



        // Reads the cursor filled by whichever loader ran above; calling it before a loader would
        // leave cursor unset.
        showCountry();
        // Every value has already been set on the views, so the cursor is no longer needed once
        // the page is built.
        cursor.close();

        return v;
    }
}
