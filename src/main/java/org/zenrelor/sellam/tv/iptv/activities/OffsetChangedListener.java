/*
 * Resizes the pull-to-refresh container as the app bar scrolls, setting its bottom margin to the
 * part of the bar's scroll range that is still showing.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;

class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    final MainActivity mainActivity;

    OffsetChangedListener(MainActivity _mainActivity){
        mainActivity = _mainActivity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // verticalOffset runs from 0 when the bar is expanded to -totalScrollRange when it is
        // collapsed, so with a 56 px range the margin goes from 56 to 0.
        int shift = totalScrollRange + verticalOffset;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mainActivity.refreshLayout.getLayoutParams();
        params.bottomMargin = shift;
        mainActivity.refreshLayout.setLayoutParams(params);
    }
}
