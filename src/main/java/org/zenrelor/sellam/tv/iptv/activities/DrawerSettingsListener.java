/*
 * Handles a drawer item click by opening SettingsActivity, closing the drawer and consuming the
 * click.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

class DrawerSettingsListener implements Drawer.OnDrawerItemClickListener {

    final MainActivity activity;

    DrawerSettingsListener(MainActivity activity){
       this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int i, IDrawerItem drawerItem) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        // Starting it for a result with request code 1 means MainActivity's onActivityResult is
        // called with code 1 when SettingsActivity finishes.
        activity.startActivityForResult(intent, 1);
        activity.drawer.closeDrawer();
        return true;
    }
}
