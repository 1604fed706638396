/*
 * Sets an activity's support action bar title and does nothing when there is no action bar; the
 * activity must be an AppCompatActivity for the cast.
 */
package org.zenrelor.sellam.tv.iptv.util;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public final class ActionBarHelper {

    public static void setTitle(Activity activity, String title) {
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }
}
