package org.zenrelor.sellam.tv.iptv.fragments;

/**
 * Implemented by the activity hosting ChannelsFragment; both methods receive the channel name.
 */
public interface FavoriteChangeListener {

    public void onFavoriteAdded(String channelName);

    public void onFavoriteRemoved(String channelName);

}
