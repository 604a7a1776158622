/*
 * Plays the quizzes through MainActivity and checks each question against a snapshot of the
 * country table read straight from the database. asked() finds the row a shown question came from,
 * checkQuestion() verifies the four options and returns the right button, and resultScore() parses
 * the result dialog. Each tap is followed by idle(), so the screen has settled before the next
 * check; waits use idleFor to advance the quiz clock.
 */
package com.norlaRex.fragment;

import static com.norlaRex.activity.AppStartTest.idle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaRex.activity.AppStartTest;
import com.norlaRex.activity.MainActivity;
import com.norlaRex.countryList.CountryQuizFragment;
import com.norlaRex.countryList.PrefsActivity;
import com.norlaRex.countryList.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The quiz menu, the five text quizzes and the flag quiz. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * The four answer buttons in screen order; an index into options() is also an index into this
     * array.
     */
    private static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};
    // Quiz menu button, question format (0 for the flag question), question column, answer column.
    private static final Object[][] TEXT_MODES = {
            {R.id.bCountryCapital, R.string.country_capital_question, "country_name", "capital"},
            {R.id.bCapitalCountry, R.string.capital_country_question, "capital", "country_name"},
            {R.id.bCountryCurrency, R.string.country_currency_question, "country_name", "currency"},
            {R.id.bCurrencyCountry, R.string.currency_country_question, "currency", "country_name"},
            {R.id.bFlagCountry, 0, "_id", "country_name"},
    };
    private MainActivity activity;
    /**
     * Each table row as column-to-string values, read once in openQuizMenu; later database updates
     * do not change it.
     */
    private List<ContentValues> rows;

    private void openQuizMenu() {
        activity = AppStartTest.start();
        tap(activity.findViewById(R.id.b2));
        rows = new ArrayList<>();
        // SELECT * returns every column, so any mode's question or answer column can be looked up
        // by name.
        Cursor c = activity.countryRepository.getReadableDatabase().rawQuery("SELECT * FROM country", null);
        while (c.moveToNext()) {
            ContentValues row = new ContentValues();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.put(c.getColumnName(i), c.getString(i));
            }
            rows.add(row);
        }
        c.close();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragemnt_container);
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static int resId(ImageView view) {
        // The resource id a drawable was inflated from; image views are compared by it.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int flagId(ContentValues row) {
        // Resolves flag_<_id> by name, the naming the flag drawables use; _id 1 gives
        // R.drawable.flag_1.
        return activity.getResources().getIdentifier("flag_" + row.getAsInteger("_id"), "drawable", activity.getPackageName());
    }

    /** The row the shown question asks about. */
    private ContentValues asked(Object[] mode) {
        for (ContentValues row : rows) {
            // In the flag mode the shown image identifies the row. Otherwise the question format
            // is filled with the row's question column and rendered through Html.fromHtml, so
            // markup in the string resource does not spoil the comparison with the shown text.
            boolean match = (int) mode[1] == 0
                    ? resId(activity.findViewById(R.id.flagImage)) == flagId(row)
                    : Html.fromHtml(activity.getString((int) mode[1], row.getAsString((String) mode[2]))).toString()
                    .equals(((TextView) activity.findViewById(R.id.tvQuestion)).getText().toString());
            if (match) {
                return row;
            }
        }
        throw new AssertionError("question not from the data");
    }

    private List<String> options() {
        List<String> texts = new ArrayList<>();
        for (int id : OPTIONS) {
            texts.add(((Button) activity.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Checks the question and its options against the data; returns the button of the right answer. */
    private Button checkQuestion(Object[] mode) {
        ContentValues asked = asked(mode);
        List<String> options = options();
        String answer = asked.getAsString((String) mode[3]);
        // A set of the four texts with size 4 proves that no option repeats.
        assertEquals(4, new HashSet<>(options).size());
        for (ContentValues row : rows) {
            // Every other row whose answer appears among the options must differ from the asked
            // row in short_currency, so no wrong option shares the asked country's currency code.
            if (options.contains(row.getAsString((String) mode[3])) && row != asked) {
                assertNotEquals(asked.getAsString("short_currency"), row.getAsString("short_currency"));
            }
        }
        // indexOf gives the first button with the answer text; the distinctness check above makes
        // it the only one.
        int right = options.indexOf(answer);
        assertTrue(right >= 0);
        return activity.findViewById(OPTIONS[right]);
    }

    private Button wrongOption(Button right) {
        for (int id : OPTIONS) {
            if (id != right.getId()) {
                return activity.findViewById(id);
            }
        }
        throw new AssertionError();
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private AlertDialog resultDialog() {
        // Idling first lets the dialog that the last tap queued appear.
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The score the result dialog gives, after checking its count of right answers. */
    private int resultScore(int rightAnswers) {
        // matches() needs the whole message to fit, so any extra text fails; the captured group is
        // the score.
        Matcher m = Pattern.compile("You have got " + rightAnswers + " correct answers out of 5 questions. Your score is (\\d+)")
                .matcher(shadowOf(resultDialog()).getMessage());
        assertTrue(m.matches());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void quizMenuOpensEveryQuiz() {
        openQuizMenu();
        String[][] modes = {{"country", "capital"}, {"capital", "country"}, {"country", "currency"},
                {"currency", "country"}, {"flag", "country"}, {"country", "flag"}};
        int[] buttons = {R.id.bCountryCapital, R.id.bCapitalCountry, R.id.bCountryCurrency,
                R.id.bCurrencyCountry, R.id.bFlagCountry, R.id.bCountryFlag};
        for (int i = 0; i < buttons.length; i++) {
            tap(activity.findViewById(buttons[i]));
            Fragment quiz = current();
            // The sixth button, country to flag, opens FlagFragment; the other five share
            // GameFragment and differ only in their QUES and ANS arguments.
            assertEquals(i == 5 ? FlagFragment.class : GameFragment.class, quiz.getClass());
            assertEquals(modes[i][0], quiz.getArguments().getString("QUES"));
            assertEquals(modes[i][1], quiz.getArguments().getString("ANS"));
            // Up returns to the quiz menu each time, so the next button can be found.
            activity.onSupportNavigateUp();
            idle();
            assertTrue(current() instanceof OptionFragment);
        }
    }

    @Test
    public void textQuizzesAskFromDataWithFourDistinctOptions() {
        openQuizMenu();
        for (Object[] mode : TEXT_MODES) {
            tap(activity.findViewById((int) mode[0]));
            for (int q = 1; q <= 5; q++) {
                // The title is the question counter, from 1/5 to 5/5.
                assertEquals(q + "/5", title());
                checkQuestion(mode);
                tap(activity.findViewById(R.id.bSkip));
            }
            // The dialog is dismissed directly, so no dialog button handler runs before going up.
            resultDialog().dismiss();
            activity.onSupportNavigateUp();
            idle();
        }
    }

    @Test
    public void answersSkipAndResultDialogAddScoreToTotal() {
        openQuizMenu();
        String key = activity.getString(R.string.preference_score_country__capital);
        // A stored total of 100 lets the test check that the result is added to it and does not
        // replace it.
        activity.preferences.edit().putInt(key, 100).commit();
        Object[] mode = TEXT_MODES[0];
        tap(activity.findViewById(R.id.bCountryCapital));
        // A wrong tap turns red and counts nothing; the right tap after it still advances.
        Button right = checkQuestion(mode);
        Button wrong = wrongOption(right);
        tap(wrong);
        assertEquals(Color.RED, wrong.getCurrentTextColor());
        assertTrue(AppStartTest.sounds(activity).wasResourcePlayed(R.raw.wrong));
        assertEquals("1/5", title());
        tap(right);
        assertTrue(AppStartTest.sounds(activity).wasResourcePlayed(R.raw.correct));
        assertEquals("2/5", title());
        // Moving on resets the marked button's text to white.
        assertEquals(Color.WHITE, wrong.getCurrentTextColor());
        tap(activity.findViewById(R.id.bSkip));
        // A skip advances the counter like an answer does.
        assertEquals("3/5", title());
        tap(checkQuestion(mode));
        tap(checkQuestion(mode));
        // Seven seconds pass before the last answer, so the timer no longer reads 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNotEquals("00:00", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        tap(checkQuestion(mode));

        // Three right: questions 3, 4 and 5. Question 1 was answered right only after a wrong tap,
        // and question 2 was skipped.
        int score = resultScore(3);
        assertTrue(score > 0);
        assertEquals(100 + score, activity.preferences.getInt(key, 0));
        AlertDialog dialog = resultDialog();
        // Back leaves the dialog up, so no later tap can add this run's score again.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // The positive button restarts the same quiz at 1/5.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1/5", title());
        checkQuestion(mode);
        for (int q = 1; q <= 5; q++) {
            tap(activity.findViewById(R.id.bSkip));
        }
        // The negative button leaves for the quiz menu.
        tap(resultDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(current() instanceof OptionFragment);

        // The total was submitted too: a new start copies it back from the leaderboard.
        activity.preferences.edit().clear().commit();
        assertEquals(100 + score, AppStartTest.start().preferences.getInt(key, 0));
    }

    @Test
    public void quizCountrySettingKeepsQuestionsAndOptionsInContinent() {
        openQuizMenu();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class, intent).setup().get();
        idle();
        PreferenceFragment screen = (PreferenceFragment) prefs.getFragmentManager().findFragmentById(R.id.content_frame);
        // Settings opened from the quiz menu show CountryQuizFragment.
        assertTrue(screen instanceof CountryQuizFragment);
        ((ListPreference) screen.findPreference("QUIZ_COUNTRY")).setValue("3");
        // finish() returns no result; the choice is already saved and is read when the next quiz
        // starts.
        prefs.finish();

        Object[] mode = TEXT_MODES[2];
        tap(activity.findViewById(R.id.bCountryCurrency));
        for (int q = 1; q <= 5; q++) {
            // The asked row and every row behind an option must have continent 3.
            assertEquals(3, (int) asked(mode).getAsInteger("continent"));
            List<String> options = options();
            for (ContentValues row : rows) {
                if (options.contains(row.getAsString("currency"))) {
                    assertEquals(3, (int) row.getAsInteger("continent"));
                }
            }
            checkQuestion(mode);
            tap(activity.findViewById(R.id.bSkip));
        }
        // None right scores nothing.
        assertEquals(0, resultScore(0));

        // When every other country of the continent shares the asked currency, the wrong
        // options have no rows left and stay blank.
        ContentValues euro = new ContentValues();
        euro.put("short_currency", "EUR");
        // Every continent-3 row now shares the code EUR in the database, while the rows snapshot
        // keeps the old codes and currency names.
        activity.countryRepository.getWritableDatabase().update("country", euro, "continent=3", null);
        // Leaving and reopening starts a quiz that reads the updated table.
        tap(resultDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        tap(activity.findViewById(R.id.bCountryCurrency));
        List<String> options = options();
        assertTrue(options.contains(asked(mode).getAsString("currency")));
        assertEquals(3, Collections.frequency(options, ""));
    }

    @Test
    public void flagQuizShowsRightFlagAmongFourAndStoresItsTotal() {
        openQuizMenu();
        // The flag quiz's options are images, so the asked row is found from the question text
        // instead.
        tap(activity.findViewById(R.id.bCountryFlag));
        for (int q = 1; q <= 5; q++) {
            assertEquals(q + "/5", title());
            ContentValues asked = null;
            for (ContentValues row : rows) {
                // Every row is tried and the last match kept; assertNotNull catches a question
                // that comes from no row.
                if (Html.fromHtml(activity.getString(R.string.country_flag_question, row.getAsString("country_name"))).toString()
                        .equals(((TextView) activity.findViewById(R.id.tvQuestion)).getText().toString())) {
                    asked = row;
                }
            }
            assertNotNull(asked);
            HashSet<Integer> flags = new HashSet<>();
            View right = null;
            View wrong = null;
            for (int id : OPTIONS) {
                ImageView option = activity.findViewById(id);
                flags.add(resId(option));
                // The option showing the asked row's flag is the right one; any other is kept as
                // wrong, the last such in button order.
                if (resId(option) == flagId(asked)) {
                    right = option;
                } else {
                    wrong = option;
                }
            }
            assertEquals(4, flags.size());
            if (q == 1) {
                tap(wrong);
                // A wrong pick gets the red border, and the question stays at 1/5.
                assertEquals(R.drawable.imageview_red_border, shadowOf(wrong.getBackground()).getCreatedFromResId());
                assertEquals("1/5", title());
            }
            if (q == 5) {
                // Ten seconds pass before the fifth pick, which is wrong.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            }
            tap(q == 5 ? wrong : right);
        }
        // Questions 2 to 4 are right; question 1 was right only after a wrong tap and question 5
        // is wrong, leaving 3.
        int score = resultScore(3);
        assertTrue(score > 0);
        // Robolectric starts each test with empty preferences, so the flag total equals this run's
        // score.
        assertEquals(score, activity.preferences.getInt(activity.getString(R.string.preference_score_country__flag), 0));
        AlertDialog dialog = resultDialog();
        // Back leaves this dialog showing too.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // AGAIN after a wrong last pick starts with every border normal.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1/5", title());
        for (int id : OPTIONS) {
            assertEquals(R.drawable.imageview_normal_border, shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void scoreIsCubeOfRightAnswersTruncatedAndZeroWhenNoneIsRight() {
        // 3 right in 7 s: 3 * 3 * 3 * 5 * 10000 / 7000 = 192.86.
        assertEquals(192, new GameFragment().computeScore(7000, 3, 5));
        // FlagFragment's calculateScore gives the same value as GameFragment's computeScore for
        // the same inputs.
        assertEquals(192, new FlagFragment().calculateScore(7000, 3, 5));
        // With no right answers the cube is 0, so the score is 0 whatever the time.
        assertEquals(0, new GameFragment().computeScore(7000, 0, 5));
        assertEquals(0, new FlagFragment().calculateScore(7000, 0, 5));
    }
}
