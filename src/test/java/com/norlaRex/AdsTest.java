/*
 * Drives MainActivity under Robolectric with a paused main looper and checks when ads appear. The
 * banner appears only after its load callback runs, an interstitial dialog follows the end of a
 * flag quiz, and another comes on a seven-minute timer that starts again when an ad is closed.
 */
package com.norlaRex;

import static com.norlaRex.activity.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.norlaRex.activity.AppStartTest;
import com.norlaRex.activity.MainActivity;
import com.norlaRex.countryList.R;
import com.norlaRex.fragment.OptionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The banner shown once loaded, the interstitials after a flag quiz and on a timer. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerBecomesVisibleOnceLoaded() {
        MainActivity activity = AppStartTest.start();
        // commitNow attaches OptionFragment synchronously, so its banner view can be found and
        // checked before any queued load has run.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragemnt_container, new OptionFragment()).commitNow();
        View banner = activity.findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        // Running the queued main-looper tasks delivers the load result that makes the banner
        // visible.
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialAfterFlagQuizIsShownOnceLoaded() {
        MainActivity activity = AppStartTest.start();
        activity.findViewById(R.id.b2).performClick();
        idle();
        activity.findViewById(R.id.bCountryFlag).performClick();
        idle();
        // Five skips finish the five-question quiz without answering and raise the result dialog.
        for (int q = 1; q <= 5; q++) {
            activity.findViewById(R.id.bSkip).performClick();
        }
        // The result dialog is up; the interstitial comes once its load is reported.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        // Checking the exact class, not instanceof, separates the plain ad dialog from the
        // AlertDialog subclass that holds the result.
        assertEquals(Dialog.class, ad.getClass());
        assertTrue(ad.isShowing());
    }

    @Test
    public void mainActivityRequestsInterstitialAfterSevenMinutes() {
        AppStartTest.start();
        // One second short of seven minutes nothing may show; the next second crosses the
        // interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7 * 60 - 1));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Closing it schedules the next request one interval later.
        ad.dismiss();
        idle();
        // One second past the interval gives slack after the dismissal callbacks that idle() ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7 * 60 + 1));
        assertTrue(ad != ShadowDialog.getLatestDialog() && ShadowDialog.getLatestDialog().isShowing());
    }
}
