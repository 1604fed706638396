/*
 * When a playlist row is tapped, stores that row's playlist string under the preference key
 * current_playlist and then returns to MainActivity.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class PlayListItemClickListener implements AdapterView.OnItemClickListener {

    final PlayListsActivity activity;

    PlayListItemClickListener(PlayListsActivity activity){
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id)
    {
        SharedPreferences.Editor editor = activity.getPreferences().edit();
        // position indexes activity.playlists directly, so the list on screen must be in the same
        // order as that field.
        editor.putString("current_playlist", activity.playlists.get(position));
        // commit writes synchronously, so the value is stored before MainActivity is started.
        editor.commit();

        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity in the task, including
        // this list screen, so the back stack does not grow.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
