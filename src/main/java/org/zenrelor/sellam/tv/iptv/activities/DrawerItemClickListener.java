/*
 * Handles clicks on the drawer's playlist entries: the entry's tag carries the playlist name,
 * which is handed to MainActivity.selectPlaylist before the drawer is closed.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.text.TextUtils;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

class DrawerItemClickListener implements Drawer.OnDrawerItemClickListener {
    final MainActivity mainActivity;

    DrawerItemClickListener(MainActivity _mainActivity){
        mainActivity = _mainActivity;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        String playlistName = (String) drawerItem.getTag();
        // Entries with no tag or an empty one are left unhandled by returning false.
        if (!TextUtils.isEmpty(playlistName)) {
            mainActivity.selectPlaylist(playlistName);
            mainActivity.drawer.closeDrawer();
            return true;
        }
        return false;
    }
}
