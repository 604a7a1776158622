/*
 * Checks MainActivity's game-services handling. A start connects and copies the player's
 * leaderboard scores into preferences, a leaderboard button needs a connection, and a failed
 * connection is resolved or reported depending on whether anything asked for it. The tests call
 * onConnectionFailed and onActivityResult directly, so the failure codes and results are the
 * test's choice.
 */
package com.norlaRex;

import static com.norlaRex.activity.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.norlaRex.activity.AppStartTest;
import com.norlaRex.activity.MainActivity;
import com.norlaRex.countryList.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in, the score sync on start, leaderboards and failed connections. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

    @Test
    public void startCopiesEachKeptLeaderboardScoreIntoPreferences() {
        MainActivity activity = AppStartTest.start();
        assertTrue(activity.isConnected());
        // Puts 100000 on the currency-to-country leaderboard.
        activity.submitScore(100000, R.string.leaderboard_currency__country);

        // With the preferences emptied, only the leaderboard can supply the value that a fresh
        // start reads.
        activity.preferences.edit().clear().commit();
        MainActivity restarted = AppStartTest.start();
        String key = activity.getString(R.string.preference_score_currency__country);
        // The restart copied the leaderboard score under the matching preference key.
        assertEquals(100000, restarted.preferences.getInt(key, 0));
    }

    @Test
    public void leaderboardsOpenWhileConnectedAndFailuresAreResolved() {
        // The controller is kept so the test can later pause and stop the activity, which drops
        // the connection.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        activity.findViewById(R.id.b2).performClick();
        idle();
        // gCountryCapital asks for that quiz's leaderboard, and the started intent carries its id
        // under leaderboardId.
        activity.findViewById(R.id.gCountryCapital).performClick();
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(activity.getString(R.string.leaderboard_country__capital), board.intent.getStringExtra("leaderboardId"));
        idle();

        // The first failure is resolved even unasked: without a resolution the app's own message
        // shows; a later failure that nobody asked about is ignored.
        activity.onConnectionFailed(new ConnectionResult(7));
        assertEquals(activity.getString(R.string.signin_other_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        int shown = ShadowDialog.getShownDialogs().size();
        activity.onConnectionFailed(new ConnectionResult(7));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Not connected: the button connects instead, and the next failure is resolved.
        controller.pause().stop();
        // Pausing and stopping the activity left it disconnected.
        assertFalse(activity.isConnected());
        activity.findViewById(R.id.gFlagCountry).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
        // A result that carries a PendingIntent is resolved by sending that intent for a result,
        // with request code 9001.
        activity.onConnectionFailed(new ConnectionResult(4, resolution));
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(9001, request.requestCode);
        // While the resolution runs, further failures are ignored.
        activity.onConnectionFailed(new ConnectionResult(4, PendingIntent.getActivity(activity, 1, new Intent("again"), PendingIntent.FLAG_IMMUTABLE)));
        assertSame(request, shadowOf(activity).getLastIntentSenderRequest());
        // Answering request 9001 with RESULT_OK lets the activity connect again once idle() runs.
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        idle();
        assertTrue(activity.isConnected());
    }
}
