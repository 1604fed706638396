/*
 * Dialog button handler that closes the dialog it was clicked in; MainActivity uses it for its
 * playlist parse-error alert.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    DismissClickListener(MainActivity _mainActivity){
        mainActivity = _mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
