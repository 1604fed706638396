/*
 * Ad event listener for the channels banner. It overrides no callbacks and only keeps a reference
 * to the fragment.
 */
package org.zenrelor.sellam.tv.iptv.fragments;

import com.google.android.gms.ads.AdListener;

class ChannelsAdListener extends AdListener {

    final ChannelsFragment fragment;

    ChannelsAdListener(ChannelsFragment fragment){
        this.fragment = fragment;
    }

}
