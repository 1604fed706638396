/*
 * A popup menu handler is created for each long-pressed channel. It maps the chosen menu item to
 * an add or remove call on the fragment's FavoriteChangeListener, passing the captured channel's
 * name.
 */
package org.zenrelor.sellam.tv.iptv.fragments;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import org.zenrelor.sellam.tv.iptv.R;
import org.zenrelor.sellam.tv.iptv.playlist.Channel;

class FavoriteMenuListener implements PopupMenu.OnMenuItemClickListener {

    final Channel channel;
    final ChannelItemListener listener;

    FavoriteMenuListener(ChannelItemListener listener, Channel channel){
        this.listener = listener;
        this.channel = channel;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The ids match the single entry ChannelItemListener added, depending on whether the name
        // was already a favorite.
        switch (item.getItemId()) {
            case R.id.add_to_favorite_item:
                listener.fragment.favoriteListener.onFavoriteAdded(channel.name);
                return true;
            case R.id.remove_from_favorite_item:
                listener.fragment.favoriteListener.onFavoriteRemoved(channel.name);
                return true;
            // Any other item id is still reported as handled, with no action.
            default:
                return true;
        }
    }
}
