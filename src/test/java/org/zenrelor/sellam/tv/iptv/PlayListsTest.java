/*
 * Tests the playlist editor against the "playlists" preference, a '#'-joined list of URLs and file
 * paths. Entries are added through a URL dialog or a file picker result, renamed or deleted
 * through a row's context menu, and the empty view follows whether the list has entries. Tapping a
 * row makes it current and opens MainActivity. enter fills and confirms the latest dialog, and
 * contextMenu opens a row's menu and clicks an item by index.
 */
package org.zenrelor.sellam.tv.iptv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.zenrelor.sellam.tv.iptv.AppTestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import org.zenrelor.sellam.tv.iptv.activities.MainActivity;
import org.zenrelor.sellam.tv.iptv.activities.PlayListsActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayListsTest {

    private PlayListsActivity start() {
        PlayListsActivity activity = Robolectric.buildActivity(PlayListsActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void enter(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the text field itself.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void contextMenu(ListView list, int position, int item) {
        list.showContextMenuForChild(list.getChildAt(position));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void addRenameDeleteAreStored() {
        PlayListsActivity activity = start();
        View empty = activity.findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.addPlayListURL);
        enter("http://127.0.0.1/a.m3u");
        assertEquals("http://127.0.0.1/a.m3u", prefs().getString("playlists", null));
        assertEquals(View.GONE, empty.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.addPlayListFile);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.nononsenseapps.filepicker.FilePickerActivity", picker.getComponent().getClassName());
        // The picker returns a file URI, and only its path is stored, appended after the URL with
        // '#'.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/b.m3u")));
        assertEquals("http://127.0.0.1/a.m3u#/sdcard/b.m3u", prefs().getString("playlists", null));

        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The rows must exist as children before showContextMenuForChild can be given one.
        shadowOf(list).populateItems();
        // Item 1 on row 0 opens the text dialog and replaces that URL in place, so the file entry
        // keeps its position.
        contextMenu(list, 0, 1);
        enter("http://127.0.0.1/c.m3u");
        assertEquals("http://127.0.0.1/c.m3u#/sdcard/b.m3u", prefs().getString("playlists", null));

        // Item 0 on row 1 deletes the file entry, leaving a single entry with no separator.
        contextMenu(list, 1, 0);
        assertEquals("http://127.0.0.1/c.m3u", prefs().getString("playlists", null));

        shadowOf(activity).clickMenuItem(R.id.addPlayListURL);
        // An empty entry is still stored, which leaves a trailing '#' after the only URL.
        enter("");
        assertEquals("http://127.0.0.1/c.m3u#", prefs().getString("playlists", null));
    }

    @Test
    public void tappedPlaylistBecomesCurrent() {
        prefs().edit().putString("playlists", "/sdcard/a.m3u#/sdcard/b.m3u").commit();
        PlayListsActivity activity = start();
        // When saved entries exist, the empty view is hidden from the start.
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Row 1 is /sdcard/b.m3u; tapping it stores that path as current_playlist and starts
        // MainActivity.
        shadowOf(list).performItemClick(1);
        assertEquals("/sdcard/b.m3u", prefs().getString("current_playlist", null));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
