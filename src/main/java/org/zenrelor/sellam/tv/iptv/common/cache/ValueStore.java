/*
 * Keyed storage contract: load returns the value for a URL, and store saves one, reporting I/O
 * failure by exception.
 */
package org.zenrelor.sellam.tv.iptv.common.cache;

import java.io.IOException;

public interface ValueStore<T> {
    T load(final String url);

    boolean store(final String url, T value) throws IOException;
}
