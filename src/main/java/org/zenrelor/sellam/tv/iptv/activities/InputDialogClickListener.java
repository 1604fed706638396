/*
 * Handles a dialog button by reading the current text of an EditText and handing it to a
 * TextResultCallback, such as AddPlaylistCallback or RenamePlaylistCallback, which decides what
 * the text is used for.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.content.DialogInterface;
import android.widget.EditText;

class InputDialogClickListener implements DialogInterface.OnClickListener {

    final PlayListsActivity activity;
    final TextResultCallback callback;
    final EditText input;

    InputDialogClickListener(PlayListsActivity activity, TextResultCallback callback,
                             EditText input) {
        this.activity = activity;
        this.callback = callback;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int whichButton) {

        // whichButton is not checked, so the same handling runs for any button this listener is
        // attached to. A null callback makes the click do nothing.
        if (callback != null) {
            String value = input.getText().toString();
            callback.onTextEntered(value);
        }
    }
}
