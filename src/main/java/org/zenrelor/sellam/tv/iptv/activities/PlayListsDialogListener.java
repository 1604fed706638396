/*
 * Handles a dialog button by opening PlayListsActivity from MainActivity. The which argument is
 * ignored, so every button it is attached to does the same.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.content.DialogInterface;
import android.content.Intent;

class PlayListsDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    PlayListsDialogListener(MainActivity activity){
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, PlayListsActivity.class);
        activity.startActivity(intent);
    }
}
