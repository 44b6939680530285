package com.mivorio.dev86.app119;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: the host starts the screen named by -Dscreen from the
 * launcher, with the NAVIGATION_PAGE extra from -Dpage if given, and this prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "Html116");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.mivorio.dev86.app119", "com.mivorio.dev86.app119." + screen);
        String page = System.getProperty("page");
        if (page != null) {
            intent.putExtra("com.mivorio.dev86.app119.NAVIGATION_PAGE", page);
        }
        Class<? extends SherlockActivity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(SherlockActivity.class);
        SherlockActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView1);
        // The action bar's items, as the screen creates them on a menu of its own.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            items.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
        }
        System.out.println("screen: " + screen);
        System.out.println("title: " + activity.getTitle());
        System.out.println("loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("action bar items: " + items);
    }
}
