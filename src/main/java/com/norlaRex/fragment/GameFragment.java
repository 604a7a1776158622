/*
 * Runs a timed five-question multiple-choice quiz over rows of the country table, optionally
 * limited to one continent. The QUES and ANS arguments choose the mode: country to capital,
 * capital to country, country to currency, currency to country, or flag to country. onCreateView
 * loads the matching rows, shuffles their positions into questionOrder and calls nextQuestion.
 * nextQuestion fills the prompt and puts the right answer on a random one of four buttons beside
 * up to three random wrong answers from a second query. The option and skip handlers step through
 * the questions, and after the last one showResultDialog scores the run, adds it to a stored total
 * and submits it to a leaderboard. A Handler-driven runnable updates the clock once a second until
 * paused is set by onPause or by the result dialog.
 */
package com.norlaRex.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteBindOrColumnIndexOutOfRangeException;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlaRex.base.BaseFragment;
import com.norlaRex.countryList.CountryListener;
import com.norlaRex.countryList.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GameFragment extends BaseFragment implements View.OnClickListener, CountryListener {
    /**
     * Column order fixes the getString indexes used in nextQuestion: 0 _id, 1 country_name, 2
     * capital, 3 currency, 4 short_currency.
     */
    private static String COLUMNS[] = {
            "_id",
            "country_name",
            "capital",
            "currency",
            "short_currency",
    };
    /**
     * Number of questions per run; questionOrder must hold at least this many entries, because
     * nextQuestion reads entry questionIndex - 1 for each of them.
     */
    private final int questionCount = 5;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tvQuestion)
    TextView tvquestion;
    @BindView(R.id.option1)
    Button option1;
    @BindView(R.id.option2)
    Button option2;
    @BindView(R.id.option3)
    Button option3;
    @BindView(R.id.option4)
    Button option4;
    @BindView(R.id.bSkip)
    Button bSkip;
    @BindView(R.id.flagImage)
    ImageView flagImage;
    boolean timerStarted = false;
    /**
     * Last measured run time, kept across pauses so onResume can shift startTime back by it and
     * the clock continues instead of restarting.
     */
    long elapsedMillis = 0;
    private Cursor incorrectAnswerCursor;
    /**
     * Set by the first tap on the current question, so a right answer tapped after a wrong one no
     * longer adds to correctCount.
     */
    private boolean answered = false;
    /**
     * Shuffled cursor positions; entry questionIndex - 1 is the row for the question on screen.
     */
    private List<Integer> questionOrder = new ArrayList<>();
    private String questionType = "country";
    private String answerType = "capital";
    /**
     * Button number, 1 to 4, that holds the right answer for the current question.
     */
    private int correctOption = 0;
    private int correctCount = 0;
    /**
     * 1-based number of the question on screen; it is 0 before the first question because
     * nextQuestion increments it before use.
     */
    private int questionIndex = 0;
    /**
     * uptimeMillis value that the clock counts from.
     */
    private long startTime = 0;
    private boolean paused = false;
    private Handler timerHandler = new Handler();
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the loop without re-posting once isFragmentActive reports false, so no view is
            // touched then.
            if (!isFragmentActive()) {
                return;
            }

            elapsedMillis = SystemClock.uptimeMillis() - startTime;
            time.setText(formatTime(elapsedMillis));
            // Re-posting only while not paused lets onPause and showResultDialog stop the ticks;
            // restarting needs a fresh post, as onResume and AGAIN do.
            if (!paused) {
                timerHandler.postDelayed(this, 1000);
            }
        }
    };
    private Cursor countryCursor;
    /**
     * 0 means all continents; any other value is matched against the continent column.
     */
    private int continentFilter;

    private void queryCountries() {

        // Loads every country, or only those whose continent equals continentFilter, into
        // countryCursor, which nextQuestion then moves through by position.
        if (continentFilter == 0) {
            countryCursor = countryRepository.getReadableDatabase().query(
                    "country",
                    COLUMNS, null, null, null, null, null);
        } else {
            countryCursor = countryRepository.getReadableDatabase().query(
                    "country",
                    COLUMNS, " continent=" + continentFilter, null, null, null, null);
        }


    }

    /**
     * Adds positions 0 to count - 1 and shuffles them, so a run asks distinct rows in random
     * order; a table of 3 rows gives [0,1,2] in some order.
     */
    private void shuffleQuestions() {
        for (int i = 0; i < countryCursor.getCount(); i++) {
            questionOrder.add(i);
        }
        Collections.shuffle(questionOrder);
    }

    /**
     * Adds this run's score to the stored total for the current question/answer pair, saves the
     * new total and submits that total, not the single run, to the pair's leaderboard. A pair not
     * listed stores and submits nothing.
     */
    private void addScore(int score) {
        if (questionType.equals("country") && answerType.equals("capital")) {
            score += preferences.getInt(getString(R.string.preference_score_country__capital), 0);
            putScore(score, R.string.preference_score_country__capital);
            submitScore(score, R.string.leaderboard_country__capital);
        } else if (questionType.equals("capital") && answerType.equals("country")) {
            score += preferences.getInt(getString(R.string.preference_score_capital__country), 0);
            putScore(score, R.string.preference_score_capital__country);
            submitScore(score, R.string.leaderboard_capital__country);
        } else if (questionType.equals("country") && answerType.equals("currency")) {
            score += preferences.getInt(getString(R.string.preference_score_country__currency), 0);
            putScore(score, R.string.preference_score_country__currency);
            submitScore(score, R.string.leaderboard_country__currency);
        } else if (questionType.equals("currency") && answerType.equals("country")) {
            score += preferences.getInt(getString(R.string.preference_score_currency__country), 0);
            putScore(score, R.string.preference_score_currency__country);
            submitScore(score, R.string.leaderboard_currency__country);
        } else if (questionType.equals("flag") && answerType.equals("country")) {
            score += preferences.getInt(getString(R.string.preference_score_flag__country), 0);
            putScore(score, R.string.preference_score_flag__country);
            submitScore(score, R.string.leaderboard_flag__country);
        }
    }

    /**
     * Undoes the red marking left by wrong taps; called before each new question.
     */
    void resetOptionColors() {
        option1.setTextColor(Color.WHITE);
        option2.setTextColor(Color.WHITE);
        option3.setTextColor(Color.WHITE);
        option4.setTextColor(Color.WHITE);
    }

    void showResultDialog() {
        // Stops the clock, scores the run and stores it before the dialog is shown.
        paused = true;
        // 4 of 5 correct in 20000 ms gives 160; see computeScore.
        int score = computeScore(elapsedMillis, correctCount, questionCount);
        addScore(score);
        new AlertDialog.Builder(getActivity())
                .setTitle("Quiz Score")
                .setMessage(String.format(Locale.getDefault(),
                        "You have got %d correct answers out of %d questions. Your score is %d",
                        correctCount,
                        questionCount,
                        score)
                )
                .setIcon(R.drawable.game_service_icon)
                // Only AGAIN or END leaves the dialog, so this run's score cannot be added twice.
                .setCancelable(false)
                .setPositiveButton("AGAIN", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts a new run on the same fragment state: clock from zero, counters
                        // cleared and the already loaded row positions reshuffled, so no new query
                        // is needed.
                        resetOptionColors();
                        startTime = SystemClock.uptimeMillis();
                        timerHandler.postDelayed(timerRunnable, 0);
                        correctCount = 0;
                        // Must be 0 because nextQuestion increments it before reading
                        // questionOrder.
                        questionIndex = 0;
                        paused = false;
                        Collections.shuffle(questionOrder);
                        nextQuestion();

                    }

                })
                .setNegativeButton("END", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaves the quiz through the activity's back handling, as the back key
                        // would.
                        getActivity().onBackPressed();
                    }
                })
                .show();
    }

    /**
     * The score grows with the cube of correct answers and falls as the milliseconds rise:
     * (1/20000) * 4*4*4 * 5 * 10000 = 160 for 4 of 5 in 20 seconds, and the int cast drops any
     * fraction.
     */
    int computeScore(long elapsed, int correctCount, int questionCount) {
        return (int) ((1.0 / elapsed) * correctCount * correctCount * correctCount * questionCount
                * 10000);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_game, container, false);
        ButterKnife.bind(this, v);

        bSkip.setOnClickListener(this);
        // The preference is stored as a string, so it is parsed; the default 0 means no continent
        // filter.
        continentFilter = Integer.parseInt(preferences.getString("QUIZ_COUNTRY","0"));
        if (timerStarted == false) {
            // Starts the clock from now with an immediate first tick.
            startTime = SystemClock.uptimeMillis();
            timerHandler.postDelayed(timerRunnable, 0);

        }
        timerStarted = false;

        // Without arguments the defaults country and capital stay in place.
        Bundle b = getArguments();
        if (b != null) {
            questionType = b.getString("QUES");
            answerType = b.getString("ANS");

        }
        // Order matters: rows must be loaded before their positions are shuffled, and both before
        // the first question reads them.
        queryCountries();
        shuffleQuestions();
        nextQuestion();

        return v;
    }

    public String formatTime(long millis) {
        // Whole minutes and remaining seconds, two digits each: 125000 ms gives 125 s, then 02:05.
        // Minutes are not wrapped at 60.
        int seconds = (int) (millis / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;

        return String.format(Locale.getDefault(), "%02d", minutes) + ":" + String.format(Locale.getDefault(), "%02d", seconds);
    }

    /**
     * Reads the row at the next shuffled position, shows its prompt, fetches wrong answers with a
     * second query and lays the four options out on the buttons.
     */
    void nextQuestion() {

        String[] wrongCapitals = null;
        String[] wrongCountries = null;
        String[] wrongCurrencies = null;

        // Incremented first, so the title reads 1/5 for the first question and questionIndex - 1
        // is the list position.
        questionIndex++;
        answered = false;
        setActionBarTitle(questionIndex + "/" + questionCount);


        int index = questionOrder.get(questionIndex - 1);
        countryCursor.moveToPosition(index);
        String question = "";
        String answer = null;
        String condition = "";
        String[] conditionArgs = null;
        // Each branch picks the prompt and answer columns and a condition that keeps the current
        // row out of the wrong answers.
        if (questionType.equals("country") && answerType.equals("capital")) {
            question = countryCursor.getString(1);
            answer = countryCursor.getString(2);
            tvquestion.setText(Html.fromHtml(getString(R.string.country_capital_question, question)));
            condition = " country_name!=? ";
            conditionArgs = new String[]{String.valueOf(countryCursor.getString(1))};
        } else if (questionType.equals("capital") && answerType.equals("country")) {
            question = countryCursor.getString(2);
            answer = countryCursor.getString(1);
            tvquestion.setText(Html.fromHtml(getString(R.string.capital_country_question, question)));
            condition = " country_name!=? ";
            conditionArgs = new String[]{String.valueOf(countryCursor.getString(1))};
        } else if (questionType.equals("country") && answerType.equals("currency")) {
            question = countryCursor.getString(1);
            answer = countryCursor.getString(3);
            // Currency modes exclude every row with the same currency code, so two countries
            // sharing a currency never both appear as options.
            condition = " short_currency!=? ";
            conditionArgs = new String[]{String.valueOf(countryCursor.getString(4))};
            tvquestion.setText(Html.fromHtml(getString(R.string.country_currency_question, question)));
        } else if (questionType.equals("currency") && answerType.equals("country")) {
            question = countryCursor.getString(3);
            answer = countryCursor.getString(1);
            condition = " short_currency!=? ";
            conditionArgs = new String[]{String.valueOf(countryCursor.getString(4))};
            tvquestion.setText(Html.fromHtml(getString(R.string.currency_country_question, question)));
        } else if (questionType.equals("flag") && answerType.equals("country")) {
            // Flag mode hides the text prompt and shows the flag image instead, so question is
            // never set here.
            tvquestion.setVisibility(View.GONE);
            int flagIndex = countryCursor.getInt(countryCursor.getColumnIndex("_id"));
            // Flag resources are indexed by _id - 1, so _id values must start at 1 and follow the
            // order of flagDrawables.
            flagImage.setImageResource(flagDrawables[flagIndex - 1]);
            flagImage.setVisibility(View.VISIBLE);
            answer = countryCursor.getString(1);
            condition = " country_name!=? ";
            conditionArgs = new String[]{String.valueOf(countryCursor.getString(1))};
        }

        try {

            // three random wrong answers, excluding the current one
            if (continentFilter == 0) {
                // Random order with limit 3 gives up to three other rows; if fewer rows match,
                // fewer come back.
                incorrectAnswerCursor = countryRepository.getReadableDatabase().rawQuery("SELECT * FROM country where " + condition + " order by random() limit 3", conditionArgs);

            } else {
                // Same query with the continent filter, so wrong answers come from the same
                // continent as the question.
                incorrectAnswerCursor = countryRepository.getReadableDatabase().rawQuery("SELECT * FROM country where  " + condition + " and continent=" + continentFilter + " order by random() limit 3", conditionArgs);

            }
            // The arrays hold three wrong answers; a slot with no row left to fill it stays blank.
            wrongCapitals = new String[]{"", "", ""};
            wrongCountries = new String[]{"", "", ""};
            wrongCurrencies = new String[]{"", "", ""};

            if (incorrectAnswerCursor != null) {
                int i = 0;
                // i counts filled slots; the limit of 3 keeps it inside the three-element arrays.
                while (incorrectAnswerCursor.moveToNext()) {
                    wrongCapitals[i] = incorrectAnswerCursor.getString(incorrectAnswerCursor.getColumnIndex("capital"));
                    wrongCountries[i] = incorrectAnswerCursor.getString(incorrectAnswerCursor.getColumnIndex("country_name"));
                    wrongCurrencies[i] = incorrectAnswerCursor.getString(incorrectAnswerCursor.getColumnIndex("currency"));
                    i++;
                }
                // Closed here because a new cursor replaces it on every question.
                incorrectAnswerCursor.close();

            }
        } catch (SQLiteBindOrColumnIndexOutOfRangeException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Illegal arguments", Toast.LENGTH_SHORT).show();
        } catch (SQLiteException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Normal exeption occured", Toast.LENGTH_SHORT).show();
        }

        // Picks the button for the right answer; each of 1, 2, 3 and 4 is equally likely.
        correctOption = randomInt(1, 4);

        String[] wrongAnswers = new String[3];
        // Wrong answers must come from the answer column: capitals, currencies, or country names
        // for every mode whose answer is a country.
        if (!answerType.equals("country")) {
            if (answerType.equals("capital")) {
                wrongAnswers = wrongCapitals;
            } else if (answerType.equals("currency")) {
                wrongAnswers = wrongCurrencies;
            }
        } else {
            wrongAnswers = wrongCountries;
        }


        // The right answer goes on button correctOption and the wrong answers fill the other
        // three; for 3, wrong answers go to buttons 2, 1 and 4 in that order.
        switch (correctOption) {
            case 1:
                option1.setText("" + answer);
                option2.setText("" + wrongAnswers[0]);
                option3.setText("" + wrongAnswers[1]);
                option4.setText("" + wrongAnswers[2]);

                break;
            case 2:
                option2.setText("" + answer);
                option1.setText("" + wrongAnswers[0]);
                option3.setText("" + wrongAnswers[1]);
                option4.setText("" + wrongAnswers[2]);
                break;
            case 3:
                option3.setText("" + answer);
                option2.setText("" + wrongAnswers[0]);
                option1.setText("" + wrongAnswers[1]);
                option4.setText("" + wrongAnswers[2]);
                break;
            case 4:
                option4.setText("" + answer);
                option2.setText("" + wrongAnswers[0]);
                option3.setText("" + wrongAnswers[1]);
                option1.setText("" + wrongAnswers[2]);
                break;
        }
    }

    int randomInt(int min, int max) {
        // Inclusive range: Math.random is in [0,1), so for 1 and 4 the product is in [0,4), the
        // cast gives 0 to 3, and adding min gives 1 to 4.
        return min + (int) (Math.random() * ((max - min) + 1));
    }


    @Override
    public void onResume() {

        super.onResume();

        // Only a paused run restarts the clock; moving startTime back by elapsedMillis makes the
        // next tick continue from the stored time.
        if (paused == true) {
            paused = false;
            startTime = SystemClock.uptimeMillis() - elapsedMillis;
            timerHandler.postDelayed(timerRunnable, 0);
        }
        // Keeps the screen on while the quiz is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void onPause() {
        // Stops the tick loop from re-posting; elapsedMillis keeps the last measured time for
        // onResume.
        paused = true;
        super.onPause();
    }

    public void putScore(int score, int id) {
        // Writes the value under the preference key named by the string resource id; apply saves
        // it without blocking the caller.
        preferences.edit().putInt(getString(id), score).apply();
    }

    @Override
    public void onClick(View v) {
        // Skip moves on without touching correctCount; on the last question it ends the run
        // instead.
        switch (v.getId()) {
            case R.id.bSkip:
                if (questionIndex < questionCount) {
                    resetOptionColors();
                    nextQuestion();
                } else {
                    showResultDialog();
                }
                break;
        }
    }

    /**
     * A right tap counts only if no wrong option was tapped first, then moves on; a wrong tap
     * turns this button red and stays on the question. On the last question the dialog opens only
     * while this button is still white, which after the check above means it was the right one.
     */
    @OnClick(R.id.option1)
    void option1() {
        if (correctOption == 1) {
            if (!answered) {
                correctCount++;
            }
            playCorrectSound();
        } else {
            option1.setTextColor(Color.RED);
            playWrongSound();
        }

        // Set after counting, so any later tap on this question scores nothing.
        answered = true;
        if (questionIndex < questionCount && correctOption == 1) {
            resetOptionColors();
            nextQuestion();
        } else if (questionIndex == questionCount && option1.getCurrentTextColor() == Color.WHITE) {
            showResultDialog();
        }
    }

    /**
     * Same rules as option1, for button 2.
     */
    @OnClick(R.id.option2)
    void option2() {
        if (correctOption == 2) {
            if (!answered) {
                correctCount++;
            }
            playCorrectSound();
        } else {
            option2.setTextColor(Color.RED);
            playWrongSound();
        }
        answered = true;

        if (questionIndex < questionCount && correctOption == 2) {
            resetOptionColors();
            nextQuestion();
        } else if (questionIndex == questionCount && option2.getCurrentTextColor() == Color.WHITE) {
            showResultDialog();
        }
    }

    /**
     * Same rules as option1, for button 3.
     */
    @OnClick(R.id.option3)
    void option3() {
        if (correctOption == 3) {
            if (!answered) {
                correctCount++;
            }
            playCorrectSound();
        } else {
            option3.setTextColor(Color.RED);
            playWrongSound();
        }
        answered = true;

        if (questionIndex < questionCount && correctOption == 3) {
            resetOptionColors();
            nextQuestion();
        } else if (questionIndex == questionCount && option3.getCurrentTextColor() == Color.WHITE) {
            showResultDialog();
        }
    }

    /**
     * Same rules as option1, for button 4.
     */
    @OnClick(R.id.option4)
    void option4() {
        if (correctOption == 4) {
            if (!answered) {
                correctCount++;
            }
            playCorrectSound();
        } else {
            option4.setTextColor(Color.RED);
            playWrongSound();
        }
        answered = true;

        if (questionIndex < questionCount && correctOption == 4) {
            resetOptionColors();
            nextQuestion();
        } else if (questionIndex == questionCount && option4.getCurrentTextColor() == Color.WHITE) {
            showResultDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the country cursor with the view; the next onCreateView queries again.
        if (countryCursor != null) {
            countryCursor.close();
        }
    }

}
