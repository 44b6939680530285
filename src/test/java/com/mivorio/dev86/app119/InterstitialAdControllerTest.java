/*
 * Robolectric tests of the counting and timing rules in InterstitialAdController.showIfDue. The
 * tests watch the SharedPreferences file that the controller writes, which holds an event count
 * that must run out and an expiration time 15 minutes after each show. Each test seeds or reads
 * those two keys directly.
 */
package com.mivorio.dev86.app119;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * showIfDue's own rule, through a controller that is always ready; the app's own never are.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdControllerTest {

    /**
     * Always ready and always able to show, so only showIfDue's count and time rules decide; shown
     * counts the calls that reached canShow.
     */
    static final class ReadyController extends InterstitialAdController {
        int shown;

        protected boolean isReady() { return true; }
        protected void load() { }
        protected boolean canShow(Activity activity) { shown++; return true; }
    }

    /**
     * Html116 is only built, never created; the test uses it just for its preferences.
     */
    final Activity activity = Robolectric.buildActivity(Html116.class).get();
    final SharedPreferences prefs = activity.getSharedPreferences("com.mivorio.dev86.app119.interstitial", Context.MODE_PRIVATE);

    int storedCount() {
        // -1 means the count was never stored.
        return prefs.getInt("interstitialAdEventCount", -1);
    }

    @Test
    public void firstCallStoresACountOfTwoToFourLessOne() {
        assertFalse(new ReadyController().showIfDue(activity));
        // With nothing stored, the first call draws a count of two to four and stores it less this
        // call, which gives 1 to 3, and shows nothing.
        assertTrue(String.valueOf(storedCount()), storedCount() >= 1 && storedCount() <= 3);
    }

    @Test
    public void adIsDueOnceTheStoredCountRunsOutThenWaitsFifteenMinutes() {
        ReadyController controller = new ReadyController();
        // With 2 stored, the first two calls use it up and the third is the first to show.
        prefs.edit().putInt("interstitialAdEventCount", 2).commit();
        assertFalse(controller.showIfDue(activity));
        assertFalse(controller.showIfDue(activity));
        long before = System.currentTimeMillis();
        assertTrue(controller.showIfDue(activity));
        assertEquals(1, controller.shown);
        long expiration = prefs.getLong("interstitialAdExpiration", -1);
        // The expiration is the time of the show plus 900,000 ms, bounded by clock readings taken
        // before and after the call.
        assertTrue(expiration >= before + 15 * 60 * 1000 && expiration <= System.currentTimeMillis() + 15 * 60 * 1000);
        // A show stores a fresh count of two to four, without subtracting one.
        assertTrue(String.valueOf(storedCount()), storedCount() >= 2 && storedCount() <= 4);

        // Within the 15 minutes nothing shows, even with the count run out, and the count stays.
        prefs.edit().putInt("interstitialAdEventCount", 0).commit();
        assertFalse(controller.showIfDue(activity));
        assertEquals(0, storedCount());

        // An expiration 1 ms in the past lets a count that has run out show again.
        prefs.edit().putLong("interstitialAdExpiration", System.currentTimeMillis() - 1).commit();
        assertTrue(controller.showIfDue(activity));
        assertEquals(2, controller.shown);
    }

    @Test
    public void noActivityOrNoReadyAdShowsNothingAndStoresNothing() {
        prefs.edit().putInt("interstitialAdEventCount", 0).commit();
        // A null activity and a controller that is never ready both return false before touching
        // either key, as the unchanged 0 and -1 confirm.
        assertFalse(new ReadyController().showIfDue(null));
        assertFalse(new NoOpInterstitialA().showIfDue(activity));
        assertEquals(0, storedCount());
        assertEquals(-1, prefs.getLong("interstitialAdExpiration", -1));
    }
}
