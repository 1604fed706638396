/*
 * Grid adapter for the channels of one playlist group. The constructor builds allChannels from the
 * playlist and the group type. filterChannels can narrow that list to name matches, and a flag
 * chooses which list backs the count, ids and binding. Binding builds a logo URL from the channel
 * and asks the image loader for it. The adapter shows a generated letter placeholder instead when
 * FileCache already records that URL as failed. ChannelImageListener writes those failure records
 * and calls loadPlaceholder when a download fails, so both classes share the FileCache singleton.
 */
package org.zenrelor.sellam.tv.iptv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.zenrelor.sellam.tv.iptv.R;
import org.zenrelor.sellam.tv.iptv.common.cache.FileCache;
import org.zenrelor.sellam.tv.iptv.common.cache.StoreUtils;
import org.zenrelor.sellam.tv.iptv.playlist.Channel;
import org.zenrelor.sellam.tv.iptv.playlist.ChannelGroup;
import org.zenrelor.sellam.tv.iptv.playlist.Playlist;

/**
 * Adapter used to show channel thumbnails in grid view.
 */
public class ChannelAdapter extends
        RecyclerView.Adapter {

    private final Context context;
    private final int imageRadius;
    private final int gridImageSize;
    private final RecyclerView recyclerView;
    private final int spanCount;
    private Playlist playlist;
    private ChannelGroup currentGroup;
    private List<Channel> allChannels;
    private List<Channel> filteredChannels;
    private ItemClickListener clickListener;
    private int groupIndex = 0;
    protected ImageLoader imageLoader = ImageLoader
            .getInstance();
    private ImageLoadingListener imageListener;
    DisplayImageOptions displayOptions;
    private HashSet<String> favorites;
    /**
     * When true, filteredChannels backs the adapter; otherwise allChannels does.
     */
    private boolean filtering = false;

    public ChannelAdapter(Context context, RecyclerView recyclerView, int spanCount,
                          Playlist playlist, ChannelGroup currentGroup, HashSet<String> favorites) {
        // Created first so filterChannels can clear it even before any filter has run.
        this.filteredChannels = new ArrayList<>();
        this.context = context;
        this.playlist = playlist;
        this.currentGroup = currentGroup;
        this.favorites = favorites;
        // The corner radius and edge size in pixels for the letter placeholder.
        imageRadius = context.getResources().getDimensionPixelOffset(
                R.dimen.image_radius);
        gridImageSize = context.getResources().getDimensionPixelOffset(
                R.dimen.grid_image_size);
        // This needs playlist and currentGroup, so it must run after they are assigned above.
        refreshChannels();
        imageListener = new ChannelImageListener(this);
        // Shows the default icon while loading and after a failure, and caches results in memory
        // and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default)
                .showImageOnFail(R.drawable.ic_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        this.recyclerView = recyclerView;
        this.spanCount = spanCount;
        // Works with getItemId, which derives ids from channel names.
        setHasStableIds(true);
    }

    /**
     * Shows a colored letter placeholder instead of the logo.
     */
    void loadPlaceholder(String imageUrl, View target) {
        // The view can be null when called from the image listener, and then nothing is drawn.
        if (target != null) {
            ImageView imageView = (ImageView) target;
            // The name shown is guessed from the last path segment of the URL.
            String channelName = URLUtil.guessFileName(imageUrl, null, null);
            int color = com.a.a.a.a_2.b.a(channelName);
            // Builds a square drawable gridImageSize pixels wide and high. It shows the first
            // character of the guessed name, or "A" when that name is empty, with the chosen color
            // and imageRadius.
            imageView.setImageDrawable(com.a.a.a_2
                    .a()
                    .b()
                    .a(gridImageSize)
                    .b(gridImageSize)
                    .a()
                    .c()
                    .a(TextUtils.isEmpty(channelName) ? "A" : channelName
                            .substring(0, 1), color, imageRadius));
        }
    }

    /**
     * Loads the channel logo, or the placeholder if this logo failed to load before.
     */
    private void loadLogo(String url, String logo, ImageView target) {
        try {
            // Lowercases the value, replaces slashes and backslashes with underscores, and
            // URL-encodes it. URLEncoder turns spaces into "+", which is then rewritten as "%20".
            // For example, "News 24/HD" becomes "news 24_hd", then "news%2024_hd".
            url = "http://logos.example/smarttv/api/logos/"
                    + URLEncoder.encode(url.toLowerCase().replace("/", "_")
                    .replace("\\", "_"), Charset.defaultCharset()
                    .name()).replace("+", "%20");
            // A URL recorded as failed skips the network request entirely.
            if (!StoreUtils.contains(url, FileCache.getInstance()))
                imageLoader.displayImage(url, target, displayOptions,
                        imageListener);
            else
                loadPlaceholder(url, target);
        } catch (UnsupportedEncodingException ignore) {
        }
    }

    private List<Channel> getCurrentChannels() {
        // Count, ids and binding must all read this same list, or positions would disagree.
        return filtering ? filteredChannels : allChannels;
    }

    private List<Channel> filterChannelsByGroup() {
        List<Channel> result = new ArrayList<Channel>();
        for (Channel channel : playlist.getChannels()) {
            // Switching on the group type decides which channels this page lists.
            switch (currentGroup.type) {
                // The All group takes every channel.
                case All:
                    result.add(channel);
                    break;
                case Fav:
                    // A null favorites set makes the Fav group empty. Matching is by channel name.
                    if (favorites != null && favorites.contains(channel.name))
                        result.add(channel);
                    break;
                case Empty:
                case Custom:
                    // Empty and Custom groups match channels whose group equals this page's group.
                    if (channel.group.equals(currentGroup))
                        result.add(channel);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    public ChannelViewHolder createHolder(ViewGroup parent,
                                          int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_chanel,
                parent, false);
        // Views created before setClickListener is called keep a null listener.
        return new ChannelViewHolder(view, clickListener);
    }

    public void refreshChannels() {
        // Rebuilds only the unfiltered list. An active filter keeps its earlier results until
        // filterChannels runs again.
        allChannels = filterChannelsByGroup();
    }

    public void filterChannels(String filter) {
        // A null or empty filter turns filtering off and leaves the old filteredChannels in place.
        if (TextUtils.isEmpty(filter)) {
            filtering = false;
        } else {
            filter = filter.toLowerCase(Locale.getDefault());
            filtering = true;
            filteredChannels.clear();
            for (Channel channel : allChannels) {
                String title = channel.name.toLowerCase(Locale.getDefault());
                // Case-insensitive substring match using the default locale. For example, "sport"
                // matches "Eurosport 1".
                if (title.contains(filter))
                    filteredChannels.add(channel);
            }
        }
        // Rebinds every row, since the backing list may have changed entirely.
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public void bindChannel(ChannelViewHolder holder,
                            int position) {
        Channel currentChannel = getCurrentChannels().get(position);
        // Tags the row with its Channel so click handlers can read it from the view.
        holder.itemView.setTag(currentChannel);
        // The URL is built from getLogoOrName.
        loadLogo(currentChannel.getLogoOrName(), currentChannel.logo,
                holder.icon);
        holder.title.setText(currentChannel.name);
    }

    @Override
    public int getItemCount() {
        return getCurrentChannels().size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the name's hash, so channels with the same name share an id.
        return getCurrentChannels().get(position).name.hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChannel((ChannelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return createHolder(parent, viewType);
    }
}
