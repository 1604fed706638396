/*
 * Keeps pull-to-refresh enabled only while the pager is idle, so a vertical pull cannot start a
 * refresh while a tab swipe is dragging or settling; the other callbacks do nothing.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity mainActivity;
    PageChangeListener(MainActivity _mainActivity){
        mainActivity = _mainActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mainActivity.refreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
    }
}
