package org.zenrelor.sellam.tv.iptv.activities;

import android.support.v4.view.ViewPager;

/**
 * Remembers the selected tab, so the next load selects it again.
 */
class ViewPagerListener extends ViewPager.SimpleOnPageChangeListener {

    final MainActivity mainActivity;

    ViewPagerListener(MainActivity _mainActivity) {
        mainActivity = _mainActivity;
    }

    @Override
    public void onPageSelected(int position) {
        mainActivity.saveLastPage(position);
    }
}
