/*
 * Checks that ads and the Remove ads entry follow BillingManager.isPremium: unpaid, the ad view
 * shows and the entry starts a purchase through the fake store; after a purchase is reported, both
 * are gone once the activity pauses and resumes. isPremium is static, so tearDown resets it to
 * keep one test's purchase from reaching the next.
 */
package org.zenrelor.sellam.tv.iptv;

import static org.junit.Assert.*;
import static org.zenrelor.sellam.tv.iptv.AppTestSupport.*;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.zenrelor.sellam.tv.iptv.activities.MainActivity;
import org.zenrelor.sellam.tv.iptv.common.BillingManager;
import org.zenrelor.sellam.tv.iptv.playlist.GroupType;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private FakeStore store;

    @Before
    public void setUp() throws Exception {
        runTasksInline();
        saveCurrentPlaylist();
        store = FakeStore.install();
    }

    @After
    public void tearDown() {
        // The static flag outlives the test and would otherwise leave later tests in the purchased
        // state.
        BillingManager.isPremium = false;
    }

    private static View drawerRow(MainActivity activity, String text) {
        // Gives null when the drawer has no row with that text, which the purchase test relies on.
        return viewWithText(activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view), text);
    }

    @Test
    public void unpaidShowsAdsAndRemoveAdsStartsThePurchase() {
        MainActivity activity = startMain();
        assertFalse(BillingManager.isPremium);
        assertEquals(View.VISIBLE, fragment(activity, GroupType.All).getView().findViewById(R.id.adView).getVisibility());
        tapDrawerItem(activity, "Remove ads");
        // buyRequests holds the product ids asked for, so exactly one purchase of premium_year was
        // started.
        assertEquals("[premium_year]", store.buyRequests.toString());
    }

    @Test
    public void purchasedHidesAdsAndRemoveAds() throws Exception {
        // Built directly instead of through startMain, so the controller is kept for the pause and
        // resume below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        assertNotNull(drawerRow(activity, "Remove ads"));
        Field manager = MainActivity.class.getDeclaredField("premiumManager");
        manager.setAccessible(true);
        ((BillingManager) manager.get(activity)).onProductPurchased("premium_year", null);
        // The entry and the ads are checked only after a pause and resume, which is when the
        // screen picks up the new state.
        controller.pause().resume();
        idle();
        assertNull(drawerRow(activity, "Remove ads"));
        assertEquals(View.GONE, fragment(activity, GroupType.All).getView().findViewById(R.id.adView).getVisibility());
    }
}
