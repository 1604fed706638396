/*
 * Filters the main screen's tab fragments as the search text changes; submitting consumes the
 * event without doing more, since filtering already happened while typing.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.support.v7.widget.SearchView;

class QueryTextListener implements SearchView.OnQueryTextListener {

    final MainActivity mainActivity;
    QueryTextListener(MainActivity _mainActivity){
        mainActivity = _mainActivity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mainActivity.pagerAdapter.filterFragments(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }
}
