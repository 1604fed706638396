/*
 * Routes a tap on a channel grid item to the flow window: it records the tapped position, then
 * forwards the Channel held in the view's tag.
 */
package org.zenrelor.sellam.tv.iptv.flow;

import android.view.View;

import org.zenrelor.sellam.tv.iptv.adapter.ItemClickListener;
import org.zenrelor.sellam.tv.iptv.playlist.Channel;

class ChannelClickListener implements ItemClickListener {
    final FlowWindow window;

    ChannelClickListener(FlowWindow flowWindow) {
        window = flowWindow;
    }

    @Override
    public void onItemClick(View view, int position) {
        window.selectedPosition=position;
        // A null tag sends nothing, since sendChannel ignores null; a tag of another type throws
        // ClassCastException.
        Channel channel=(Channel)view.getTag();
        window.sendChannel(channel);
    }

    @Override
    public boolean onItemLongClick(View view, int pos) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
