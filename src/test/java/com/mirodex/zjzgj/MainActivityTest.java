/*
 * Robolectric checks of MainActivity: the home tab starts selected with its empty view showing,
 * reloadPageIndex switches to the mine page, and starting the activity loads the home interstitial
 * ad, which shows up in HomeFragment's log lines.
 */
package com.mirodex.zjzgj;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirodex.zjzgj.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndReloadPageIndexBringsUpMine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());
        assertTrue(activity.findViewById(R.id.layout_empty).isShown());

        // No server is running; only the page switch is checked.
        activity.reloadPageIndex("mine");
        assertTrue(activity.findViewById(R.id.order_recyclerview).isShown());
        // The home page is hidden, not removed, so its empty view is no longer shown.
        assertFalse(activity.findViewById(R.id.layout_empty).isShown());
        assertTrue(activity.findViewById(R.id.tab_mine).isSelected());
        assertFalse(activity.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void startLoadsTheHomeAdThroughTheManager() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work posted to the main looper so the ad callbacks have logged before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag(HomeFragment.class.getName()).stream()
                .anyMatch(log -> log.msg.equals("load interaction ad success ! ")));
        assertTrue(ShadowLog.getLogsForTag(HomeFragment.class.getName()).stream()
                .anyMatch(log -> log.msg.startsWith("onFullVideoCached")));
    }
}
