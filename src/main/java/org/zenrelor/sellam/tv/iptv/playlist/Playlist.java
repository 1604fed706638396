/*
 * Parses M3U playlists into channels and groups. parseFile and parseUrl open a stream and hand it
 * to parseStream, turning any exception into a playlist that carries only an error message.
 * parseStream detects the charset from the first 8000 bytes, checks the #EXTM3U header, and pairs
 * each #EXTINF line with the next URL line to build a Channel. In a parsed playlist, groups start
 * with Fav at index 0 and All at index 1, followed by custom groups in the order first seen and,
 * when any exist, the Empty group last. The getters return the playlist's own lists.
 */
package org.zenrelor.sellam.tv.iptv.playlist;

import android.text.TextUtils;

import org.zenrelor.sellam.tv.iptv.util.HttpUtils;
import org.zenrelor.sellam.tv.iptv.util.StringTrimmer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class Playlist {
    private static String HEADER_TAG = "#EXTM3U";
    private static String INFO_TAG = "#EXTINF";
    private static String URL_TVG_ATTR = "url-tvg=";
    private static String TVG_ID_ATTR = "tvg-id=";
    private static String TVG_NAME_ATTR = "tvg-name=";
    private static String TVG_LOGO_ATTR = "tvg-logo=";
    private static String TVG_SHIFT_ATTR = "tvg-shift="; /* Unused */
    private static String GROUP_TITLE_ATTR = "group-title=";
    private static String RADIO_ATTR = "radio="; /* Unused */
    private String errorMessage;
    public String epgUrl;
    private List<Channel> channels = new ArrayList<>();
    private List<ChannelGroup> groups = new ArrayList<>();

    /**
     * Returns the value that follows attrName in line, or "" when the name is absent or nothing
     * follows it; the length check makes sure charAt(offset) exists. For example, in tvg-id=7
     * tvg-name="News 24" with attrName tvg-name=, the value starts with a quote, so it runs to the
     * next quote and gives News 24. With tvg-id= the value is unquoted and gives 7, ending at the
     * space. An unclosed quote, or an unquoted value at the end, runs to the end of the line.
     */
    public static String getAttributeValue(String line, String attrName) {
        String value = "";
        int offset = line.indexOf(attrName);

        if (offset >= 0 && offset + attrName.length() < line.length()) {
            offset+= attrName.length();
            // Quoted values end at the closing quote, others at the next space
            int valueSep = ' ';
            if (line.charAt(offset) == '"') {
                valueSep = '"';
                offset++;
            }
            int valueEnd = line.indexOf(valueSep, offset);
            int endIndex = valueEnd < 0 ? line.length() : valueEnd;
            value = line.substring(offset, endIndex);
        }

        return value;
    }

    public static Playlist parseFile(File file) {
        Playlist pl = null;

        try {
            // parseStream closes the stream in its finally block, so it is not closed here.
            pl = Playlist.parseStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            pl = Playlist.errorPlaylist(e.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
            pl = Playlist.errorPlaylist(e.toString());
        }

        return pl;
    }

    // The parsing of the stream is as follows: we go line by line. If the file starts with comment
    // (which means that HEADER tag is not detected), we just skip the file
    public static Playlist parseStream(InputStream is) {
        Playlist playlist = null;
        BufferedInputStream bis = new BufferedInputStream(is); // Required for mark(8000)
        try {
            // The mark limit equals the buffer size, so reset stays valid after up to 8000 bytes
            // are read for detection.
            bis.mark(8000); // Will be used to reset stream position after detecting charset

            // Detecting charset
            byte[] buf = new byte[8000];
            int bytesRead = 0;
            try {
                // A single read may return fewer bytes, or -1 on an empty stream, and that count
                // is passed to detectCharset as it is.
                bytesRead = bis.read(buf);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            String charsetName = HttpUtils.detectCharset(buf, bytesRead);

            try {
                bis.reset();
            }
            catch (IOException e) {
                e.printStackTrace();
                return errorPlaylist(e.toString());
            }

            BufferedReader br;
            try {
                // When no charset is detected, the reader uses the platform default.
                if (charsetName != null)
                    br = new BufferedReader(new InputStreamReader(bis, charsetName));
                else
                    br = new BufferedReader(new InputStreamReader(bis));
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return errorPlaylist(e.toString());
            }

            // Creating new playlist
            playlist = new Playlist();

            // Putting default groups
            ChannelGroup emptyGroup = new ChannelGroup(GroupType.Empty); // Added to groups list only if there are custom groups
            // getFavGroup depends on Fav being at index 0.
            playlist.groups.add(new ChannelGroup(GroupType.Fav)); // Fav group
            playlist.groups.add(new ChannelGroup(GroupType.All)); // All channels group

            // Other initialization
            Hashtable<String, ChannelGroup> custom_groups = new Hashtable<>();
            boolean is_first = true;
            String line = "";
            String channel_name = "";
            String channel_tvg_name = "";
            String channel_logo = "";
            String channel_group = "";
            String last_group = "";

            // Parsing lines
            try {
                ChannelGroup group = null;
                // Channel fields carry over from an #EXTINF line to the next URL line and are
                // cleared after each channel; group is not cleared.
                while ((line = br.readLine()) != null) { // Loop by lines
                    line = StringTrimmer.trimLeftChars(line, " \t\r\n");
                    line = StringTrimmer.trimRightChars(line, " \t");
                    if (line.length() == 0) // Skipping empty lines
                        continue;

                    // Only the first non-empty line is tested. Without the header, the playlist is
                    // returned with just the Fav and All groups, no channels and no error message;
                    // the finally block still closes the stream.
                    if (is_first) { // First line should contain playlist header
                        // Detect BOM
                        if (line.charAt(0) == '\uFEFF')
                            line = line.substring(1);

                        if (line.startsWith(HEADER_TAG))
                            playlist.epgUrl = getAttributeValue(line, URL_TVG_ATTR);
                        else // Stop parsing if no header
                            return playlist;

                        is_first = false;
                        continue;
                    }

                    if (line.startsWith(INFO_TAG)) { // Reading channel-info line
                        int colonPos = line.indexOf(':');
                        int commaPos = line.indexOf(',');

                        // The colon must come before the comma. In #EXTINF:-1 tvg-name="A",Channel
                        // A the colon is at index 7, the attributes are taken from between the
                        // colon and the comma, and the name is Channel A.
                        if (colonPos < 0 || commaPos < 0 || commaPos <= colonPos)
                            continue; // Skipping invalid lines

                        // Channel name
                        channel_name = line.substring(commaPos+1).trim();

                        // Tags
                        String value = line.substring(colonPos + 1, commaPos);
                        // TVG-ID = channel_id
                        String channel_id = getAttributeValue(value, TVG_ID_ATTR);
                        // TVG-NAME
                        channel_tvg_name = getAttributeValue(value, TVG_NAME_ATTR);

                        channel_logo = getAttributeValue(value, TVG_LOGO_ATTR);
                        // GROUP-TITLE
                        channel_group = getAttributeValue(value, GROUP_TITLE_ATTR);

                        if (channel_id.length() == 0) {
                        }
                        continue;
                    }

                    // Any other line not starting with # is taken as a stream URL and becomes a
                    // channel, even without a preceding #EXTINF line; in that case name, tvg name
                    // and logo are empty.
                    if (line.charAt(0) != '#') { // Reading channel-url line
                        // last_group skips the lookup while consecutive channels share a group.
                        // When group-title is empty, the previous group stays in effect, so an
                        // ungrouped channel after a grouped one joins that group; only channels
                        // before any group-title get emptyGroup.
                        if (!TextUtils.isEmpty(channel_group) && !channel_group.equals(last_group)) { // Changing group
                            if (custom_groups.containsKey(channel_group)) {
                                group = custom_groups.get(channel_group);
                                last_group = channel_group;
                            }
                            else { // Create new custom group
                                group = new ChannelGroup(channel_group);
                                playlist.groups.add(group);
                                custom_groups.put(channel_group, group);
                                last_group = channel_group;
                            }
                        }

                        if (group == null)
                            group = emptyGroup;

                        // Adding new channel
                        Channel new_channel = new Channel();
                        new_channel.url = line;
                        new_channel.name = channel_name;
                        new_channel.tvgName = channel_tvg_name;
                        new_channel.logo = channel_logo;
                        new_channel.group = group;
                        playlist.channels.add(new_channel);

                        // Reset some local variables
                        channel_name = "";
                        channel_tvg_name = "";
                        channel_logo = "";
                        channel_group = "";

                        continue;
                    }
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                // A read failure keeps the channels parsed so far and records the error alongside
                // them.
                playlist.errorMessage = e.toString();
            }

            // Add empty group to list only if there are custom groups in playlist,
            // which means user will see it in group list
            if (playlist.groups.size() > 2)
                playlist.groups.add(emptyGroup);
        } finally {
            try {
                bis.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        return playlist;
    }

    public static Playlist parseUrl(URL url) {
        Playlist playlist = null;

        try {
            HttpURLConnection con = HttpUtils.openHttpConnection(url);
            HttpUtils.fetchResponseCode(con);
            playlist = Playlist.parseStream(con.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            playlist = Playlist.errorPlaylist(e.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
            playlist = Playlist.errorPlaylist(e.toString());
        }

        return playlist;
    }

    private static Playlist errorPlaylist(String msg) {
        Playlist pl = new Playlist();
        pl.errorMessage = msg;

        return pl;
    }

    /**
     * Linear search that returns the index of the first channel whose URL matches exactly, or -1.
     */
    public int indexOfChannel(String url) {
        int i = 0;
        for (Channel c : channels) {
            if (c.url.equals(url))
                return i;
            i++;
        }

        return -1;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public List<ChannelGroup> getGroups() {
        return groups;
    }

    public ChannelGroup getFavGroup() {
        // Relies on parseStream having added Fav first; an errorPlaylist has no groups.
        return getGroups().get(0);
    }
}
