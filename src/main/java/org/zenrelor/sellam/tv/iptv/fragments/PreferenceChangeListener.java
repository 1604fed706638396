/*
 * Applies shared preference changes to ChannelsFragment by re-applying the grid orientation only
 * when the layout_orientation key changes. Every other key is ignored.
 */
package org.zenrelor.sellam.tv.iptv.fragments;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final ChannelsFragment fragment;

    PreferenceChangeListener(ChannelsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("layout_orientation")) {
            fragment.updateOrientation();
        }
    }
}
