/*
 * Handles a preference click by sending a broadcast from the hosting activity with action
 * org.zenrelor.sellam.tv.iptv and the integer extra "action" set to 3.
 */
package org.zenrelor.sellam.tv.iptv.fragments;

import android.content.Intent;
import android.preference.Preference;

class BroadcastClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    BroadcastClickListener(SettingsFragment settingsFragment){
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent("org.zenrelor.sellam.tv.iptv");
        try {
            intent.putExtra("action", 3);
            // getActivity is null when the fragment is detached. The resulting exception is caught
            // and printed instead of crashing.
            settingsFragment.getActivity().sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the click to the preference's default handling.
        return false;
    }
}
