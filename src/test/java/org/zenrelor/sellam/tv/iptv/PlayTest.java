/*
 * Checks what tapping a channel in the All channels grid starts: the VIEW intent for an external
 * player, the floating-window request, the UDP proxy rewrite of a multicast address, and what
 * happens when no player matches. Each test shares the one activity built in setUp and changes
 * preferences between taps, so a later tap in the same test sees the new settings. Started intents
 * are read off the activity's shadow in the order they were started.
 */
package org.zenrelor.sellam.tv.iptv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.zenrelor.sellam.tv.iptv.AppTestSupport.*;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.zenrelor.sellam.tv.iptv.activities.MainActivity;
import org.zenrelor.sellam.tv.iptv.flow.FlowWindow;
import org.zenrelor.sellam.tv.iptv.playlist.GroupType;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Called before the playlist is saved and the main screen started, so its setting is
        // already in place when the screen starts.
        runTasksInline();
        saveCurrentPlaylist();
        activity = startMain();
    }

    /** Taps the channel at position of the All channels grid. */
    private void tap(int position) {
        RecyclerView grid = allChannels(activity);
        // findViewByPosition gives null for a position that is not laid out, so tapping a position
        // off screen fails with a NullPointerException rather than a test failure.
        grid.getLayoutManager().findViewByPosition(position).performClick();
        // Lets the work posted by the click run before the caller reads the started intents.
        idle();
    }

    @Test
    public void tappedChannelOpensThePlayerAndTheFlowWindow() {
        tap(1);
        // getNextStartedActivity takes the intent off the queue, so the next call returns the next
        // one started.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("http://127.0.0.1/first", player.getDataString());
        assertEquals("video/*", player.getType());
        // The action is the SHOW action of StandOutWindow, so a show request for the floating
        // window was sent.
        assertEquals("wei.mark.standout.SHOW", lastFlowRequest(activity).getAction());

        // commit writes at once, so the tap that follows already reads the flag as off.
        prefs().edit().putBoolean("show_flow_window", false).commit();
        tap(0);
        assertEquals("http://127.0.0.1/third", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(lastFlowRequest(activity));
    }

    @Test
    public void udpChannelGoesThroughTheProxyWhenItIsOn() {
        tap(2);
        // With the proxy off, the multicast address is handed to the player unchanged.
        assertEquals("udp://@239.0.0.1:1234", shadowOf(activity).getNextStartedActivity().getDataString());

        // The port is stored as a string, not an int.
        prefs().edit().putBoolean("udp_proxy_use", true).putString("udp_proxy_host", "127.0.0.1")
                .putString("udp_proxy_port", "4022").commit();
        tap(2);
        assertEquals("http://127.0.0.1:4022/udp/239.0.0.1:1234",
                shadowOf(activity).getNextStartedActivity().getDataString());
        WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        // Exactly one Wi-Fi lock is active after the proxied tap.
        assertEquals(1, shadowOf(wifi).getActiveLockCount());
    }

    @Test
    public void playerWithoutTypeIsRetriedAndNoPlayerShowsAToast() {
        // Registers one player whose only filter is VIEW with the default category and the http
        // scheme, with no MIME type.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(new ComponentName("player", "Player"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(new ComponentName("player", "Player"), filter);
        // Makes startActivity throw ActivityNotFoundException when nothing resolves, instead of
        // only recording the intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(1);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/first", player.getDataString());
        assertNull(player.getType());

        tap(2);
        // No filter takes the udp scheme, so nothing is recorded and the exception name reaches
        // the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ActivityNotFoundException"));
    }
}
