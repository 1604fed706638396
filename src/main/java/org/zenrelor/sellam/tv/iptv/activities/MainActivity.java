/*
 * Main screen: it shows a navigation drawer of stored playlists, loads the current one through
 * PlaylistLoader, and shows its groups as tabs in a ViewPager. onCreate wires up the drawer,
 * pull-to-refresh, a broadcast receiver and the favorites set. Each onResume rereads the playlist
 * list and the launching intent, picks currentPlaylist, rebuilds the drawer and starts a load;
 * onPlaylistLoaded, the PlaylistCallback, then installs a fresh GroupPagerAdapter. The static
 * loadedPlaylist is shared with ActionReceiver for next and previous playback, and favorite
 * changes are saved through FavoriteStore and pushed to the adapter.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.zenrelor.sellam.tv.iptv.IPTVApplication;
import org.zenrelor.sellam.tv.iptv.R;
import org.zenrelor.sellam.tv.iptv.adapter.GroupPagerAdapter;
import org.zenrelor.sellam.tv.iptv.common.BillingManager;
import org.zenrelor.sellam.tv.iptv.common.PurchaseListener;
import org.zenrelor.sellam.tv.iptv.playlist.Playlist;
import org.zenrelor.sellam.tv.iptv.playlist.PlaylistCallback;
import org.zenrelor.sellam.tv.iptv.playlist.PlaylistLoader;
import org.zenrelor.sellam.tv.iptv.fragments.FavoriteChangeListener;
import org.zenrelor.sellam.tv.iptv.flow.FlowWindow;
import org.zenrelor.sellam.tv.iptv.util.FavoriteStore;

import wei.mark.standout.StandOutWindow;

public class MainActivity extends BaseActivity implements FavoriteChangeListener, PlaylistCallback, PurchaseListener{
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String currentPlaylist;
    /**
     * Path or URL taken from the launching intent's data, or null; reset on every loadPlaylists
     * call.
     */
    private String intentUrl;
    private BroadcastReceiver actionReceiver;
    private MenuItem searchItem;
    private SearchView searchView;
    /**
     * Favorite names, loaded in onCreate and passed to each new GroupPagerAdapter; written back
     * whole on every add or remove.
     */
    private HashSet<String> favorites;
    private BillingManager premiumManager;
    SwipeRefreshLayout refreshLayout;
    Drawer drawer = null;
    GroupPagerAdapter pagerAdapter;
    /**
     * Last playlist delivered to onPlaylistLoaded; static so ActionReceiver can reach it for
     * ":next" and ":prev".
     */
    public static Playlist loadedPlaylist;

    /**
     * Stores the tab index that onPlaylistLoaded restores after the next load; commit writes it
     * synchronously.
     */
    void saveLastPage(int current) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("last_page", current);
        editor.commit();
    }

    private void setupDrawer(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        drawer = new DrawerBuilder().withActivity(this).withToolbar(getToolbar()).withActionBarDrawerToggle(true).withHeader(R.layout.drawer_header).withSavedInstance(savedInstanceState).withDrawerLayout(R.layout.material_drawer_fits_not).withTranslucentStatusBar(false).withActionBarDrawerToggleAnimated(true).withSelectedItem(-1L).build();
        // The first fill has no playlist names, so until onResume calls loadPlaylists the drawer
        // shows only the edit, settings and, for non-premium users, remove-ads entries.
        populateDrawer(null);
    }

    private void populateDrawer(ArrayList<String> playlistNames) {
        // Clears first because this runs on every onResume; without it each resume would append
        // another copy of every item.
        drawer.removeAllItems();

        List items = new ArrayList();

        if (playlistNames != null) {
            for (String playlistName : playlistNames) {
                // Each name becomes a level-3 entry tagged with the name itself, which
                // DrawerItemClickListener reads back; the entry equal to currentPlaylist is shown
                // selected.
                items.add(new SecondaryDrawerItem().withName(playlistName).withLevel(3).withTag(playlistName).withSetSelected(playlistName.equals(currentPlaylist)).
                        withOnDrawerItemClickListener(new DrawerItemClickListener(this)));
            }
        }

        items.add(new SecondaryDrawerItem().withName(R.string.edit_item).withIcon(FontAwesome.Icon.faw_pencil).withSelectable(false).withLevel(2)
                .withOnDrawerItemClickListener(new DrawerPlaylistsListener(this)));

        // The playlist entries and the edit entry sit together under one expandable item that
        // starts expanded.
        drawer.addItem(new ExpandableDrawerItem()
                .withName(R.string.playlists).withIdentifier(2131623970L).withIcon(FontAwesome.Icon.faw_file_video_o).withSelectable(false).withSubItems(items).withIsExpanded(true));
        drawer.addItem(new PrimaryDrawerItem().withName(R.string.setting_item).
                withIcon(FontAwesome.Icon.faw_cog).withSelectable(false).withOnDrawerItemClickListener(new DrawerSettingsListener(this)));
        // The remove-ads entry appears only while BillingManager.isPremium is false.
        if (!BillingManager.isPremium) {
            drawer.addItem(new PrimaryDrawerItem().withName(R.string.remove_adv).
                    withIcon(FontAwesome.Icon.faw_money).withSelectable(false).withOnDrawerItemClickListener(new DrawerActionListener(this)));
        }
    }

    /**
     * Switches to a playlist and reloads it. An empty name is ignored, while picking the current
     * one again skips the bookkeeping but still reloads. The choice is saved as "current_playlist"
     * only when it differs from the stored one and is not the path from the intent, so a file
     * opened from outside is not remembered. Example: with "a" stored and intent "/sdcard/x.m3u",
     * selecting "b" saves "b", and selecting "/sdcard/x.m3u" saves nothing.
     */
    final void selectPlaylist(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (!name.equals(currentPlaylist)) {
                currentPlaylist = name;

                String prefPlayList = getPreferences().getString("current_playlist", "");
                if (TextUtils.isEmpty(prefPlayList) || !prefPlayList.equals(currentPlaylist)) {
                    if (TextUtils.isEmpty(intentUrl) || !intentUrl.equals(currentPlaylist)) {
                        //save only not intent file
                        SharedPreferences.Editor editor = getPreferences().edit();
                        editor.putString("current_playlist", currentPlaylist);
                        editor.commit();
                    }
                }
                getSupportActionBar().setSubtitle(currentPlaylist);
            }
            loadCurrentPlaylist();
        }
    }


    /**
     * Built on the application context; with FLAG_ACTIVITY_CLEAR_TOP, starting it closes any
     * activities above an existing MainActivity in the task.
     */
    public static Intent newIntent() {
        Intent intent = new Intent(IPTVApplication.getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Pulling down calls loadCurrentPlaylist through RefreshListener; this must run before any
     * load, since loading toggles refreshLayout's spinner.
     */
    private void setupRefresh() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    private void showEmptyDialog() {
        // The dialog cannot be cancelled with back; its only button goes to
        // PlayListsDialogListener.
        new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.dialog_empty_play_list)
                .setPositiveButton(android.R.string.ok,
                        new PlayListsDialogListener(this))
                .show();
    }

    private void registerActionReceiver() {
        actionReceiver = new ActionReceiver(this);
        IntentFilter filter = new IntentFilter("org.zenrelor.sellam.tv.iptv");
        // Only broadcasts with this action, from senders holding the ACTION permission, reach
        // ActionReceiver; onDestroy unregisters it.
        registerReceiver(actionReceiver, filter, "org.zenrelor.sellam.tv.iptv.permission.ACTION", null);
    }

    /**
     * Splits the "#"-joined "playlists" preference and puts intentUrl in front when it is not
     * already listed. Example: "a#b" with intent "c" gives [c, a, b], and with intent "a" gives
     * [a, b]; an empty preference and no intent give an empty list.
     */
    private ArrayList<String> loadPlaylistNames() {
        String playlistsText = getPreferences().getString("playlists", "");
        String vals[] = TextUtils.split(playlistsText, "#");
        ArrayList<String> names = new ArrayList<String>();
        if (!TextUtils.isEmpty(intentUrl) && (Arrays.asList(vals).indexOf(intentUrl) == -1)) {
            names.add(intentUrl);
        }
        names.addAll(Arrays.asList(vals));
        return names;
    }

    /**
     * Rereads the intent and stored names, picks currentPlaylist, refills the drawer and starts a
     * load; it returns the number of names so onResume can prompt when there are none.
     */
    private int loadPlaylists() {
        intentUrl = null;
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Uri data = mIntent.getData();
            if (data != null) {
                try {
                    intentUrl = data.toString();
                    URL url = new URL(intentUrl);
                    if (url.getProtocol().equals("file")) {
                        intentUrl = Uri.decode(url.getFile());
                    }
                } catch (MalformedURLException e) {
                    intentUrl = null;
                }
            }
        }

        ArrayList<String> names = loadPlaylistNames();


        // A playlist from the intent wins; otherwise the stored choice is used, falling back to
        // the first name, or to "" when the list is empty.
        if (!TextUtils.isEmpty(intentUrl))
            currentPlaylist = intentUrl;
        else {
            currentPlaylist = getPreferences().getString("current_playlist", (names.size() > 0) ? names.get(0) : "");
        }

        populateDrawer(names);

        getSupportActionBar().setSubtitle(currentPlaylist);

        loadCurrentPlaylist();
        return names.size();
    }

    /**
     * Shows the spinner and asks PlaylistLoader to load currentPlaylist, with this activity as the
     * callback; onPlaylistLoaded stops the spinner. When the name is empty or load throws right
     * away, the spinner is stopped here instead.
     */
    final void loadCurrentPlaylist() {
        refreshLayout.setRefreshing(true);
        if (!TextUtils.isEmpty(currentPlaylist)) {
            try {
                PlaylistLoader.load(currentPlaylist, MainActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }


    /**
     * Starts the "premium_year" purchase only once the billing manager reports that purchase
     * history is restored; before that the call does nothing.
     */
    final void showPremiumOffer()
    {
        if (premiumManager.isPurchaseHistoryRestored()) {
            String SKU_PREMIUM = "premium_year";
            premiumManager.getBillingProcessor().purchase(
                    this, SKU_PREMIUM);
        }
    }

    private int getLastPage()
    {
        // Page 1 is used when nothing has been saved yet.
        return getPreferences().getInt("last_page", 1);
    }

    private void refreshPages(){
        pagerAdapter.refreshFavorites();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onFavoriteAdded(String name) {
        // The set is created on first use, saved in full, and the tabs are refreshed to show the
        // change.
        if (favorites == null) favorites = new HashSet<String>();
        favorites.add(name);
        FavoriteStore.saveFavorites
                (getPreferences(), favorites);
        refreshPages();
    }

    @Override
    public void onPurchaseStatus(String action, int actionId) {

    }

    @Override
    public void onPlaylistLoaded(Playlist playlist) {
        // The spinner stops even on error; a parse error is shown in a dialog, but the returned
        // playlist is still displayed.
        refreshLayout.setRefreshing(false);
        String error = playlist.getErrorMessage();
        if (!TextUtils.isEmpty(error)) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(getResources().getString(R.string.parse_error_play_list) + "\n" + error)
                    .setPositiveButton(android.R.string.ok, new DismissClickListener(this))
                    .show();
        }

        loadedPlaylist = playlist;
        if (loadedPlaylist != null) {
            // A new adapter is built on each load, so the tab fragments reflect the latest
            // playlist and favorites.
            pagerAdapter = new GroupPagerAdapter(getSupportFragmentManager(), this, loadedPlaylist, favorites);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            int lastPage = getLastPage();
            // Only a saved page in 1..count-1 is restored; for example, a saved 3 with three pages
            // is out of range and the pager stays where setAdapter left it.
            if (lastPage > 0 && lastPage < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(lastPage);
            }
        }
    }

    @Override
    public void onFavoriteRemoved(String name) {
        // A removal is ignored when no favorites set exists.
        if (favorites != null) {
            favorites.remove(name);
            FavoriteStore.saveFavorites
                    (getPreferences(), favorites);
            refreshPages();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first, and only results it does not consume are
        // looked at here. When both the request code and the result code are 1, the activity
        // finishes and restarts with its own intent, which reruns onCreate.
        if (!premiumManager.getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
            if (requestCode == 1 && resultCode == 1) {
                finish();
                startActivity(getIntent());
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates the layout and installs the toolbar, which setupDrawer needs;
        // playlists are loaded in onResume, after all views exist.
        super.onCreate(savedInstanceState);
        premiumManager = new BillingManager(this, this);
        setupDrawer(savedInstanceState);
        setupRefresh();
        registerActionReceiver();

        favorites = FavoriteStore.loadFavorites(getPreferences());
        // FavoriteStore may return null, which is replaced by an empty set so the add and remove
        // paths have a set to work on.
        if (favorites == null) {
            favorites = new HashSet<String>();
        }

        viewPager = (ViewPager) findViewById(R.id.TaskListPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Both listeners observe the pager; PageChangeListener turns pull-to-refresh off during
        // tab swipes.
        viewPager.addOnPageChangeListener(new ViewPagerListener(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));


        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.abl_top);
        // As the app bar collapses, OffsetChangedListener adjusts refreshLayout's bottom margin.
        appBarLayout.addOnOffsetChangedListener(new OffsetChangedListener(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        searchItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        if (searchView != null) {
            // Each change to the search text filters the tab fragments through QueryTextListener.
            searchView.setOnQueryTextListener(new QueryTextListener(this));
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        if (premiumManager != null) {
            premiumManager.release();
        }
        // Pairs with registerActionReceiver in onCreate.
        unregisterReceiver(actionReceiver);
        StandOutWindow.c(this, FlowWindow.class);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so edits made in PlayListsActivity or a new launching intent show
        // up on return; an empty list prompts the user to add a playlist.
        int count = loadPlaylists();
        if (count == 0) {
            showEmptyDialog();
        }
        try {
            StandOutWindow.b(this, FlowWindow.class, 0);
        } catch (Exception e)
        {
        }

    }
}
