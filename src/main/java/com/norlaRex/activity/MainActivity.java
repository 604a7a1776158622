/*
 * Hosts the main fragment and acts as the sound and title target for fragments that call through
 * SoundListener and TitleListener. onCreate builds a SoundPool and loads the correct and wrong
 * clips into it. It then registers for back-stack changes, sets the up button's starting state and
 * places a new MainFragment in the container. The up arrow is shown whenever the fragment back
 * stack holds entries, and pressing it pops one entry. onDestroy releases the pool, which makes
 * the loaded sound ids unusable.
 */
package com.norlaRex.activity;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.norlaRex.base.SoundListener;
import com.norlaRex.base.TitleListener;
import com.norlaRex.countryList.R;
import com.norlaRex.fragment.MainFragment;
import com.norlaRex.gameservices.GameBaseActivity;
import com.norlaRex.ads.QuizCompletionTracker;

public class MainActivity extends GameBaseActivity implements FragmentManager.OnBackStackChangedListener, TitleListener, SoundListener {

    /**
     * Created in onCreate and released in onDestroy; the two ids below are only meaningful for
     * this pool instance.
     */
    SoundPool soundPool;
    int correctSoundId;
    int wrongSoundId;

    /**
     * Plays at full left and right volume, priority 1, no loop (0) and normal rate (1).
     */
    @Override
    public void playWrongSound() {
        if (soundPool != null) {
            soundPool.play(wrongSoundId, 1, 1, 1, 0, 1);
        } else {
            loadSounds();
        }
    }

    /**
     * SoundPool.load returns an id at once but decodes in the background, so a play call made
     * right after loading may produce no sound.
     */
    private void loadSounds() {
        wrongSoundId = soundPool.load(this, R.raw.wrong, 1);
        correctSoundId = soundPool.load(this, R.raw.correct, 1);
    }

    @Override
    public void playCorrectSound() {
        if (soundPool != null) {
            soundPool.play(correctSoundId, 1, 1, 1, 0, 1);
        } else {
            loadSounds();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The tracker is given this activity, and no reference to it is kept here.
        new QuizCompletionTracker(this);

        // SoundPool.Builder and AudioAttributes exist only from API 21; older devices use the
        // legacy constructor with the music stream and the same 10-stream limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        // Must run after the pool exists, because both ids come from this pool.
        loadSounds();

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // The listener fires only on later changes, so the starting state is set here.
        updateUpButton();

        // This transaction is not added to the back stack, so the count starts at 0 and no up
        // arrow shows on the first screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragemnt_container, new MainFragment()).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    // Back stack changed.
    @Override
    public void onBackStackChanged() {
        updateUpButton();
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    // Up navigation pops the fragment back stack.
    @Override
    public boolean onSupportNavigateUp() {
        // popBackStack is asynchronous; the resulting onBackStackChanged call then refreshes the
        // arrow.
        getSupportFragmentManager().popBackStack();
        return true;
    }

    /**
     * Example: one pushed fragment gives count 1 and shows the arrow; popping it gives 0 and hides
     * it again.
     */
    public void updateUpButton() {
        boolean canPop = getSupportFragmentManager().getBackStackEntryCount() > 0;
        // Assumes an action bar is present; setActionBarTitle checks for null, this line does not.
        getSupportActionBar().setDisplayHomeAsUpEnabled(canPop);
    }
}
