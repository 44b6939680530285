/*
 * Starts one screen through the tests' launcher under Robolectric, then prints its name, title,
 * last loaded URL and the titles of its action bar items.
 */
package com.mivorio.dev86.app119;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: the host starts the screen named by -Dscreen from the
 * launcher, with the NAVIGATION_PAGE extra from -Dpage if given, and this prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // Without -Dscreen this falls back to Html116; an absent -Dpage reaches start as null.
        String screen = System.getProperty("screen", "Html116");
        // The same launcher start as the tests'.
        SherlockActivity activity = ScreensTest.start(screen, System.getProperty("page"));
        // The action bar's items, as the screen creates them on a menu of its own.
        MenuBuilder menu = new MenuBuilder(activity);
        // The menu is built here only to be read, so the activity's own action bar is left
        // untouched.
        activity.onCreateOptionsMenu(menu);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // A separator goes before every title but the first, so items "A" and "B" print as "A,
            // B". An empty menu prints nothing after the label.
            items.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
        }
        System.out.println("screen: " + screen);
        System.out.println("title: " + activity.getTitle());
        System.out.println("loaded: " + ScreensTest.web(activity).getLastLoadedUrl());
        System.out.println("action bar items: " + items);
    }
}
