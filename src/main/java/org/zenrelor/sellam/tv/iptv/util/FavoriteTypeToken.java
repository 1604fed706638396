/*
 * Captures HashSet<String> as a runtime Type by subclassing, since erasure hides it, so Gson can
 * rebuild the favourites set.
 */
package org.zenrelor.sellam.tv.iptv.util;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

final class FavoriteTypeToken extends TypeToken<HashSet<String>> {
}
