package org.zenrelor.sellam.tv.iptv.activities;

import android.view.View;

import com.mikepenz.materialdrawer.d_2;

class DrawerActionListener implements d_2 {

    final MainActivity activity;

    DrawerActionListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean a(View view, int i, com.mikepenz.materialdrawer.d.a.a_2 drawerItem) {
        // Only forwards the click to MainActivity, whatever item or position it came from.
        activity.handleDrawerAction();
        activity.drawer.a();
        return true;
    }
}
