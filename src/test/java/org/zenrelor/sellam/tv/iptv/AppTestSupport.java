package org.zenrelor.sellam.tv.iptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import org.zenrelor.sellam.tv.iptv.activities.MainActivity;
import org.zenrelor.sellam.tv.iptv.flow.FlowWindow;
import org.zenrelor.sellam.tv.iptv.fragments.ChannelsFragment;
import org.zenrelor.sellam.tv.iptv.playlist.GroupType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/** Shared steps of the tests: playlists on disk, preferences, and running the main looper. */
public final class AppTestSupport {
    public static final String PLAYLIST = "#EXTM3U url-tvg=\"http://127.0.0.1/epg.xml\"\n"
            + "#EXTINF:-1,Third\n"
            + "http://127.0.0.1/third\n"
            + "#EXTINF:-1 tvg-name=\"First_HD\" tvg-logo=\"first.png\" group-title=\"News\",First\n"
            + "http://127.0.0.1/first\n"
            + "#EXTINF:-1 group-title=\"Sport\",Second Sport\n"
            + "udp://@239.0.0.1:1234\n"
            + "#EXTINF:-1 group-title=\"News\",Fourth News\n"
            + "http://127.0.0.1/fourth\n";

    /** Loads playlists on the calling thread, so a test sees the result after idle(). */
    public static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    public static File write(String name, String text, String charset) throws IOException {
        File file = new File(context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(Charset.forName(charset)));
        }
        return file;
    }

    /** Saves a playlist file as the only and current playlist. */
    public static File saveCurrentPlaylist() throws IOException {
        File file = write("list.m3u", PLAYLIST, "UTF-8");
        prefs().edit().putString("playlists", file.getPath())
                .putString("current_playlist", file.getPath()).commit();
        return file;
    }

    /** The first view under root, in layout order, that shows text. */
    public static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the drawer row that shows text. */
    public static void tapDrawerItem(Activity activity, String text) {
        View list = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        View label = viewWithText(list, text);
        while (!(label.getParent() instanceof RecyclerView)) {
            label = (View) label.getParent();
        }
        label.performClick();
        idle();
    }

    /** The channels fragments the main screen shows now, by group type. */
    public static ChannelsFragment fragment(FragmentActivity activity, GroupType type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChannelsFragment
                    && ((ChannelsFragment) fragment).getGroup().type == type) {
                return (ChannelsFragment) fragment;
            }
        }
        return null;
    }

    /** The grid of the All channels tab. */
    public static RecyclerView allChannels(FragmentActivity activity) {
        return (RecyclerView) fragment(activity, GroupType.All).getView().findViewById(R.id.gridview);
    }

    /** Starts the main screen as the launcher does and lets its playlist load. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The last request to the flow window service since the last call, or null. */
    public static Intent lastFlowRequest(Activity activity) {
        Intent last = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(FlowWindow.class.getName())) {
                last = next;
            }
        }
        return last;
    }

    /** The views in windows of their own: the main screen, popups and the flow window. */
    public static List<View> windows() {
        WindowManager manager = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
