/*
 * Pager that gives each playlist group its own ChannelsFragment page, titled by group type.
 * Fragments are created on demand in getItem and recorded by position with weak references.
 * refreshFavorites and filterFragments reach only the fragments that are still alive. There is no
 * page count or title when the playlist is null.
 */
package org.zenrelor.sellam.tv.iptv.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.zenrelor.sellam.tv.iptv.R;
import org.zenrelor.sellam.tv.iptv.fragments.ChannelsFragment;
import org.zenrelor.sellam.tv.iptv.playlist.ChannelGroup;
import org.zenrelor.sellam.tv.iptv.playlist.GroupType;
import org.zenrelor.sellam.tv.iptv.playlist.Playlist;

/**
 * Pager adapter that shows channel groups
 */
public class GroupPagerAdapter extends FragmentStatePagerAdapter {

    private Playlist playlist;
    private HashSet<String> favorites;
    /**
     * Weak references let fragments the pager has destroyed be collected. Entries whose fragments
     * are gone are skipped.
     */
    private Map<Integer, WeakReference<ChannelsFragment>> fragmentCache;
    private Context context;

    public GroupPagerAdapter(FragmentManager fm, Context context,
                             Playlist playlist, HashSet<String> favorites) {
        super(fm);
        fragmentCache = new HashMap<Integer, WeakReference<ChannelsFragment>>();
        this.playlist = playlist;
        this.favorites = favorites;
        this.context = context;
    }

    private ChannelGroup getGroupAt(int index) {
        ChannelGroup result = null;
        if (playlist != null) {
            List<ChannelGroup> groups = playlist.getGroups();
            // An index at or past the group count returns null instead of throwing.
            if (groups.size() > index)
                result = groups.get(index);
        }
        return result;
    }

    /**
     * Returns null when the playlist is null or the position has no group.
     */
    public ChannelsFragment createFragment(int position) {
        ChannelsFragment result = null;
        if (playlist != null) {
            ChannelGroup group = getGroupAt(position);
            if (group != null) {
                try {
                    result = new ChannelsFragment();
                    result.setChannels(playlist, group, favorites);
                    fragmentCache.put(position,
                            new WeakReference<ChannelsFragment>(result));
                } catch (Exception e) {
                    // Any failure while setting up the fragment is rethrown unchecked.
                    throw new RuntimeException(e);
                }
                // An empty arguments bundle is attached to each new fragment.
                result.setArguments(new Bundle());
            }
        }
        return result;
    }

    public void refreshFavorites() {
        for (WeakReference<ChannelsFragment> weakRef : fragmentCache.values()) {
            ChannelsFragment fragment = weakRef.get();
            if (fragment != null
                    && fragment.getGroup().type == GroupType.Fav) {
                // Rebuilds the channel list first, then redraws the grid.
                fragment.getAdapter().refreshChannels();
                fragment.getAdapter().notifyDataSetChanged();
            }
        }
    }

    public void filterFragments(String query) {
        for (WeakReference<ChannelsFragment> weakRef : fragmentCache.values()) {
            ChannelsFragment fragment = weakRef.get();
            if (fragment != null)
                fragment.highlightChannel(query);
        }
    }

    @Override
    public int getCount() {
        // One page per group.
        return playlist == null ? 0 : playlist.getGroups().size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String result = null;
        ChannelGroup group = getGroupAt(position);
        if (group != null) {
            switch (group.type) {
                case All:
                    result = context.getResources().getString(R.string.group_all);
                    break;
                case Fav:
                    result = context.getResources().getString(R.string.group_fav);
                    break;
                case Empty:
                    result = context.getResources().getString(R.string.group_empty);
                    break;
                case Custom:
                    // Custom groups use their own title. The built-in types use string resources.
                    result = group.title;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is saved.
        return null;
    }
}
