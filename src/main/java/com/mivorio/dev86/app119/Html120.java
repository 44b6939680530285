/*
 * Shows HTML content in a WebView inside an ActionBarSherlock activity. onCreate sets up the
 * action bar and the WebView's clients and settings, then loads the first page. That page is a
 * path from the launching intent inside the Html120 asset folder, or else the saved WebView state,
 * or else the address in a string resource. The refresh menu item doubles as a progress indicator,
 * and Back walks the WebView's history before leaving the activity. Lifecycle callbacks are
 * forwarded to LifecycleHelper, PageTracker and CookieSyncManager, and the WebView itself is
 * paused and resumed by reflection.
 */
package com.mivorio.dev86.app119;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import java.lang.reflect.Method;

public class Html120 extends SherlockActivity {

	private static ThemeHelper themeHelper = new ThemeHelper();

	// Options menu
	private MenuItem refreshItem;

    // Enable the progress bar or not.
    boolean progressVisible = false;

	// Enable the geolocation service or not.
	boolean geolocationEnabled = false;

    // Set a flag to make zoom controls appear
    private boolean zoomEnabled = true;

	// Contains the WebView of the activity
	WebView webView;

    // Calls a no-argument WebView method by name, ignoring any failure
    private void invokeWebView(final String methodName) {
        if (webView == null) return;
        try {
            // getMethod finds only a public method with no arguments, such as "onPause"; when the
            // WebView has none, the NoSuchMethodException below is swallowed and nothing is
            // called.
            Method f = WebView.class.getMethod(methodName);
            f.invoke(webView);
        } catch (NoSuchMethodException e) {
            // No need to do anything here
        } catch (IllegalAccessException e) {
            // No need to do anything here
        } catch (InvocationTargetException e) {
            // No need to do anything here
        }
    }

    // Tells whether a page path stays inside the asset folder it is appended to
    private static boolean isAssetPagePath(final String page) {
        // The query and fragment are cut off first, so "/a.html?x=../b" is checked as "/a.html"
        // and passes.
        String target = page.split("[?#]", 2)[0];
        // Percent-escapes are decoded before splitting on both / and \, so "/%2E%2E/b.html"
        // becomes "/../b.html" and its ".." segment is rejected.
        for (String segment : Uri.decode(target).split("[/\\\\]")) {
            if (segment.equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored refreshItem, which is why that method
     * re-applies progressVisible.
     */
    protected final void showProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    protected final void hideProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onBackPressed() {
    	LifecycleHelper.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html120);

        PageTracker.init(this);

        // -1 means the mode is not yet resolved; onStart re-applies the resolved value each time
        // the activity starts.
        if (actionBarMode == -1) {
            actionBarMode = ActionBarHelper.getActionBarMode(this);
        }

        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            ActionBarHelper.setUp(bar, false, themeHelper.resolve(this, "classic"));
            ActionBarHelper.applyMode(bar, actionBarMode);
        }

        // Enable cookies
        CookieSyncManager.createInstance(this);

        // Must follow setContentView so the view can be found; every later step and the lifecycle
        // callbacks rely on this field being set.
        webView = (WebView)this.findViewById(R.id.webView1);
        webView.setWebChromeClient(new Html120ChromeClient(this));

		// The flag is read only here, so changing it after onCreate has no effect on this WebView.
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

        webView.setWebViewClient(new Html120WebClient(this));

        // Activate JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);

        // Activate Html5 database
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        // Activate Html5 functions
        webView.getSettings().setDomStorageEnabled(true);

        // Activate plugins
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        // Zoom
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Download
        webView.setDownloadListener(new Html120DownloadListener(this));

        // getStringExtra returns null for a missing extra, so both null and the empty string mean
        // that no page was requested.
        String runtimeUrl = "";

        Intent intent = getIntent();
        if (intent != null) {
        	runtimeUrl = intent.getStringExtra("com.mivorio.dev86.app119.NAVIGATION_PAGE");
        }

        // An intent page wins over saved state, so recreating the activity from the same intent
        // reloads that page instead of restoring its history.
        if (runtimeUrl != null && !runtimeUrl.equals("") && isAssetPagePath(runtimeUrl)) {
	        webView.loadUrl("file:///android_asset/Html120" + runtimeUrl);
        } else if (savedInstanceState != null) {
        	webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Html120_webview_content));
        }

        LifecycleHelper.attach(this, (LinearLayout) findViewById(R.id.contentLayout), AdPosition.NONE);
        TrackingHelper.init(this);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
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

        // Stored for showProgress and hideProgress; progress requested before the menu existed is
        // shown now.
        refreshItem = menu.findItem(R.id.refresh);
        if (this.progressVisible) {
            this.showProgress();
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
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Back is consumed while there is history, going back one page per press; with no
            // history it falls through to the default handling.
            webView.goBack();
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result;

        switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					webView.reload();
				}
				result = true;
				break;
            default:
				// Items other than refresh go to ActionBarHelper first and reach the superclass
				// only if it declines them.
				if (ActionBarHelper.handleMenuItem(this, item)) {
					result = true;
				} else {
					result = super.onOptionsItemSelected(item);
				}
        }

        return result;
    }

    @Override
	protected void onPause() {
    	LifecycleHelper.pauseAll();
    	LifecycleHelper.onPause(this);
		super.onPause();
        invokeWebView("onPause");
		// getInstance depends on createInstance having run in onCreate; sync stops here and
		// restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // Called before every showing of dialog 0, while onCreateDialog builds it only once, so
        // DialogHelper can refresh its contents here.
        if (id == 0) {
            DialogHelper.prepareDialog(dialog);
        }
    }

	@Override
	protected void onResume() {
		// Reverse order of onPause: super comes first, then the WebView and cookie sync, with
		// LifecycleHelper last.
		super.onResume();
        invokeWebView("onResume");
		CookieSyncManager.getInstance().startSync();
    	LifecycleHelper.onResume(this);
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Saves the WebView's history into the bundle that onCreate passes to restoreState when no
	    // intent page is given.
	    webView.saveState(outState);
	}
	
    @Override
    protected void onStart() {
    	super.onStart();
		LifecycleHelper.onStart(this);
        ActionBarHelper.refreshMode(getSupportActionBar(), actionBarMode);
		// Opens a PageTracker session labelled "HTML Archive" that onStop closes.
		PageTracker.startSession(this, "HTML Archive");
    }
    
    @Override
    protected void onStop() {
        super.onStop();

        LifecycleHelper.stopAll();
        PageTracker.endSession(this);
    }

    int actionBarMode = -1;
    private int unusedIndex = -1;
    boolean unusedFlag = false;
}
