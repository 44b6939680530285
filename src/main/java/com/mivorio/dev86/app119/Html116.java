/*
 * Shows one embedded web page in an activity, loading one of three things: a bundled asset page
 * named by the launching intent, a previously saved WebView state, or a default URL taken from a
 * string resource. onCreate sets up the action bar, the cookie sync manager, the WebView's clients
 * and settings, and the first page load, in that order. The later lifecycle callbacks pass events
 * on to LifecycleHelper, PageTracker and CookieSyncManager, and pause or resume the WebView
 * through reflection. The webView field is assigned only in onCreate and is read by every callback
 * after it, while refreshItem ties the options menu to the progress indicator methods.
 */
package com.mivorio.dev86.app119;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

public class Html116 extends SherlockActivity {

    WebView webView;
    /**
     * -1 means not yet resolved. onCreate fills this in once, and onStart reuses the same value.
     */
    int actionBarMode = -1;
    private int unusedIndex = -1;
    boolean unusedFlag = false;
    /**
     * Read only in onCreateOptionsMenu, so changing it takes effect only when the menu is built.
     */
    boolean showRefreshProgress = false;
    boolean geolocationEnabled = false;
    /**
     * One switch that drives four WebView settings together: zoom controls, zoom support, overview
     * mode and wide viewport.
     */
    private boolean wideViewEnabled = true;
    /**
     * Stays null until onCreateOptionsMenu runs, and the two progress methods do nothing while it
     * is null.
     */
    private MenuItem refreshItem;

    /**
     * Static, so every instance of this activity shares the same helper.
     */
    private static ThemeHelper styleHelper = new ThemeHelper();

    /**
     * Looks up a public no-argument WebView method by name at run time. If the platform lacks the
     * method, or the call throws, the failure is swallowed and the WebView is left as it was.
     */
    private void callWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                // Invokes a no-argument WebView method by name, ignoring failures
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Replaces the refresh item's icon with an indeterminate progress layout. Calling it before
     * the menu exists has no effect.
     */
    protected final void showRefreshProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    /**
     * Clearing the action view brings back the item's normal icon.
     */
    protected final void hideRefreshProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onBackPressed() {
        // The helper is told first, because the default back handling can finish the activity.
        LifecycleHelper.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html116);

        PageTracker.init(this);

        // -1 marks the mode as not yet resolved, so it is read from the context only once.
        if (actionBarMode == -1) {
            actionBarMode = ActionBarHelper.getActionBarMode(this);
        }

        // Access the Action Bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setUp(actionBar, false, styleHelper.resolve(this, "classic"));
            ActionBarHelper.applyMode(actionBar, actionBarMode);
        }

        // getInstance() in onPause and onResume depends on this instance having been created here.
        CookieSyncManager.createInstance(this);

        // The only assignment of webView, so onKeyDown and onSaveInstanceState assume onCreate has
        // already run.
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new Html116ChromeClient(this));

        // The flag defaults to false, so geolocation stays off unless the flag is set before
        // onCreate.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new Html116WebClient(this));

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name, giving "/data/data/<package>/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);

        // ECLAIR_MR1 is API level 7, so plugins are switched on only on API 8 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(wideViewEnabled);

        webView.getSettings().setSupportZoom(wideViewEnabled);

        webView.getSettings().setLoadWithOverviewMode(wideViewEnabled);

        webView.getSettings().setUseWideViewPort(wideViewEnabled);

	webView.setDownloadListener(new Html116DownloadListener(this));

	// getStringExtra returns null when the extra is absent, which is why the check below tests for
	// both null and empty.
	String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
	    navigationPage = intent.getStringExtra("com.mivorio.dev86.app119.NAVIGATION_PAGE");
        }

        if ((navigationPage != null) && !navigationPage.equals("") && Html1460.isAssetPagePath(navigationPage)) {
            webView.loadUrl("file:///android_asset/Html116" + navigationPage);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Html116_webview_content));
        }

        LifecycleHelper.attach(this, (LinearLayout) findViewById(R.id.contentLayout),
                AdPosition.NONE);

        TrackingHelper.init(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Dialog id 0 is the only one built here; every other id goes to the superclass.
        switch (id) {
            case 0:
                dialog = DialogHelper.createDialog(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        ActionBarHelper.addMenuItems(inflater, menu);

        // Store the refresh menu item
        refreshItem = menu.findItem(R.id.refresh);

        // The flag can only be applied now, because refreshItem has just been found.
        if (showRefreshProgress) {
            showRefreshProgress();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        LifecycleHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history, and leaves the activity only when there
        // is no page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true, so a refresh tap counts as handled.
        boolean result = true;

        // Determine which menu item was tapped
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    webView.reload();
                }
                break;

            default:
                // Check for an action bar item
                if (!ActionBarHelper.handleMenuItem(this, item)) {
                    // If that didn't work then check for a menu item
                    result = super.onOptionsItemSelected(item);
                }
                break;
        }

        return result;
    }

    @Override
    protected void onPause() {
        // The helpers pause before the superclass does; the WebView pause and the cookie sync stop
        // come afterwards.
        LifecycleHelper.pauseAll();
        LifecycleHelper.onPause(this);

        super.onPause();

        callWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 0:
                DialogHelper.prepareDialog(dialog);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        callWebViewMethod("onResume");

        // Matches the stopSync in onPause, so cookies sync only while the activity is in the
        // foreground.
        CookieSyncManager.getInstance().startSync();

        LifecycleHelper.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate restores this state only when the intent does not name a valid asset page.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        LifecycleHelper.onStart(this);

        // Uses the mode resolved in onCreate.
        ActionBarHelper.refreshMode(getSupportActionBar(), actionBarMode);

    // Opens a tracking session that the endSession call in onStop closes.
    PageTracker.startSession(this, "HTML Archive");
    }

    @Override
    protected void onStop() {
        super.onStop();

        LifecycleHelper.stopAll();

        PageTracker.endSession(this);
    }

}
