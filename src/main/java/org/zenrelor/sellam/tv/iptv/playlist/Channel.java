package org.zenrelor.sellam.tv.iptv.playlist;

import android.text.TextUtils;

/**
 * This class represents one TV channel.
 */

public class Channel {

    public String name; /// Content of #EXTINF line
    public String tvgName; /// TVG-NAME tag
    public String url; /// Content of line which goes after #EXTINF tag
    public String logo; /// TVG-LOGO tag
    public ChannelGroup group;

    public String getDisplayName() {
        return !TextUtils.isEmpty(tvgName) ? tvgName : name;
    }

    public String getLogoOrName() {
        return !TextUtils.isEmpty(logo) ? logo : getDisplayName();
    }

}
