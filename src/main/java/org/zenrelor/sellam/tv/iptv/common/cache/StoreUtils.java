/*
 * Helpers over any ValueStore: storeEmpty writes an empty string as a marker, and contains treats
 * any non-null load as present, so an empty marker counts as contained.
 */
package org.zenrelor.sellam.tv.iptv.common.cache;

import java.io.IOException;

public final class StoreUtils {

    public static void storeEmpty(String url, ValueStore store) {
        try {
            // A failed write is swallowed and simply leaves no marker.
            store.store(url, "");
        } catch (IOException ignore) {
            //Nothing to do
        }
    }

    public static boolean contains(String url, ValueStore s) {
        return s.load(url) != null;
    }
}
