/*
 * Starts the main screen with no playlist set up, and checks that the dialog it shows leads,
 * through its positive button, to the playlists screen. No shared helpers are used, so the main
 * looper is idled directly.
 */
package org.zenrelor.sellam.tv.iptv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import org.zenrelor.sellam.tv.iptv.activities.MainActivity;
import org.zenrelor.sellam.tv.iptv.activities.PlayListsActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void emptyPlaylistDialogOpensPlaylists() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after the main looper runs its posted work.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts the playlists screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayListsActivity.class.getName(), next.getComponent().getClassName());
    }
}
