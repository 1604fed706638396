/*
 * Handles a drawer item click by opening PlayListsActivity from MainActivity and then closing the
 * drawer.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

class DrawerPlaylistsListener implements Drawer.OnDrawerItemClickListener {

    final MainActivity activity;

    DrawerPlaylistsListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int i, IDrawerItem drawerItem) {
        Intent intent = new Intent(activity, PlayListsActivity.class);
        activity.startActivity(intent);
        activity.drawer.closeDrawer();
        // Returning true reports the click as consumed to the drawer library, which then applies
        // no default handling of its own.
        return true;
    }
}
