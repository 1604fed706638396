/*
 * Pull-to-refresh handler that reloads MainActivity's current playlist; the loading path stops the
 * spinner when it is done.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MainActivity mainActivity;
    RefreshListener(MainActivity _mainActivity){
        mainActivity = _mainActivity;
    }

    @Override
    public void onRefresh() {
        mainActivity.loadCurrentPlaylist();
    }
}
