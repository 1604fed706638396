/*
 * Receives the text a user typed into an input dialog.
 */
package org.zenrelor.sellam.tv.iptv.activities;

interface TextResultCallback {
    void onTextEntered(String input);
}
