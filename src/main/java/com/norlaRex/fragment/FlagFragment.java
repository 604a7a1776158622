/*
 * Runs a five-question quiz where the player is shown a country name and taps its flag among four
 * image buttons. onCreateView reads the continent filter and the question and answer types, starts
 * the timer, loads the country rows into a cursor and shuffles the row positions. showQuestion
 * then fills the buttons for each question. The option handlers count a correct answer only when
 * it is the first click on a question. They advance on a correct pick, and at the last question
 * they call showResults, which scores the round by its time, adds the score to the stored total
 * and offers a restart. The timer runnable and the lifecycle methods share startTime, elapsedTime
 * and timerStopped.
 */
package com.norlaRex.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteBindOrColumnIndexOutOfRangeException;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlaRex.base.BaseFragment;
import com.norlaRex.countryList.CountryListener;
import com.norlaRex.countryList.R;
import com.norlaRex.ads.QuizCompletionTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FlagFragment extends BaseFragment implements View.OnClickListener, CountryListener {

    @BindView(R.id.bSkip)
    Button bSkip;
    @BindView(R.id.tvQuestion)
    TextView tvquestion;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.option1)
    ImageButton option1;
    @BindView(R.id.option2)
    ImageButton option2;
    @BindView(R.id.option3)
    ImageButton option3;
    @BindView(R.id.option4)
    ImageButton option4;

    /**
     * Column order matters: showQuestion reads index 0 as the id and index 1 as the country name.
     */
    private static String[] projection = {
            "_id",
            "country_name",
            "capital",
            "currency",
    };

    private static String[] capitalProjection = {"capital"};

    private static String quizType = "countryToCapital";
    /**
     * Zero means no filter; any other value is matched against the continent column of both
     * queries.
     */
    private int continent;
    /**
     * Opened by loadCountries, moved to the current question's row by showQuestion, and closed in
     * onDestroyView.
     */
    private Cursor cursor;

    // Number of questions in the quiz
    private final int questionCount = 5;

    /**
     * When this is set before the view is created, onCreateView leaves the timer as it is instead
     * of restarting it.
     */
    boolean restoring = false;
    /**
     * Milliseconds of play as of the last timer tick; onResume uses it to rebuild startTime, and
     * showResults scores with it.
     */
    long elapsedTime = 0;

    /**
     * Set by any click on the current question, so a correct pick after a wrong one scores
     * nothing.
     */
    private boolean answered = false;

    /**
     * Shuffled cursor positions; question n reads entry n - 1.
     */
    private List<Integer> questionOrder = new ArrayList<>();

    private String questionType = "country";
    private String answerType = "capital";
    /**
     * Number (1 to 4) of the button that shows the right flag for the current question.
     */
    private int correctOption = 0;

    private int correctCount = 0;
    private int questionNumber = 0;

    /**
     * Uptime base for the timer; elapsed time is the current uptime minus this value.
     */
    private long startTime = 0;
    private boolean timerStopped = false;
    private Handler handler = new Handler();
    /**
     * Ticks once a second to show the elapsed time; the chain ends at the first tick that finds
     * timerStopped set.
     */
    private Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // Once isFragmentActive() reports false the tick touches no views and does not repost,
            // which ends the chain.
            if (!isFragmentActive()) {
                return;
            }
            long millis = SystemClock.uptimeMillis() - startTime;
            elapsedTime = millis;
            time.setText(formatTime(millis));
            // A stop request is seen only here, so one more tick can refresh elapsedTime after the
            // timer is stopped.
            if (!timerStopped) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void loadCountries() {

        // The query is unfiltered for continent 0 and restricted to that continent otherwise.
        if (continent == 0) {
            cursor = countryRepository.getReadableDatabase().query(
                    "country",   // The table to query
                    projection,             // The columns to return
                    null,                   // The columns for the WHERE clause
                    null,                   // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    null);             // The sort order
        } else {
            cursor = countryRepository.getReadableDatabase().query(
                    "country",   // The table to query
                    projection,             // The columns to return
                    " continent=" + continent,                   // The columns for the WHERE clause
                    null,                   // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    null);             // The sort order
        }
    }

    private void shuffleQuestions() {
        // Create list of question indexes
        for (int i = 0; i < cursor.getCount(); i++) {
            questionOrder.add(i);
        }
        Collections.shuffle(questionOrder);
    }

    /**
     * Adds the score to the stored flag quiz score and submits the total to the leaderboard.
     * @param score points earned in this quiz
     */
    private void saveScore(int score) {
        // Get current score
        // Increment current score by points
        int total = preferences.getInt(getString(R.string.preference_score_country__flag), 0) + score;
        saveIntPreference(total, R.string.preference_score_country__flag);

        // Submit score to the leaderboard
        submitScore(total, R.string.leaderboard_country__flag);
    }

    /**
     * Removes any red border left by a wrong pick before the next question is shown.
     */
    void resetOptionBackgrounds() {
        // Reset borders of image buttons

        option1.setBackgroundResource(R.drawable.imageview_normal_border);
        option2.setBackgroundResource(R.drawable.imageview_normal_border);
        option3.setBackgroundResource(R.drawable.imageview_normal_border);
        option4.setBackgroundResource(R.drawable.imageview_normal_border);
    }

    /**
     * After completing 5 questions, display how many correct answers and calculated score.
     * The score is: (1/elapsedMilliseconds) * (Number of correct answers ^ 3) * Number of questions * 10000
     * The score will be added to the player's score.
     */
    void showResults() {

        new QuizCompletionTracker(getActivity(), true);
        // The timer stops at its next tick, so elapsedTime may lag the final click by up to a
        // second.
        timerStopped = true;

        // Five correct out of five in 20000 ms gives 1/20000 * 125 * 5 * 10000 = 312.5, which is
        // truncated to 312.
        int score = calculateScore(elapsedTime, correctCount, questionCount);

        saveScore(score);
        new AlertDialog.Builder(getActivity()).setTitle("Quiz Score")
                .setMessage(String.format(Locale.getDefault(), "You have got %d correct answers out of %d questions. Your score is %d", correctCount, questionCount, score))
                .setIcon(R.drawable.game_service_icon)
                // Only AGAIN or END leaves the dialog, so this quiz's score cannot be added twice.
                .setCancelable(false)
                .setPositiveButton("AGAIN", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (!isFragmentActive()) {
                            return;
                        }
                        // Reset quiz, borders and timer if user wants to try again
                        resetOptionBackgrounds();
                        // A new round times from zero rather than continuing, and questionOrder is
                        // not reshuffled, so it asks the same five countries in the same order.
                        startTime = SystemClock.uptimeMillis();
                        handler.postDelayed(timerRunnable, 0);
                        correctCount = 0;
                        questionNumber = 0;

                        timerStopped = false;
                        // questionNumber was reset to 0, so showQuestion moves it to 1.
                        showQuestion();
                    }
                })
                .setNegativeButton("END", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Ends the quiz through the activity's normal back handling.
                        getActivity().onBackPressed();
                    }
                }).show();
    }

    int calculateScore(long time, int correctCount, int questionCount) {
        // A time of 0 makes 1.0 / time infinite; with no correct answers the product is NaN and
        // casts to 0, otherwise it casts to Integer.MAX_VALUE.
        return (int) (1.0 / time * correctCount * correctCount * correctCount * questionCount * 10000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_flag, container, false);
        ButterKnife.bind(this, v);

        bSkip.setOnClickListener(this);

        // The preference holds the continent number as a string; "0", the default, means all
        // continents.
        continent = Integer.parseInt(preferences.getString("QUIZ_COUNTRY", "0"));

        // The flag is cleared right after this check, so only the first view creation after it is
        // set skips restarting the timer.
        if (!restoring) {
            startTime = SystemClock.uptimeMillis();
            handler.postDelayed(timerRunnable, 0);
        }
        restoring = false;

        // Arguments replace the default question and answer types; with no arguments the defaults
        // stay.
        Bundle args = getArguments();
        if (args != null) {
            questionType = args.getString("QUES");
            answerType = args.getString("ANS");
        }

        // The order matters: shuffling needs the cursor's row count and showQuestion needs the
        // shuffled order. The table needs at least five matching rows, or questionOrder.get fails
        // partway through the quiz.
        loadCountries();
        shuffleQuestions();
        showQuestion();
        return v;
    }

    public String formatTime(long millis) {
        // 125000 ms gives 125 seconds, which formats as "02:05"; minutes are not capped, so 3700
        // seconds shows "61:40".
        int seconds = (int) (millis / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;

        return String.format(Locale.getDefault(), "%02d", minutes) + ":" + String.format(Locale.getDefault(), "%02d", seconds);
    }

    void showQuestion() {
        // The counter is incremented first, so it is 1-based and the title reads, for example,
        // "3/5".
        questionNumber++;
        answered = false;
        setActionBarTitle(questionNumber + "/" + questionCount);
        int question = 0;
        String country = "";
        // The shuffled order maps question 3 to questionOrder.get(2), a cursor position.
        cursor.moveToPosition(questionOrder.get(questionNumber - 1));
        String selection;
        String[] selectionArgs;
        // Only the country-to-flag pairing fills in the question text and the id of the correct
        // flag.
        if (questionType.equals("country") && answerType.equals("flag")) {
            country = cursor.getString(1);
            question = cursor.getInt(0);
            tvquestion.setText(Html.fromHtml(getString(R.string.country_flag_question, country)));
            // The correct country is excluded by name through a bound argument, so it cannot also
            // appear as a wrong option.
            selection = " country_name!=? ";
            selectionArgs = new String[]{cursor.getString(1)};
        } else {
            selection = "";
            selectionArgs = null;
        }

        Cursor incorrectAnswerCursor = null;

        // Collect the ids of three random wrong alternatives.
        Integer[] options = null;
        try {
            if (continent == 0) {
                // The database picks three random rows that satisfy the selection.
                incorrectAnswerCursor = countryRepository.getReadableDatabase().rawQuery("SELECT * FROM country where " + selection
                        + " order by random() limit 3", selectionArgs);
            } else {
                incorrectAnswerCursor = countryRepository.getReadableDatabase().rawQuery("SELECT * FROM country where  " + selection + " and continent=" + continent
                        + " order by random() limit 3", selectionArgs);
            }

            // The array is sized to the rows returned, and the switch below reads three entries,
            // so the query must return three rows.
            options = new Integer[incorrectAnswerCursor.getCount()];
            if (incorrectAnswerCursor != null) {
                incorrectAnswerCursor.moveToFirst();
                int i = 0;

                do {
                    // Store the id of each row
                    options[i] = incorrectAnswerCursor.getInt(incorrectAnswerCursor.getColumnIndex("_id"));
                    i++;
                } while (incorrectAnswerCursor.moveToNext());
                incorrectAnswerCursor.close();
            }
        } catch (SQLiteBindOrColumnIndexOutOfRangeException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Illegal arguments", Toast.LENGTH_SHORT).show();
        } catch (SQLiteException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Normal exeption occured", Toast.LENGTH_SHORT).show();
        }


        // This picks which button gets the right flag; the other three get the wrong ids in array
        // order.
        correctOption = randomInt(1, 4);
        // flagDrawables is indexed by id minus one, so the country with _id 12 shows
        // flagDrawables[11].
        switch (correctOption) {
            case 1:

                option1.setImageResource(flagDrawables[question - 1]);
                option2.setImageResource(flagDrawables[options[0] - 1]);
                option3.setImageResource(flagDrawables[options[1] - 1]);
                option4.setImageResource(flagDrawables[options[2] - 1]);
                break;
            case 2:
                option2.setImageResource(flagDrawables[question - 1]);
                option1.setImageResource(flagDrawables[options[0] - 1]);
                option3.setImageResource(flagDrawables[options[1] - 1]);
                option4.setImageResource(flagDrawables[options[2] - 1]);
                break;
            case 3:
                option3.setImageResource(flagDrawables[question - 1]);
                option2.setImageResource(flagDrawables[options[0] - 1]);
                option1.setImageResource(flagDrawables[options[1] - 1]);
                option4.setImageResource(flagDrawables[options[2] - 1]);
                break;
            case 4:
                option4.setImageResource(flagDrawables[question - 1]);
                option2.setImageResource(flagDrawables[options[0] - 1]);
                option3.setImageResource(flagDrawables[options[1] - 1]);
                option1.setImageResource(flagDrawables[options[2] - 1]);
                break;
        }
    }

    int randomInt(int min, int max) {
        // Math.random() lies in [0, 1); for 1..4 it is scaled by 4 and truncated to 0..3, then
        // shifted by 1. For example, 0.62 gives 2.48, then 2, then 3.
        return (int) (Math.random() * ((max - min) + 1)) + min;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Backdating startTime excludes the paused time. With 30000 ms elapsed and a resume at
        // uptime 100000, startTime becomes 70000 and the next tick shows "00:30".
        if (timerStopped) {
            timerStopped = false;
            startTime = SystemClock.uptimeMillis() - elapsedTime;
            handler.postDelayed(timerRunnable, 0);
        }

        // Keeps the screen on while the quiz is visible.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        // The tick chain ends at its next tick, and elapsedTime keeps the played time for
        // onResume.
        timerStopped = true;
        super.onPause();
    }

    public void saveIntPreference(int pref, int strResId) {

        // apply() updates the in-memory values at once and writes to disk later, so a following
        // getInt already sees the new value.
        preferences
                .edit()
                .putInt(getString(strResId), pref)
                .apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bSkip:
                // A skipped question scores nothing but still counts as one of the five; skipping
                // the last one ends the quiz.
                if (questionNumber < questionCount) {
                    resetOptionBackgrounds();
                    showQuestion();
                } else {
                    showResults();
                }
        }
    }

    @OnClick(R.id.option1)
    void option1() {
        // A correct pick scores only if it is the first click on this question and then moves on.
        // A wrong pick turns this button red and stays on the question, except on the last
        // question, where any click shows the results.
        if (correctOption == 1) {
            // Correct option.
            if (!answered) {
                correctCount++;
            }

            playCorrectSound();
        } else {
            // Wrong option.
            option1.setBackgroundResource(R.drawable.imageview_red_border);

            playWrongSound();
        }
        // Later clicks on the same question can no longer add to correctCount.
        answered = true;

        // Advance on a correct answer; after the last question, show the results
        if (questionNumber < questionCount && correctOption == 1) {

            resetOptionBackgrounds();
            showQuestion();
        } else if (questionNumber == questionCount) {

            showResults();
        }
    }

    @OnClick(R.id.option2)
    void option2() {
        // Same flow as option1, for the second button.
        if (correctOption == 2) {
            // Correct option.
            if (!answered) {
                correctCount++;
            }

            playCorrectSound();
        } else {
            // Wrong option.
            option2.setBackgroundResource(R.drawable.imageview_red_border);

            playWrongSound();
        }
        answered = true;

        // Advance on a correct answer; after the last question, show the results
        if (questionNumber < questionCount && correctOption == 2) {

            resetOptionBackgrounds();
            showQuestion();
        } else if (questionNumber == questionCount) {

            showResults();
        }
    }

    @OnClick(R.id.option3)
    void option3() {
        // Same flow as option1, for the third button.
        if (correctOption == 3) {
            // Correct option.
            if (!answered) {
                correctCount++;
            }

            playCorrectSound();
        } else {
            // Wrong option.
            option3.setBackgroundResource(R.drawable.imageview_red_border);

            playWrongSound();
        }
        answered = true;

        // Advance on a correct answer; after the last question, show the results
        if (questionNumber < questionCount && correctOption == 3) {

            resetOptionBackgrounds();
            showQuestion();
        } else if (questionNumber == questionCount) {

            showResults();
        }
    }

    @OnClick(R.id.option4)
    void option4() {
        // Same flow as option1, for the fourth button.
        if (correctOption == 4) {
            // Correct option.
            if (!answered) {
                correctCount++;
            }

            playCorrectSound();
        } else {
            // Wrong option.
            option4.setBackgroundResource(R.drawable.imageview_red_border);

            playWrongSound();
        }
        answered = true;

        // Advance on a correct answer; after the last question, show the results
        if (questionNumber < questionCount && correctOption == 4) {

            resetOptionBackgrounds();
            showQuestion();
        } else if (questionNumber == questionCount) {

            showResults();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cursor lives only as long as the view; the next onCreateView opens a new one.
        if (cursor != null) {
            cursor.close();
        }
    }
}
