/*
 * Receives the Playlist loaded by PlaylistLoadTask, on the UI thread.
 */
package org.zenrelor.sellam.tv.iptv.playlist;

public interface PlaylistCallback {
    void onPlaylistLoaded(Playlist playlist);
}
