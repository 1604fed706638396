/*
 * Shows a playlist's channels in an auto-fitting grid, with a banner ad for users who are not
 * premium. Data arrives through setChannels and the views through onCreateView and
 * onActivityCreated. setupGrid returns early until both a playlist and the grid exist, so the grid
 * is built by whichever of those calls comes last. onActivityCreated requires the host activity to
 * implement FavoriteChangeListener. It also reads the layout orientation from the default shared
 * preferences and registers a listener so later changes are applied while the fragment is live.
 * The favorites set goes to the adapter and is also read by ChannelItemListener to choose its
 * popup entry.
 */
package org.zenrelor.sellam.tv.iptv.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashSet;

import org.zenrelor.sellam.tv.iptv.R;
import org.zenrelor.sellam.tv.iptv.adapter.ChannelAdapter;
import org.zenrelor.sellam.tv.iptv.common.AutofitGridRecyclerView;
import org.zenrelor.sellam.tv.iptv.common.BillingManager;
import org.zenrelor.sellam.tv.iptv.playlist.ChannelGroup;
import org.zenrelor.sellam.tv.iptv.playlist.Playlist;
import org.zenrelor.sellam.tv.iptv.util.StreamLauncher;

public class ChannelsFragment extends Fragment {

    /**
     * A new adapter is built on each setupGrid call. It stays null until a playlist and the grid
     * both exist.
     */
    private ChannelAdapter adapter;
    private Playlist playlist;
    private ChannelGroup group;
    private AutofitGridRecyclerView channelGrid;
    /**
     * Left package-private so ChannelItemListener can check membership. It may be null, which that
     * listener treats as having no favorites.
     */
    HashSet<String> favorites;

    /**
     * The host activity, set in onActivityCreated. FavoriteMenuListener reports additions and
     * removals through it.
     */
    FavoriteChangeListener favoriteListener;

    private SharedPreferences preferences;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly. A listener
     * held only in a local variable could be garbage-collected and stop receiving changes.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private AdView adView;

    /* package */ final void updateOrientation() {
        // "2" selects a horizontal grid. Any other value, including the default "1" used when the
        // key is unset, selects vertical. Called from onActivityCreated and from
        // PreferenceChangeListener.
        String layoutStr = preferences.getString("layout_orientation", "1");
        if(layoutStr.equals("2")){
            channelGrid.setOrientation(GridLayoutManager.HORIZONTAL);
        }else
        {channelGrid.setOrientation(GridLayoutManager.VERTICAL);
        }
    }

    /**
     * Example: if StreamLauncher.currentUrl is at index 12, the grid scrolls to 12 and focuses
     * that view if it is laid out. If the URL is absent, the -1 becomes 0 and the first item gets
     * focus.
     */
    private void setupGrid() {
        if (playlist == null || channelGrid == null)
            return;

        adapter = new ChannelAdapter(getContext(), channelGrid,
                0, playlist, group, favorites);

        adapter.setClickListener(new ChannelItemListener(this));

        channelGrid.setAdapter(adapter);

        int scrollTo = 0;

        if (!TextUtils.isEmpty(StreamLauncher.currentUrl)) {
            scrollTo = playlist.indexOfChannel(StreamLauncher.currentUrl);
            // indexOfChannel gives -1 when the playing URL is not in the list. Position 0 is already at
            // the top, so only later positions scroll.
            if (scrollTo > 0)
                channelGrid.scrollToPosition(scrollTo);
        }

        // Sends focus to the first item when the playing URL was not found.
        if(scrollTo < 0){
            scrollTo = 0;
        }

        // findViewByPosition returns null when that position is not laid out, and focus is then
        // left alone.
        View view = channelGrid.getLayoutManager().findViewByPosition(scrollTo);
        if(view != null)
            view.requestFocus();
    }

    /**
     * Reads the preferences field, so it may only run after onActivityCreated has assigned it.
     */
    private void registerPreferenceListener(){
        preferenceListener = new PreferenceChangeListener(this);
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null before the grid has first been set up.
     */
    public ChannelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Passes the URL to the adapter's filterChannels. It does nothing until setupGrid has built an
     * adapter.
     */
    public void highlightChannel(String url){
        if(adapter != null) {
            adapter.filterChannels(url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_channels, container, false);
        adView = (AdView) view.findViewById(R.id.adView);
        // Once channelGrid is non-null, setupGrid can build the grid, and updateOrientation needs
        // it too.
        channelGrid = (AutofitGridRecyclerView) view.findViewById(R.id.gridview);
        // isPremium is read only when the view is created, so a change takes effect the next
        // time the view is built.
        if (!BillingManager.isPremium) {
            adView.setAdListener(new ChannelsAdListener(this));
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Replaces all three inputs together and rebuilds the grid. If the view does not exist yet,
     * setupGrid returns early and onActivityCreated builds the grid later.
     */
    public void setChannels(Playlist playlist, ChannelGroup group, HashSet<String> favorites) {
        this.playlist = playlist;
        this.group = group;
        this.favorites = favorites;
        setupGrid();
    }

    public ChannelGroup getGroup() {
        return group;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A host that does not implement the interface fails here with ClassCastException, not
        // later when a favorite menu item is chosen.
        if (!(getActivity() instanceof FavoriteChangeListener)) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnFavoriteChange");
        }

        this.favoriteListener = (FavoriteChangeListener)getActivity();

        // Order matters: preferences must be assigned before updateOrientation and the listener
        // registration read it. setupGrid runs last so the grid already has its orientation when
        // the adapter is attached.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Tells RecyclerView that changes to the adapter's contents do not change the grid's own
        // size, so it can skip resizing itself.
        channelGrid.setHasFixedSize(true);
        updateOrientation();
        registerPreferenceListener();
        setupGrid();
    }
}
