/*
 * Toggles the flow window between expanded and collapsed on each logo click, using the window's
 * shown flag.
 */
package org.zenrelor.sellam.tv.iptv.flow;

import android.view.View;

class LogoClickListener implements View.OnClickListener {
    final FlowWindow window;

    LogoClickListener(FlowWindow flowWindow) {
        window = flowWindow;
    }

    @Override
    public void onClick(View view) {
        if(window.shown){
            window.hide();
        }
        else {
            window.show();
        }
    }
}
