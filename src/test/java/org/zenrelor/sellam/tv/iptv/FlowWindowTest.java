/*
 * Tests the floating window service that a channel tap requests. It starts at logo size; a logo
 * tap expands it to a channel grid and the next tap collapses it, and back keys and focus loss
 * collapse it too. A layout preference changes its expanded size, and a foreground notification
 * closes it. Broadcasts on the app's action start playback with next and prev wrapping round, and
 * one from another package starts nothing. startFlowWindow turns the tap's service request into a
 * running service and returns its only window; px reads dimensions from that service, so it needs
 * startFlowWindow first.
 */
package org.zenrelor.sellam.tv.iptv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.zenrelor.sellam.tv.iptv.AppTestSupport.*;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.zenrelor.sellam.tv.iptv.activities.MainActivity;
import org.zenrelor.sellam.tv.iptv.flow.FlowWindow;
import org.zenrelor.sellam.tv.iptv.playlist.GroupType;

import java.util.ArrayList;
import java.util.List;

import wei.mark.standout.ui.Window;

@RunWith(RobolectricTestRunner.class)
public class FlowWindowTest {
    private MainActivity activity;
    private FlowWindow service;

    @Before
    public void setUp() throws Exception {
        runTasksInline();
        saveCurrentPlaylist();
        activity = startMain();
    }

    /** Taps a channel on the main screen and starts the flow window as that tap requests it. */
    private View startFlowWindow() {
        RecyclerView grid = allChannels(activity);
        grid.getLayoutManager().findViewByPosition(1).performClick();
        idle();
        // This discards the activity the tap started, so later getNextStartedActivity calls see
        // only intents caused afterwards.
        shadowOf(activity).getNextStartedActivity();
        // Robolectric does not run started services by itself; building one from the recorded
        // intent and calling startCommand delivers that request.
        service = Robolectric.buildService(FlowWindow.class, lastFlowRequest(activity)).create().startCommand(0, 1).get();
        idle();
        List<View> windows = flowWindows();
        assertEquals(1, windows.size());
        return windows.get(0);
    }

    private List<View> flowWindows() {
        List<View> windows = new ArrayList<>();
        for (View view : windows()) {
            if (view instanceof Window) {
                windows.add(view);
            }
        }
        return windows;
    }

    private int px(int dimen) {
        return service.getResources().getDimensionPixelOffset(dimen);
    }

    private static void key(View window, int code) {
        // The window acts on the key-up event alone, so no ACTION_DOWN is sent.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    @Test
    public void logoTogglesAndTappedChannelPlaysOnTheMainScreen() {
        View window = startFlowWindow();
        View logo = window.findViewById(R.id.FlowLogo);
        assertEquals(px(R.dimen.flow_icon_width), window.getLayoutParams().width);
        assertEquals(px(R.dimen.flow_icon_height), window.getLayoutParams().height);
        logo.performClick();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.getLayoutParams().height);
        logo.performClick();
        assertEquals(px(R.dimen.flow_icon_width), window.getLayoutParams().width);

        // A third tap expands the window again; idle lets its grid fill from the loaded playlist.
        logo.performClick();
        idle();
        RecyclerView grid = (RecyclerView) window.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getItemCount());
        // The default layout carries a banner ad view, which the side layout below lacks.
        assertTrue(window.findViewById(R.id.adView) instanceof AdView);
        // Position 3 is Fourth News; tapping it starts an activity with that channel's URL as data
        // and collapses the window.
        grid.getLayoutManager().findViewByPosition(3).performClick();
        idle();
        assertEquals("http://127.0.0.1/fourth", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(px(R.dimen.flow_icon_width), window.getLayoutParams().width);
    }

    @Test
    public void backHidesAShownWindowAndBringsTheMainScreenFromAHiddenOne() {
        View window = startFlowWindow();
        window.findViewById(R.id.FlowLogo).performClick();
        // Back on an expanded window only collapses it, and nothing is started.
        key(window, KeyEvent.KEYCODE_BACK);
        assertEquals(px(R.dimen.flow_icon_width), window.getLayoutParams().width);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Back on a collapsed window starts MainActivity.
        key(window, KeyEvent.KEYCODE_BACK);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        window.findViewById(R.id.FlowLogo).performClick();
        // Losing focus collapses an expanded window as well.
        window.onWindowFocusChanged(false);
        assertEquals(px(R.dimen.flow_icon_width), window.getLayoutParams().width);
    }

    @Test
    public void sideLayoutSizeAndNotificationThatCloses() {
        // With flow_window_layout set to "1", the expanded window is slide_width wide, full
        // height, and has no ad view.
        prefs().edit().putString("flow_window_layout", "1").commit();
        View window = startFlowWindow();
        window.findViewById(R.id.FlowLogo).performClick();
        assertEquals(px(R.dimen.slide_width), window.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.getLayoutParams().height);
        assertNull(window.findViewById(R.id.adView));

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("IPTV channels", shadowOf(notification).getContentTitle());
        assertEquals("Tap to close", shadowOf(notification).getContentText());
        // The notification's content intent carries the close request; passing it to
        // onStartCommand acts like a tap and removes every window.
        Intent close = shadowOf(notification.contentIntent).getSavedIntent();
        service.onStartCommand(close, 0, 2);
        assertTrue(flowWindows().isEmpty());
    }

    @Test
    public void nextAndPreviousWrapRound() {
        // A broadcast whose action extra is 2 starts playback of the url extra, and ":next" and
        // ":prev" step from the last played channel.
        Intent play = new Intent("org.zenrelor.sellam.tv.iptv").putExtra("action", 2);
        activity.sendBroadcast(new Intent(play).putExtra("url", "http://127.0.0.1/fourth"));
        idle();
        assertEquals("http://127.0.0.1/fourth", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.sendBroadcast(new Intent(play).putExtra("url", ":next"));
        idle();
        // From Fourth, the last channel, ":next" wraps to Third, the first, and ":prev" wraps back
        // to Fourth.
        assertEquals("http://127.0.0.1/third", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.sendBroadcast(new Intent(play).putExtra("url", ":prev"));
        idle();
        assertEquals("http://127.0.0.1/fourth", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void broadcastFromAnotherAppIsIgnored() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "other.app";
        shadowOf(context().getPackageManager()).installPackage(other);
        // Sending through another package's context gives the broadcast a different sender, and no
        // activity may start from it.
        context().createPackageContext("other.app", 0).sendBroadcast(new Intent("org.zenrelor.sellam.tv.iptv")
                .putExtra("action", 2).putExtra("url", "http://127.0.0.1/fourth"));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
