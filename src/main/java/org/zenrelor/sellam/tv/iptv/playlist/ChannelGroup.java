package org.zenrelor.sellam.tv.iptv.playlist;

/**
 * Channel group (Favorites, All channels, Empty or group name).
 */

public class ChannelGroup {
    public GroupType type = GroupType.Custom;
    public String title;

    ChannelGroup() {
    }

    ChannelGroup(String title) {
        this();
        this.title = title;
    }

    ChannelGroup(GroupType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != getClass()) return false;

        ChannelGroup g = (ChannelGroup)obj;

        // Property title for some group types (eg. Fav)
        // has no initialization, so just compare 'type' attribute in this case
        if (g.type.equals(type) && type != GroupType.Custom) return true;

        if (g.title != null && g.title.equals(title) && g.type.equals(type)) return true;

        return false;
    }
}
