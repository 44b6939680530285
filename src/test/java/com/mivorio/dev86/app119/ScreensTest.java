/*
 * Robolectric tests that launch each of the eight HTML screens as the launcher would and check the
 * behaviour they share. They cover which asset page loads and how the NAVIGATION_PAGE extra is
 * vetted, history restore on recreate, refresh progress, back navigation, and download, quota and
 * geolocation answers. They also cover the About dialog, logging, ads staying off, and WebView
 * pause and resume. Every test loops over SCREENS and puts the screen name in each assertion
 * message, so a failure names the screen. Helpers build the launch intent and reach the WebView's
 * Robolectric shadow.
 */
package com.mivorio.dev86.app119;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * What every screen does, started by the host from the manifest's launcher entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static final String PACKAGE = "com.mivorio.dev86.app119";
    /**
     * Simple class names under PACKAGE; each one also names the asset folder its pages load from.
     */
    static final String[] SCREENS = {"Html116", "Html117", "Html118", "Html119",
            "Html120", "Html121", "Html122", "Html1460"};

    /**
     * Returns a controller with no lifecycle step run yet, so each test chooses setup() or finer
     * steps. A null page leaves the extra out, while an empty page still sets it.
     */
    static ActivityController<? extends SherlockActivity> launch(String screen, String page) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(PACKAGE, PACKAGE + "." + screen);
        if (page != null) {
            // The extra's value is a path that is appended to the screen's asset folder.
            intent.putExtra(PACKAGE + ".NAVIGATION_PAGE", page);
        }
        // asSubclass throws ClassCastException if a listed class is not a SherlockActivity.
        return Robolectric.buildActivity(Class.forName(PACKAGE + "." + screen).asSubclass(SherlockActivity.class), intent);
    }

    static SherlockActivity start(String screen, String page) throws Exception {
        // setup() runs create, start, postCreate, resume and visible in that order.
        return launch(screen, page).setup().get();
    }

    static WebView webView(SherlockActivity activity) {
        return (WebView) activity.findViewById(R.id.webView1);
    }

    static ShadowWebView web(SherlockActivity activity) {
        // The shadow records loaded URLs, history, reload and go-back calls, and the installed
        // clients.
        return shadowOf(webView(activity));
    }

    static String asset(String screen, String page) {
        return "file:///android_asset/" + screen + page;
    }

    @Test
    public void startShowsTheDefaultPageUnderTheActionBar() throws Exception {
        for (String screen : SCREENS) {
            SherlockActivity activity = start(screen, null);
            // With no extra, every screen loads index.html from its own folder.
            assertEquals(screen, asset(screen, "/index.html"), web(activity).getLastLoadedUrl());
            // Opening the asset checks that the file is really packaged, since open throws
            // IOException otherwise.
            activity.getAssets().open(screen + "/index.html").close();
            // The mode resource must give the standard mode, with no tabs or list.
            assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, activity.getSupportActionBar().getNavigationMode());
            // The "classic" theme's background, on the platform's action bar container.
            View bar = activity.getWindow().getDecorView().findViewById(Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
            // Compares the colour held in the container's mBackground field with R.color.classic.
            assertEquals(screen, activity.getResources().getColor(R.color.classic), ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
        }
    }

    @Test
    public void extraOpensThatPageOfTheScreensFolder() throws Exception {
        for (String screen : SCREENS) {
            // An accepted extra replaces index.html with that path in the same folder.
            assertEquals(screen, asset(screen, "/page2.html"), web(start(screen, "/page2.html")).getLastLoadedUrl());
            // An empty extra counts as none.
            assertEquals(screen, asset(screen, "/index.html"), web(start(screen, "")).getLastLoadedUrl());
        }
    }

    @Test
    public void pagePathCheckRefusesParentSegmentsOnly() throws Exception {
        for (String screen : SCREENS) {
            // Each path climbs out of the folder with "..", whether plain, percent-encoded in
            // upper or lower case, or split by backslashes; every one falls back to index.html.
            for (String page : new String[] {"/../x.html", "/a/%2E%2E/x.html", "\\..\\x.html", "/a/%2e%2e\\x.html"}) {
                assertEquals(screen + page, asset(screen, "/index.html"), web(start(screen, page)).getLastLoadedUrl());
            }
            // ".." inside a query, a fragment or a file name is no parent segment, so these paths
            // load unchanged.
            for (String page : new String[] {"/page2.html?x=../y", "/page2.html#../y", "/a..b.html"}) {
                assertEquals(screen + page, asset(screen, page), web(start(screen, page)).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void recreateRestoresTheHistoryUnlessAnExtraIsAccepted() throws Exception {
        for (String screen : SCREENS) {
            ActivityController<? extends SherlockActivity> controller = launch(screen, null).setup();
            // Two entries, so that after recreate the screen must still be able to go back.
            web(controller.get()).pushEntryToHistory(asset(screen, "/index.html"));
            web(controller.get()).pushEntryToHistory(asset(screen, "/page2.html"));
            // The platform's own state (views, managed dialogs) is saved beside the history.
            Bundle saved = new Bundle();
            // Saves separately only to check the platform's share of the state; recreate saves and
            // restores on its own.
            controller.saveInstanceState(saved);
            assertNotNull(screen, saved.getBundle("android:viewHierarchyState"));
            controller.recreate();
            // The restored history has page2 on top with index below it.
            assertEquals(screen, asset(screen, "/page2.html"), webView(controller.get()).getUrl());
            assertTrue(screen, webView(controller.get()).canGoBack());

            // An accepted extra wins over the saved history: its page loads fresh and leaves
            // nothing to go back to.
            controller = launch(screen, "/page2.html").setup();
            web(controller.get()).pushEntryToHistory(asset(screen, "/index.html"));
            controller.recreate();
            assertEquals(screen, asset(screen, "/page2.html"), web(controller.get()).getLastLoadedUrl());
            assertFalse(screen, webView(controller.get()).canGoBack());
        }
        for (String screen : SCREENS) {
            // A refused extra leaves the saved history in place.
            ActivityController<? extends SherlockActivity> controller = launch(screen, "/../x.html").setup();
            web(controller.get()).pushEntryToHistory(asset(screen, "/page2.html"));
            controller.recreate();
            // The refused extra does not override the restore, so page2 comes back instead of the
            // index fallback.
            assertEquals(screen, asset(screen, "/page2.html"), web(controller.get()).getLastLoadedUrl());
        }
    }

    @Test
    public void refreshReloadsAndShowsProgressWhileLoading() throws Exception {
        for (String screen : SCREENS) {
            SherlockActivity activity = start(screen, null);
            WebView webView = webView(activity);
            // The load starts before this menu exists, which picks the progress up when created.
            shadowOf(webView).getWebViewClient().onPageStarted(webView, asset(screen, "/index.html"), null);
            // A bare MenuBuilder lets the test call onCreateOptionsMenu itself and inspect the
            // refresh item.
            MenuBuilder menu = new MenuBuilder(activity);
            activity.onCreateOptionsMenu(menu);
            // Although the menu was created mid-load, it already shows a ProgressBar, because the
            // web client set the page's flag before the menu existed.
            assertTrue(screen, menu.findItem(R.id.refresh).getActionView() instanceof ProgressBar);
            shadowOf(webView).getWebViewClient().onPageFinished(webView, asset(screen, "/index.html"));
            // Finishing the load takes the action view away again.
            assertNull(screen, menu.findItem(R.id.refresh).getActionView());
            shadowOf(webView).getWebViewClient().onPageStarted(webView, asset(screen, "/index.html"), null);
            // A later load puts the ProgressBar back on the menu that already exists.
            assertTrue(screen, menu.findItem(R.id.refresh).getActionView() instanceof ProgressBar);

            // Clicking refresh is handled and reloads exactly once.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
            assertEquals(screen, 1, shadowOf(webView).getReloadInvocations());
        }
    }

    static void pressBack(SherlockActivity activity) {
        // Sends both the down and the up event of one press, as a device would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backWalksTheHistoryThenCloses() throws Exception {
        for (String screen : SCREENS) {
            SherlockActivity activity = start(screen, null);
            web(activity).pushEntryToHistory(asset(screen, "/index.html"));
            web(activity).pushEntryToHistory(asset(screen, "/page2.html"));
            // With two history entries, the first press goes back once and the screen stays.
            pressBack(activity);
            assertEquals(screen, 1, web(activity).getGoBackInvocations());
            assertFalse(screen, activity.isFinishing());
            pressBack(activity);
            // The count stays at 1: at the first entry, a press finishes the screen instead of
            // going back.
            assertEquals(screen, 1, web(activity).getGoBackInvocations());
            assertTrue(screen, activity.isFinishing());
        }
    }

    @Test
    public void downloadIsHandedToTheSystem() throws Exception {
        for (String screen : SCREENS) {
            SherlockActivity activity = start(screen, null);
            // Every argument but the URL is a placeholder value.
            web(activity).getDownloadListener().onDownloadStart("https://example.org/file.zip", "agent", "attachment", "application/zip", 10);
            // Takes the intent that the listener just started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen, Intent.ACTION_VIEW, intent.getAction());
            assertEquals(screen, Uri.parse("https://example.org/file.zip"), intent.getData());
        }
    }

    @Test
    public void databaseQuotaIsTwiceTheEstimate() throws Exception {
        for (String screen : SCREENS) {
            long[] quota = {0};
            // The lambda acts as the QuotaUpdater and records the quota it receives for an
            // estimate of 5,000,000.
            web(start(screen, null)).getWebChromeClient().onExceededDatabaseQuota("", "db", 0, 5000000, 0, q -> quota[0] = q);
            assertEquals(screen, 10000000, quota[0]);
        }
    }

    @Test
    public void geolocationIsAllowedOnlyWhenEnabledElseDenied() throws Exception {
        for (String screen : SCREENS) {
            SherlockActivity activity = start(screen, null);
            List<String> answers = new ArrayList<>();
            web(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.org",
                    (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
            // While geolocationEnabled is still false the origin is denied, and retain is false
            // either way.
            assertEquals(screen, List.of("https://example.org false false"), answers);
            answers.clear();
            // The field is package-visible, since the chrome client reads it directly, so
            // reflection needs no setAccessible.
            activity.getClass().getDeclaredField("geolocationEnabled").setBoolean(activity, true);
            web(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.org",
                    (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
            assertEquals(screen, List.of("https://example.org true false"), answers);
        }
    }

    @Test
    public void aboutItemShowsTheVersionDialog() throws Exception {
        for (String screen : SCREENS) {
            SherlockActivity activity = start(screen, null);
            // clickMenuItem returns the result of the screen's item handling, which is true for
            // About.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(screen, dialog.isShowing());
            assertEquals(screen, "HTML Archive", shadowOf(dialog).getTitle());
            // The message is the version string with the manifest's version name filled in by
            // prepareDialog.
            assertEquals(screen, "Version 1.0", shadowOf(dialog).getMessage());

            // An item that is not the helper's own is left to the screen.
            MenuBuilder menu = new MenuBuilder(activity);
            activity.onCreateOptionsMenu(menu);
            // Dismissing first lets the last check show that the helper did not reopen the dialog.
            dialog.dismiss();
            // The refresh item is not the helper's own, so it returns false and opens nothing.
            assertFalse(screen, ActionBarHelper.handleMenuItem(activity, menu.findItem(R.id.refresh)));
            assertFalse(screen, dialog.isShowing());
        }
    }

    static String log(String tag) {
        StringBuilder text = new StringBuilder();
        // Joins the messages logged under the tag, each followed by a newline.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void pagesAndSessionsAreTracked() throws Exception {
        for (String screen : SCREENS) {
            // Clearing per screen keeps earlier screens' lines out of each comparison.
            ShadowLog.clear();
            ActivityController<? extends SherlockActivity> controller = launch(screen, null).setup();
            // Exactly one page-view line carrying the default page's URL, so tracking runs once,
            // after the page has started loading.
            assertEquals(screen, "page view: " + screen + " " + asset(screen, "/index.html") + "\n", log("TrackingHelper"));
            // The session name is the same text as the About dialog's title.
            assertTrue(screen, log("PageTracker").startsWith("session \"HTML Archive\" started at "));
            controller.pause().stop();
            // The leading newline shows that the end line comes after the start line.
            assertTrue(screen, log("PageTracker").contains("\nsession \"HTML Archive\" ended after "));
        }
    }

    @Test
    public void adsStayOffThroughTheWholeLifecycle() throws Exception {
        for (String screen : SCREENS) {
            ActivityController<? extends SherlockActivity> controller = launch(screen, null).setup();
            // Calls the back path directly, which also runs the interstitial hook.
            controller.get().onBackPressed();
            controller.pause().stop().destroy();
            // contentLayout keeps its single child, so no banner view was added to it.
            assertEquals(screen, 1, ((LinearLayout) controller.get().findViewById(R.id.contentLayout)).getChildCount());
        }
        // After every screen has gone through the whole lifecycle, both ad counters are still
        // zero.
        assertEquals(0, AdState.bannerCount);
        assertEquals(0, AdState.interstitialCount);
        // No interstitial remains in the shared static field afterwards.
        assertNull(LifecycleHelper.interstitial);
    }

    @Test
    public void webViewPausesAndResumesWithTheScreen() throws Exception {
        for (String screen : SCREENS) {
            ActivityController<? extends SherlockActivity> controller = launch(screen, null).setup();
            ShadowWebView web = web(controller.get());
            // setup() resumed the screen, which must resume its WebView but not pause it.
            assertTrue(screen, web.wasOnResumeCalled());
            assertFalse(screen, web.wasOnPauseCalled());
            controller.pause();
            // Pausing the screen must pause its WebView too.
            assertTrue(screen, web.wasOnPauseCalled());
        }
    }
}
