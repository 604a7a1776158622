/*
 * Starts MainActivity under Robolectric and checks the main screen, the Rate and Share menu items,
 * and up navigation. Its static helpers serve the other test classes: start() builds, sets up and
 * idles the activity, idle() runs queued main-looper work, and the rest read sound and action-bar
 * state.
 */
package com.norlaRex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.Button;

import com.norlaRex.base.BaseFragment;
import com.norlaRex.countryList.BDApplication;
import com.norlaRex.countryList.R;
import com.norlaRex.fragment.CountryListFragment;
import com.norlaRex.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/** The start, the main menu's Rate and Share, and up navigation. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs every task already due on the paused main looper without moving the clock; timed work
     * needs idleFor instead.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; the idle() after
        // it runs what those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The sounds MainActivity loaded and played. */
    public static ShadowSoundPool sounds(MainActivity activity) {
        // Exposes the shadow of the activity's SoundPool so tests can ask which raw resources were
        // played.
        return shadowOf(activity.soundPool);
    }

    static boolean upShown(MainActivity activity) {
        // Up counts as shown only when the DISPLAY_HOME_AS_UP bit is set in the action bar's
        // display options.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void startShowsMainScreen() {
        MainActivity activity = start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BDApplication);
        BaseFragment main = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragemnt_container);
        assertTrue(main instanceof MainFragment);
        assertTrue(activity.countryRepository != null && activity.preferences != null);
        // The fragment holds the activity's repository object itself, not an equal one.
        assertSame(activity.countryRepository, main.countryRepository);
        assertEquals("Country list", ((Button) activity.findViewById(R.id.b1)).getText().toString());
        assertEquals("Quiz", ((Button) activity.findViewById(R.id.b2)).getText().toString());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertTrue(!upShown(activity));
        // Both sounds loaded and received different positive ids.
        assertTrue(activity.correctSoundId > 0 && activity.wrongSoundId > 0 && activity.correctSoundId != activity.wrongSoundId);
    }

    @Test
    public void rateAndShare() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_rating);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market", rate.getData().getScheme());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
    }

    @Test
    public void upNavigationPopsBackStack() {
        MainActivity activity = start();
        activity.findViewById(R.id.b1).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragemnt_container) instanceof CountryListFragment);
        assertTrue(upShown(activity));

        // onSupportNavigateUp reports that it handled up; after idle() the back stack pop shows
        // the main fragment and hides up again.
        assertTrue(activity.onSupportNavigateUp());
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragemnt_container) instanceof MainFragment);
        assertTrue(!upShown(activity));
    }
}
