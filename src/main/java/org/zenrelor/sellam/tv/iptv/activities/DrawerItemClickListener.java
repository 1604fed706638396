package org.zenrelor.sellam.tv.iptv.activities;

import android.text.TextUtils;
import android.view.View;

import com.mikepenz.materialdrawer.d_2;

class DrawerItemClickListener implements d_2 {
    final MainActivity mainActivity;

    DrawerItemClickListener(MainActivity _mainActivity){
        mainActivity = _mainActivity;
    }

    @Override
    public boolean a(View view, int position, com.mikepenz.materialdrawer.d.a.a_2 drawerItem) {
        String playlistName = (String) drawerItem.h();
        if (!TextUtils.isEmpty(playlistName)) {
            mainActivity.selectPlaylist(playlistName);
            mainActivity.drawer.a();
            return true;
        }
        return false;
    }
}
