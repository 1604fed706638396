/*
 * Overwrites the playlist string at the index captured when the dialog was opened, refreshes the
 * list adapter, then saves the playlists.
 */
package org.zenrelor.sellam.tv.iptv.activities;

class RenamePlaylistCallback implements TextResultCallback {

    final PlayListsActivity activity;
    final int index;

    RenamePlaylistCallback(PlayListsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onTextEntered(String input) {
        activity.playlists.set(index, input);
        activity.adapter.notifyDataSetChanged();
        activity.savePlaylists();
    }
}
