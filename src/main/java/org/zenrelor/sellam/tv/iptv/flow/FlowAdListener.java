/*
 * Banner ad listener for the flow window; it keeps a window reference and inherits every
 * AdListener callback unchanged.
 */
package org.zenrelor.sellam.tv.iptv.flow;

import com.google.android.gms.ads.AdListener;

class FlowAdListener extends AdListener {
    final FlowWindow window;

    FlowAdListener(FlowWindow flowWindow) {
        window = flowWindow;
    }
}
