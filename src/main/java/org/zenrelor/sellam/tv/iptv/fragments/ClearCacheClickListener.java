/*
 * Handles a preference click by emptying three caches in turn: the app's FileCache, then Universal
 * Image Loader's memory cache, then its disk cache.
 */
package org.zenrelor.sellam.tv.iptv.fragments;

import android.preference.Preference;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.zenrelor.sellam.tv.iptv.common.cache.FileCache;

class ClearCacheClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    ClearCacheClickListener(SettingsFragment settingsFragment){
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        FileCache.getInstance().clear();
        ImageLoader.getInstance().getMemoryCache().clear();
        ImageLoader.getInstance().getDiskCache().clear();
        // Returning false leaves the click to the preference's default handling.
        return false;
    }
}
