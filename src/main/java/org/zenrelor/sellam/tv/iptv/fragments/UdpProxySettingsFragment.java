/*
 * Preference screen for the UDP proxy settings, loaded from the settings_udpproxy XML resource. It
 * sets the action bar title each time it starts and removes itself when the home button is
 * pressed.
 */
package org.zenrelor.sellam.tv.iptv.fragments;

import android.os.Bundle;
import com.github.machinarius.preferencefragment.PreferenceFragment;
import android.view.MenuItem;

import org.zenrelor.sellam.tv.iptv.R;
import org.zenrelor.sellam.tv.iptv.util.ActionBarHelper;

public class UdpProxySettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_udpproxy);
    }

    /**
     * Home removes this fragment through the activity's support fragment manager. Other items
     * return false, so other handlers may process them.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().getSupportFragmentManager().beginTransaction()
                        .remove(this).commit();
                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set in onStart rather than onCreate, so it is re-applied every time the
        // fragment starts again.
        ActionBarHelper.setTitle(getActivity(),
                getString(R.string.setting_item) + " - "
                        + getString(R.string.udp_proxy));
    }
}
