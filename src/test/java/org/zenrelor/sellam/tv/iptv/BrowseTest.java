/*
 * Robolectric tests of the main screen over the shared four-channel playlist. They cover tabs
 * built from groups, the remembered tab across starts, pull-to-refresh, the drawer's playlist rows
 * and links, a playlist handed over in a VIEW intent, search, and mouse-wheel scrolling. setUp
 * makes playlist loads run inline and saves the playlist as the current one, so startMain returns
 * an activity whose tabs are already filled. Each test then checks views, preferences or the
 * shadow's recorded intents.
 */
package org.zenrelor.sellam.tv.iptv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.zenrelor.sellam.tv.iptv.AppTestSupport.*;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.zenrelor.sellam.tv.iptv.activities.MainActivity;
import org.zenrelor.sellam.tv.iptv.activities.PlayListsActivity;
import org.zenrelor.sellam.tv.iptv.activities.SettingsActivity;
import org.zenrelor.sellam.tv.iptv.common.CustomRecyclerView;
import org.zenrelor.sellam.tv.iptv.playlist.GroupType;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private File playlist;

    @Before
    public void setUp() throws Exception {
        // This must be set before any activity starts, so the playlist load finishes during idle()
        // instead of on a background executor.
        runTasksInline();
        playlist = saveCurrentPlaylist();
    }

    @Test
    public void groupsShowAsTabsWithChannelGrids() {
        MainActivity activity = startMain();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // There are two fixed tabs, then one tab each for News and Sport, then one for Third,
        // which has no group-title.
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"Favorites", "All channels", "News", "Sport", "No group"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        RecyclerView grid = allChannels(activity);
        // The channels keep their file order, so position 0 holds Third, the first entry.
        assertEquals(4, grid.getAdapter().getItemCount());
        View first = grid.getLayoutManager().findViewByPosition(0);
        assertNotNull(viewWithText(first, "Third"));
        // Third has no tvg-logo, so this checks that an icon drawable is set even without one.
        assertNotNull(((ImageView) first.findViewById(R.id.channel_icon)).getDrawable());
        // fragment() returns the first Custom-type fragment; the count of 2 matches News, which
        // holds First and Fourth News.
        assertEquals(2, fragment(activity, GroupType.Custom).getAdapter().getItemCount());
    }

    @Test
    public void lastChosenTabIsSelectedOnNextStart() {
        MainActivity activity = startMain();
        // With no saved page, the pager opens on index 1, the All channels tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.TaskListPager)).getCurrentItem());
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(3).select();
        // Selecting the tab changes the pager page, which saves index 3 for the next start.
        idle();
        activity.finish();
        // A fresh activity reads the saved index and reopens the Sport tab at index 3.
        assertEquals(3, ((ViewPager) startMain().findViewById(R.id.TaskListPager)).getCurrentItem());
    }

    @Test
    public void pullToRefreshReloadsThePlaylist() throws Exception {
        MainActivity activity = startMain();
        // The current playlist file is overwritten in place with one Kids channel, so only a
        // reload can change the tabs.
        write("list.m3u", "#EXTM3U\n#EXTINF:-1 group-title=\"Kids\",Only\nhttp://127.0.0.1/only\n", "UTF-8");
        // The swipe's end is an animation that only drawing finishes; its listener is what it calls.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefresh))).onRefresh();
        idle();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Four tabs, with Kids at index 2 right after the two fixed tabs, show that the reloaded
        // file replaced News and Sport.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Kids", tabs.getTabAt(2).getText());
    }

    @Test
    public void drawerListsPlaylistsAndSwitches() throws Exception {
        File other = write("other.m3u", "#EXTM3U\n#EXTINF:-1,Solo\nhttp://127.0.0.1/solo\n", "UTF-8");
        // The playlists preference joins paths with '#'; this saves two playlists while the first
        // stays current.
        prefs().edit().putString("playlists", playlist.getPath() + "#" + other.getPath()).commit();
        MainActivity activity = startMain();
        // Tapping the other file's row stores it as current and reloads; its one ungrouped channel
        // yields two tabs.
        tapDrawerItem(activity, other.getPath());
        assertEquals(other.getPath(), prefs().getString("current_playlist", null));
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());

        tapDrawerItem(activity, "Edit");
        assertEquals(PlayListsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapDrawerItem(activity, "Settings");
        // Settings is started for a result under request code 1, while Edit is a plain start.
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void playlistFromAnotherAppLoadsFirstAndIsNotSaved() throws Exception {
        File shared = write("shared.m3u", "#EXTM3U\n#EXTINF:-1,Shared\nhttp://127.0.0.1/shared\n", "UTF-8");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(shared));
        // The file URI arrives as the launching VIEW intent, as when another app opens a playlist.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        idle();
        // Two tabs and a single channel show that the shared file was loaded instead of the saved
        // one.
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        assertEquals(1, fragment(activity, GroupType.All).getAdapter().getItemCount());
        // current_playlist still names the saved file, so the shared file was not stored.
        assertEquals(playlist.getPath(), prefs().getString("current_playlist", null));
        RecyclerView list = (RecyclerView) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        View sharedRow = viewWithText(list, shared.getPath());
        View savedRow = viewWithText(list, playlist.getPath());
        // Each label's grandparent is taken as the drawer row the RecyclerView positions; the
        // shared row must come before the saved one.
        assertTrue(list.getChildAdapterPosition((View) sharedRow.getParent().getParent())
                < list.getChildAdapterPosition((View) savedRow.getParent().getParent()));
    }

    @Test
    public void searchFiltersEveryTabByName() {
        MainActivity activity = startMain();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // Matching ignores case: "SPORT" leaves only Second Sport in All, and the News tab drops
        // to none.
        search.setQuery("SPORT", false);
        assertEquals(1, fragment(activity, GroupType.All).getAdapter().getItemCount());
        assertEquals(0, fragment(activity, GroupType.Custom).getAdapter().getItemCount());
        // An empty query brings back all four channels.
        search.setQuery("", false);
        assertEquals(4, fragment(activity, GroupType.All).getAdapter().getItemCount());
    }

    @Test
    public void mouseWheelScrollsACustomRecyclerView() {
        CustomRecyclerView list = new CustomRecyclerView(context()) { };
        list.setLayoutManager(new LinearLayoutManager(context()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Fifty rows of 100 px in a 300 px list give 5000 px of content, leaving room to
                // scroll after one wheel step.
                return 50;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Measuring and laying out by hand gives the list a 100 by 300 viewport without a window.
        list.layout(0, 0, 100, 300);
        MotionEvent.PointerProperties mouse = new MotionEvent.PointerProperties();
        mouse.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords wheelDown = new MotionEvent.PointerCoords();
        // A negative AXIS_VSCROLL is one wheel notch downward, which should increase the scroll
        // offset.
        wheelDown.setAxisValue(MotionEvent.AXIS_VSCROLL, -1f);
        assertTrue(list.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[] {mouse}, new MotionEvent.PointerCoords[] {wheelDown},
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0)));
        assertTrue(list.computeVerticalScrollOffset() > 0);
    }
}
