/*
 * Holds the title and icon views of one channel grid cell. It forwards taps and long presses to
 * the shared ItemClickListener along with the cell's layout position.
 */
package org.zenrelor.sellam.tv.iptv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.zenrelor.sellam.tv.iptv.R;

/**
 * View holder for channel item in the grid view.
 */
public class ChannelViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnLongClickListener {

    public final TextView title;
    public final ImageView icon;
    /**
     * May be null, in which case clicks are ignored and long presses are not consumed.
     */
    private ItemClickListener clickListener;

    public ChannelViewHolder(View view, ItemClickListener itemClickListener) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.title);
        this.icon = (ImageView) view.findViewById(R.id.channel_icon);
        this.clickListener = itemClickListener;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null)
            clickListener.onItemClick(v, getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false lets the long press fall through to other handlers.
        return clickListener != null ? clickListener.onItemLongClick(v,
                getLayoutPosition()) : false;
    }
}
