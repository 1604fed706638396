package org.zenrelor.sellam.tv.iptv.fragments;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import org.zenrelor.sellam.tv.iptv.R;
import org.zenrelor.sellam.tv.iptv.adapter.ItemClickListener;
import org.zenrelor.sellam.tv.iptv.playlist.Channel;
import org.zenrelor.sellam.tv.iptv.util.StreamLauncher;

class ChannelItemListener implements ItemClickListener {

    final ChannelsFragment fragment;

    ChannelItemListener(ChannelsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The Channel comes from the view's tag, not from position; views without a tag are
        // ignored.
        Channel channel = (Channel) view.getTag();
        if (channel != null)
            StreamLauncher.play(channel.url, fragment.getActivity());
    }
    @Override
    public boolean onItemLongClick(View view, int position) {
        Channel channel = (Channel) view.getTag();
        if (channel == null)
            return false;

        // create a new PopupMenu
        PopupMenu popup = new PopupMenu(fragment.getContext(), view);
        // Only one entry is shown: remove if the name is already a favorite, otherwise add. A null
        // favorites set always offers add.
        if (fragment.favorites != null
                && fragment.favorites.contains(channel.name))
            popup
                    .getMenu()
                    .add(0, R.id.remove_from_favorite_item, 0,
                            R.string.remove_from_favorite);
        else
            popup.getMenu().add(0, R.id.add_to_favorite_item, 0,
                            R.string.add_to_favorite);

        // The chosen entry is handled with this channel's name.
        popup.setOnMenuItemClickListener(new FavoriteMenuListener(this, channel));
        popup.show();

        return true;
    }
}
