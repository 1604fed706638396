/*
 * Checks that long-pressing a channel opens a popup whose items add it to favorites and remove it
 * again. Favorites are stored under "favorite" as a JSON array of names and shown in the Favorites
 * tab. longPressAndChoose finds the item text across every window, climbs to its ListView and the
 * row directly under it, then clicks that row's position.
 */
package org.zenrelor.sellam.tv.iptv;

import static org.junit.Assert.*;
import static org.zenrelor.sellam.tv.iptv.AppTestSupport.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.zenrelor.sellam.tv.iptv.activities.MainActivity;
import org.zenrelor.sellam.tv.iptv.playlist.GroupType;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        runTasksInline();
        saveCurrentPlaylist();
        activity = startMain();
    }

    /** Long-presses the channel at position of the All channels grid and taps the popup's item. */
    private void longPressAndChoose(int position, String item) {
        RecyclerView grid = allChannels(activity);
        assertTrue(grid.getLayoutManager().findViewByPosition(position).performLongClick());
        idle();
        View row = null;
        // The popup sits in its own window, so every window is searched and the first match is
        // kept.
        for (View window : windows()) {
            row = row != null ? row : viewWithText(window, item);
        }
        View list = row;
        while (!(list instanceof ListView)) {
            list = (View) list.getParent();
        }
        // performItemClick and getPositionForView need the list's direct child, not the inner text
        // view.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        ((ListView) list).performItemClick(row, ((ListView) list).getPositionForView(row), 0);
        idle();
    }

    @Test
    public void longPressAddsAndRemovesAFavorite() {
        longPressAndChoose(1, "Add to favorites");
        // Position 1 is First, so its name is the one stored.
        assertEquals("[\"First\"]", prefs().getString("favorite", null));
        assertEquals(1, fragment(activity, GroupType.Fav).getAdapter().getItemCount());

        longPressAndChoose(1, "Remove from favorites");
        assertEquals("[]", prefs().getString("favorite", null));
        assertEquals(0, fragment(activity, GroupType.Fav).getAdapter().getItemCount());
    }
}
