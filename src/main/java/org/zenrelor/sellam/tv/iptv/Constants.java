/*
 * Holds no members and cannot be subclassed.
 */
package org.zenrelor.sellam.tv.iptv;

public final class Constants {
}
