/*
 * Callback for taps and long presses on a channel grid position.
 */
package org.zenrelor.sellam.tv.iptv.adapter;

import android.view.View;

/**
 * Generic item click listener.
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);

    boolean onItemLongClick(View view, int position);
}
