/*
 * Shows the settings screen from an XML resource and wires three preferences. A theme change marks
 * the hosting activity's result, while clearing the cache and removing ads are handled by separate
 * click listeners.
 */
package org.zenrelor.sellam.tv.iptv.fragments;

import android.os.Bundle;
import android.preference.Preference;

import com.github.machinarius.preferencefragment.PreferenceFragment;

import org.zenrelor.sellam.tv.iptv.R;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated first; otherwise findPreference cannot return the keyed
        // entries that are wired below.
        addPreferencesFromResource(R.xml.settings);
        findPreference("theme").setOnPreferenceChangeListener(this);
        findPreference("clear_cache").setOnPreferenceClickListener(new ClearCacheClickListener(this));
        findPreference("remove_ads").setOnPreferenceClickListener(new BroadcastClickListener(this));
    }

    /**
     * A new theme is applied by MainActivity, which restarts itself on result code 1.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        getActivity().setResult(1);
        return true;
    }
}
