package org.zenrelor.sellam.tv.iptv.fragments;

import android.preference.Preference;

import com.c.a.b.g_2;

import org.zenrelor.sellam.tv.iptv.common.cache.FileCache;

class ClearCacheClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    ClearCacheClickListener(SettingsFragment settingsFragment){
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        FileCache.getInstance().clear();
        g_2.a().c().a();
        g_2.a().b().b();
        // False leaves the click unhandled, so the preference still runs its default action.
        return false;
    }
}
