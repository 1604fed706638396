/*
 * Hands a stream URL to an external player through an ACTION_VIEW intent and remembers it, so next
 * and previous can step through a playlist. play stores the URL, context and preferences in static
 * fields that the UDP proxy helpers then read, so those helpers are only reached from inside play.
 * When proxying is enabled, UDP URLs are rewritten to an HTTP proxy from preferences, with a Wi-Fi
 * multicast lock taken the first time. When show_flow_window is on, FlowWindow is passed to
 * OwnStandOutWindow.a before the player starts.
 */
package org.zenrelor.sellam.tv.iptv.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import org.zenrelor.sellam.tv.iptv.flow.FlowWindow;
import org.zenrelor.sellam.tv.iptv.flow.OwnStandOutWindow;
import org.zenrelor.sellam.tv.iptv.playlist.Channel;
import org.zenrelor.sellam.tv.iptv.playlist.Playlist;

public class StreamLauncher {
    /**
     * Last URL passed to play; FlowWindow reads it to focus the playing channel, and currentIndex
     * uses it to step through the playlist.
     */
    public static String currentUrl = "";
    private static WifiManager.MulticastLock multicastLock;
    private static Context appContext;
    private static SharedPreferences prefs;

    private static int currentIndex(Playlist playlist) {
        // Returns 0 for an empty playlist or when nothing has played yet, otherwise the playlist's
        // index for currentUrl.
        int index = 0;
        if (playlist.getChannels().size() != 0 && !TextUtils.isEmpty(currentUrl)) {
            index = playlist.indexOfChannel(currentUrl);
        }
        return index;
    }

    private static void acquireMulticastLock() {
        // The lock is created and acquired only once, and later calls do nothing; if no
        // WifiManager is returned, nothing is stored and the next call tries again.
        if (null == multicastLock) {
            WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            if (null != wifi) {
                multicastLock = wifi.createMulticastLock("qsmart.iptv");
                multicastLock.setReferenceCounted(true);
                multicastLock.acquire();
            }
        }
    }

    private static void showToast(String text) {
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(appContext, text, duration);
        toast.show();
    }

    public static void playNext(Playlist playlist, Context context) {
        if (playlist.getChannels().size() != 0) {
            int index = currentIndex(playlist);
            index++;
            // Wraps past the end: with 5 channels and current index 4, index becomes 5, which is
            // not below 5, so channel 0 plays.
            if (index >= playlist.getChannels().size()) {
                index = 0;
            }
            Channel c = playlist.getChannels().get(index);
            play(c.url, context);
        }
    }

    public static boolean play(String url, Context context) {
        // These statics are set first because applyProxy and showToast read prefs and appContext.
        currentUrl = url;
        appContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        Uri uri = Uri.parse(isUdp(url) ? applyProxy(url) : url);

        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
        mediaIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (prefs.getBoolean("show_flow_window", true)) {
            OwnStandOutWindow.a(context, FlowWindow.class, 0);
        }
        try {
            mediaIntent.setDataAndType(uri, "video/*");
            appContext.startActivity(mediaIntent);
        } catch (Exception e1) {
            try {
                mediaIntent.setData(uri);
                appContext.startActivity(mediaIntent);
            } catch (Exception e2) {
                final String errorMessage = e2.toString();
                showToast(errorMessage);
            }
        }
        // Returns true even when both attempts failed.
        return true;
    }

    public static void playPrevious(Playlist playlist, Context context) {
        if (playlist.getChannels().size() != 0) {
            int index = currentIndex(playlist);
            index--;
            // Wraps before the start: at index 0 with 5 channels, index -1 becomes 4, the last
            // channel.
            if (index < 0) {
                index = playlist.getChannels().size() - 1;
            }
            Channel c = playlist.getChannels().get(index);
            play(c.url, context);
        }
    }


    private static boolean isUdp(String url) {
        return url.toLowerCase().startsWith("udp://");
    }

    private static String toProxyUrl(String url) {
        return url.toLowerCase().replace("udp://@", "http://" + prefs.getString("udp_proxy_host", "") +
                ":" + prefs.getString("udp_proxy_port", "") + "/udp/");
    }

    private static String applyProxy(String url) {
        // Proxying is off by default; then the URL is returned unchanged and no multicast lock is
        // taken.
        if (prefs.getBoolean("udp_proxy_use", false)) {
            acquireMulticastLock();
            url = toProxyUrl(url);
        }
        return url;
    }

}
