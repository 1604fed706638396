package org.zenrelor.sellam.tv.iptv.playlist;

public enum GroupType {
    Custom, // Custom group (ie. not Fav, All or Empty)
    Empty, // Channels without group
    Fav, // Favorites
    All // All channels
}
