/*
 * Hosts the settings screens: a fresh start shows SettingsFragment, and the preference screen
 * keyed "udp_proxy_pref" opens UdpProxySettingsFragment on the back stack. The up button pops that
 * back stack before it finishes the activity.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentManager;
import com.github.machinarius.preferencefragment.PreferenceFragment;
import android.view.MenuItem;

import org.zenrelor.sellam.tv.iptv.R;
import org.zenrelor.sellam.tv.iptv.fragments.SettingsFragment;
import org.zenrelor.sellam.tv.iptv.fragments.UdpProxySettingsFragment;

public class SettingsActivity extends BaseActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity keeps the fragments and back stack it restores.
        if (savedInstanceState == null) {
            SettingsFragment settingsFragment = new SettingsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, settingsFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager mgr = getSupportFragmentManager();
        switch (item.getItemId()) {
            default:
                break;
            case android.R.id.home:
                // Up leaves the UDP proxy page first, returning to the main settings, and finishes
                // only when no fragment is stacked.
                if (mgr.getBackStackEntryCount() > 0) {
                    mgr.popBackStack();
                } else {
                    finish();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment preferenceFragment, Preference preference) {
        // Only a PreferenceScreen keyed "udp_proxy_pref" opens a fragment; other screens are left
        // alone, and false is returned in every case.
        if (preference instanceof PreferenceScreen) {
            if (preference.getKey() != null && preference.getKey().equals("udp_proxy_pref")) {
                UdpProxySettingsFragment udpProxySettingsFragment = new UdpProxySettingsFragment();
                // Adding the transaction to the back stack lets back or up return to the main
                // settings list.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, udpProxySettingsFragment)
                        .addToBackStack(null)
                        .commit();

            }
        }
        return false;
    }
}
