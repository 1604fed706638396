/*
 * Hands the text entered in a dialog, unchanged and unchecked, to PlayListsActivity.addPlaylist.
 */
package org.zenrelor.sellam.tv.iptv.activities;

class AddPlaylistCallback implements TextResultCallback {

    final PlayListsActivity activity;

    AddPlaylistCallback(PlayListsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextEntered(String input) {
        activity.addPlaylist(input);
    }
}
