/*
 * Dispatches broadcasts delivered to MainActivity's registered receiver according to the integer
 * extra "action": 1 brings the main screen forward, 2 plays a stream URL or steps through
 * MainActivity.loadedPlaylist, and 3 opens the premium purchase. A missing extra reads as 0 and,
 * like any other unlisted value, does nothing.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import org.zenrelor.sellam.tv.iptv.util.StreamLauncher;

class ActionReceiver extends BroadcastReceiver {

    final MainActivity mainActivity;
    ActionReceiver(MainActivity _mainActivity){
        mainActivity = _mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("MY", "BR");
        int action = intent.getIntExtra("action", 0);
        Log.d("MY", "action :" + action);
        switch (action) {
            case 1:
                mainActivity.startActivity(MainActivity.newIntent());
                break;
            case 2:
                String url = intent.getStringExtra("url");
                Log.d("MY", "onReceive: url = " + url);
                if (!TextUtils.isEmpty(url)) {
                    // The ":next" and ":prev" markers step within the last playlist MainActivity
                    // loaded; any other non-empty string is played as a URL.
                    if (":next".equals(url))
                        StreamLauncher.playNext(MainActivity.loadedPlaylist, mainActivity);
                    else if (":prev".equals(url))
                        StreamLauncher.playPrevious(MainActivity.loadedPlaylist, mainActivity);
                    else
                        StreamLauncher.play(url, mainActivity);
                }
                Log.d("MY", "after watch");
                break;
            case 3:
                mainActivity.showPremiumOffer();

        }
    }
}
