/*
 * Loads a playlist on a background thread and hands it to the callback on the UI thread.
 * doInBackground passes its string parameters to loadPlaylist, which chooses file or network
 * parsing from the first one. onPostExecute forwards the result through deliverResult.
 */
package org.zenrelor.sellam.tv.iptv.playlist;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class PlaylistLoadTask extends AsyncTask {
    private PlaylistCallback callback;

    public PlaylistLoadTask(PlaylistCallback cb) {
        callback = cb;
    }

    protected Playlist loadPlaylist(String... params) {
        Playlist playlist = null;

        try {
            URL url = new URL(params[0]);
            if (url.getProtocol().equals("file")) {
                File file = new File(Uri.decode(url.getFile()));
                playlist = Playlist.parseFile(file);
            } else {
                playlist = Playlist.parseUrl(url);
            }
        } catch (MalformedURLException e) {
            // A string that is not a URL, such as a bare path like /sdcard/list.m3u, is read as a
            // local file path.
            playlist = Playlist.parseFile(new File(params[0]));
        }

        return playlist;
    }

    protected void deliverResult(Playlist playlist) {
        if (callback != null) {
            callback.onPlaylistLoaded(playlist);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadPlaylist((String[])params);
    }

    @Override
    protected void onPostExecute(Object playlist) {
        deliverResult((Playlist)playlist);
    }
}
