package org.zenrelor.sellam.tv.iptv.playlist;

/**
 * This helper class should be used for loading playlist.
 */

public class PlaylistLoader {
    public static void load(String url, PlaylistCallback cb) {
        (new PlaylistLoadTask(cb)).execute(new String[]{url});
    }
}
