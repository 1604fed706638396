package org.zenrelor.sellam.tv.iptv.activities;

import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.d_2;

/**
 * Opens the playlists screen from a drawer item; the view, position and item are ignored.
 */
class DrawerPlaylistsListener implements d_2 {

    final MainActivity activity;

    DrawerPlaylistsListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean a(View view, int i, com.mikepenz.materialdrawer.d.a.a_2 drawerItem) {
        Intent intent = new Intent(activity, PlayListsActivity.class);
        activity.startActivity(intent);
        activity.drawer.a();
        return true;
    }
}
