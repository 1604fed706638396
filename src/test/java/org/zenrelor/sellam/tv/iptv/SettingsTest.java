/*
 * Opens the settings the way the main screen does, taps preferences, and checks their effects: a
 * theme change restarts the main screen in a light theme, the orientation applies to an open grid,
 * the UDP proxy screen opens and survives recreation, clearing the cache drops failed logos, and
 * Remove ads starts a purchase. openSettings keeps the intent and controller in fields, because
 * the theme test feeds the result back with that intent and the proxy test recreates the activity
 * through the controller. tapPreference finds a row by its text among the laid-out rows of the
 * current preference screen.
 */
package org.zenrelor.sellam.tv.iptv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.zenrelor.sellam.tv.iptv.AppTestSupport.*;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.ListView;

import com.github.machinarius.preferencefragment.PreferenceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import org.zenrelor.sellam.tv.iptv.activities.MainActivity;
import org.zenrelor.sellam.tv.iptv.activities.SettingsActivity;
import org.zenrelor.sellam.tv.iptv.common.cache.FileCache;
import org.zenrelor.sellam.tv.iptv.common.cache.StoreUtils;
import org.zenrelor.sellam.tv.iptv.fragments.UdpProxySettingsFragment;
import org.zenrelor.sellam.tv.iptv.playlist.GroupType;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;
    private FakeStore store;
    /**
     * Kept so the result can be handed back to the main screen matched to the same request.
     */
    private Intent settingsIntent;
    private ActivityController<SettingsActivity> settingsController;

    @Before
    public void setUp() throws Exception {
        runTasksInline();
        saveCurrentPlaylist();
        store = FakeStore.install();
        main = startMain();
    }

    /** Opens the settings from the drawer, as the main screen starts them. */
    private SettingsActivity openSettings() {
        tapDrawerItem(main, "Settings");
        // The main screen starts the settings for a result, so the intent is read from the
        // for-result queue.
        settingsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        settingsController = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup();
        idle();
        return settingsController.get();
    }

    private static void tapPreference(SettingsActivity settings, String title) {
        // The current preference screen, either the root or a sub-screen opened from it, sits in
        // content_frame.
        PreferenceFragment fragment = (PreferenceFragment) settings.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ListView list = fragment.getListView();
        // Lays out the list rows so getChildCount and getChildAt can see them.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (viewWithText(list.getChildAt(i), title) != null) {
                shadowOf(list).performItemClick(i);
                idle();
                return;
            }
        }
        // Reached only when no laid-out row has the title.
        fail("no preference " + title);
    }

    private static boolean isLight(MainActivity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, value, true);
        // The theme's isLightTheme attribute resolves to a non-zero value for a light theme.
        return value.data != 0;
    }

    @Test
    public void themeChangeRestartsTheMainScreenInTheNewTheme() {
        assertFalse(isLight(main));
        SettingsActivity settings = openSettings();
        tapPreference(settings, "Theme");
        // Picks the second entry of the theme dialog, which is stored as "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("1", prefs().getString("theme", null));
        // The settings end with result code 1 after the theme change, which is what the main
        // screen is given below.
        assertEquals(1, shadowOf(settings).getResultCode());
        shadowOf(main).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);
        // On that result the main screen finishes and starts a new instance of itself, which then
        // comes up light.
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(isLight(startMain()));
    }

    @Test
    public void orientationIsAppliedToOpenGrids() {
        // Value "2" turns the already open grid horizontal without restarting the screen.
        prefs().edit().putString("layout_orientation", "2").commit();
        RecyclerView grid = allChannels(main);
        assertEquals(GridLayoutManager.HORIZONTAL, ((GridLayoutManager) grid.getLayoutManager()).getOrientation());
    }

    @Test
    public void udpProxyEntryOpensItsScreen() {
        SettingsActivity settings = openSettings();
        tapPreference(settings, "UDP proxy");
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof UdpProxySettingsFragment);
        assertEquals("Settings - UDP proxy", settings.getSupportActionBar().getTitle());
        tapPreference(settings, "Use the UDP proxy");
        assertTrue(prefs().getBoolean("udp_proxy_use", false));

        // After recreation the proxy screen is restored on top of one back stack entry, so Back
        // still returns to the root.
        settings = settingsController.recreate().get();
        idle();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof UdpProxySettingsFragment);
        assertEquals(1, settings.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void clearCacheEmptiesTheFailedLogos() {
        // Stores an empty entry for the address, as for a logo that failed to load.
        StoreUtils.storeEmpty("http://logos.example/x", FileCache.getInstance());
        tapPreference(openSettings(), "Clear cache");
        assertFalse(StoreUtils.contains("http://logos.example/x", FileCache.getInstance()));
    }

    @Test
    public void removeAdsReachesThePurchaseOffer() {
        tapPreference(openSettings(), "Remove ads");
        // Same purchase request as the drawer entry on the main screen.
        assertEquals("[premium_year]", store.buyRequests.toString());
    }
}
