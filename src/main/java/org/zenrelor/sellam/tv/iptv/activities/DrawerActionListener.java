/*
 * Handles a drawer item click the same way whichever item was clicked: it asks MainActivity to
 * show its premium offer, closes the drawer and returns true to mark the click as consumed.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

class DrawerActionListener implements Drawer.OnDrawerItemClickListener {

    final MainActivity activity;

    DrawerActionListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int i, IDrawerItem drawerItem) {
        activity.showPremiumOffer();
        activity.drawer.closeDrawer();
        return true;
    }
}
