/*
 * Drives PlaylistLoader.load on a plain path, a file URI and a local HTTP server, checking the
 * parsed channels, groups, EPG address, charset handling and error messages. The last test checks
 * that a failed load on the main screen shows an error dialog. load clears the result field,
 * starts the loader with a callback that stores the playlist, idles so the callback can run, and
 * returns the stored playlist, or null if the callback never ran. serve starts an in-process JDK
 * HttpServer on a free port, and tearDown stops it after each test.
 */
package org.zenrelor.sellam.tv.iptv;

import static org.junit.Assert.*;
import static org.zenrelor.sellam.tv.iptv.AppTestSupport.*;

import android.net.Uri;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import org.zenrelor.sellam.tv.iptv.activities.MainActivity;
import org.zenrelor.sellam.tv.iptv.playlist.Channel;
import org.zenrelor.sellam.tv.iptv.playlist.ChannelGroup;
import org.zenrelor.sellam.tv.iptv.playlist.GroupType;
import org.zenrelor.sellam.tv.iptv.playlist.Playlist;
import org.zenrelor.sellam.tv.iptv.playlist.PlaylistLoader;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PlaylistLoadTest {
    private HttpServer server;
    /**
     * Written by the callback in load and read back once the loader has been idled.
     */
    private Playlist loaded;

    @Before
    public void setUp() {
        runTasksInline();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private Playlist load(String location) {
        // Reset so that a result left over from an earlier load is not returned when the callback
        // does not run.
        loaded = null;
        PlaylistLoader.load(location, playlist -> loaded = playlist);
        idle();
        return loaded;
    }

    private String serve(String text) throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        // Only this path has a handler, so any other path gets the server's 404, which Java's HTTP
        // client reports as FileNotFoundException.
        server.createContext("/list.m3u", exchange -> {
            // The length is the UTF-8 byte count, which differs from the character count once the
            // text has non-ASCII characters.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Returns the base address without a path, so a caller can append existing or missing
        // paths.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void fileIsParsedIntoChannelsAndGroups() throws Exception {
        // Adds a byte-order mark, an unquoted tvg-name and a fifth entry whose address ends in a
        // tab and spaces, to check that the parser tolerates all three.
        File file = write("list.m3u", "\uFEFF" + PLAYLIST.replace("tvg-name=\"First_HD\"", "tvg-name=First_HD") + "#EXTINF:-1,Fifth\nhttp://127.0.0.1/fifth\t  \n", "UTF-8");
        Playlist playlist = load(file.getPath());
        assertNull(playlist.getErrorMessage());
        assertEquals("http://127.0.0.1/epg.xml", playlist.epgUrl);
        // Four channels from PLAYLIST (see the HTTP test) plus Fifth.
        assertEquals(5, playlist.getChannels().size());
        Channel first = playlist.getChannels().get(1);
        assertEquals("First", first.name);
        assertEquals("First_HD", first.tvgName);
        assertEquals("first.png", first.logo);
        assertEquals("http://127.0.0.1/first", first.url);
        // Groups come in this order: Fav, All, the custom groups in file order, and Empty last.
        GroupType[] types = {GroupType.Fav, GroupType.All, GroupType.Custom, GroupType.Custom, GroupType.Empty};
        String[] titles = {null, null, "News", "Sport", null};
        for (int i = 0; i < types.length; i++) {
            ChannelGroup group = playlist.getGroups().get(i);
            assertEquals(types[i], group.type);
            assertEquals(titles[i], group.title);
        }
        assertSame(playlist.getGroups().get(0), playlist.getFavGroup());
        // The first channel has no group-title and none before it, so it lands in the Empty group.
        assertSame(playlist.getGroups().get(4), playlist.getChannels().get(0).group);
        assertSame(playlist.getGroups().get(2), playlist.getChannels().get(3).group);
        // A channel without a group-title stays in the group of the one before it.
        assertSame(playlist.getGroups().get(2), playlist.getChannels().get(4).group);
        // The lookup by the bare address finds Fifth, so the tab and spaces after its address were
        // trimmed.
        assertEquals(4, playlist.indexOfChannel("http://127.0.0.1/fifth"));
    }

    @Test
    public void fileUrlInWindows1251IsDecoded() throws Exception {
        String names = "Первый канал,Россия Культура,Телеканал Звезда,Домашний,Пятый канал";
        StringBuilder text = new StringBuilder("#EXTM3U\n");
        for (String name : names.split(",")) {
            // Each address ends in the builder's current length, which grows with every entry, so
            // no two addresses are the same.
            text.append("#EXTINF:-1,").append(name).append("\nhttp://127.0.0.1/").append(text.length()).append('\n');
        }
        // Written as windows-1251 and loaded through a file URI, so the names below come out right
        // only if the loader decodes that charset.
        File file = write("cyr.m3u", text.toString(), "windows-1251");
        Playlist playlist = load(Uri.fromFile(file).toString());
        assertEquals(5, playlist.getChannels().size());
        assertEquals("Первый канал", playlist.getChannels().get(0).name);
        assertEquals("Телеканал Звезда", playlist.getChannels().get(2).name);
        // Without custom groups there is no Empty group.
        assertEquals(2, playlist.getGroups().size());
    }

    @Test
    public void httpPlaylistIsLoadedAndMissingOneFails() throws Exception {
        String base = serve(PLAYLIST);
        // The four channels of PLAYLIST, served over HTTP.
        assertEquals(4, load(base + "/list.m3u").getChannels().size());
        Playlist missing = load(base + "/missing.m3u");
        // A failed load still hands back a playlist, with an empty channel list and the exception
        // name in its message.
        assertTrue(missing.getErrorMessage().contains("FileNotFoundException"));
        assertTrue(missing.getChannels().isEmpty());
    }

    @Test
    public void noHeaderGivesEmptyPlaylistAndMissingFileAnError() throws Exception {
        // The entry is well formed but the #EXTM3U header is missing: no error, and no channels.
        Playlist headless = load(write("plain.m3u", "#EXTINF:-1,A\nhttp://127.0.0.1/a\n", "UTF-8").getPath());
        assertNull(headless.getErrorMessage());
        assertTrue(headless.getChannels().isEmpty());
        // A path that does not exist gives an error message instead of an empty result.
        assertNotNull(load("/nowhere/list.m3u").getErrorMessage());
    }

    @Test
    public void failedLoadShowsTheParseErrorDialog() {
        // The stored playlist points at a file that does not exist, so the main screen's load
        // fails.
        prefs().edit().putString("playlists", "/nowhere/list.m3u").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // android.R.id.message is the message view of the platform alert dialog layout.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("The playlist could not be loaded.\n"));
        // The message names the location that failed.
        assertTrue(message.getText().toString().contains("/nowhere/list.m3u"));
    }
}
