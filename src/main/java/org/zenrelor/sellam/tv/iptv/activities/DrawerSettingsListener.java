package org.zenrelor.sellam.tv.iptv.activities;

import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.d_2;

class DrawerSettingsListener implements d_2 {

    final MainActivity activity;

    DrawerSettingsListener(MainActivity activity){
       this.activity = activity;
    }

    @Override
    public boolean a(View view, int i, com.mikepenz.materialdrawer.d.a.a_2 drawerItem) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        // Request code 1 is carried back with the result that MainActivity receives when the
        // settings screen finishes.
        activity.startActivityForResult(intent, 1);
        activity.drawer.a();
        return true;
    }
}
