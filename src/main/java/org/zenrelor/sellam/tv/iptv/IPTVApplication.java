/*
 * Application subclass that prepares shared state when the process starts. onCreate stores the
 * application context for static access, then configures the image loader and the failed-logo
 * cache. ChannelAdapter and ChannelImageListener use both of these. onTerminate stops the floating
 * playback window.
 */
package org.zenrelor.sellam.tv.iptv;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.zenrelor.sellam.tv.iptv.common.cache.FileCache;
import org.zenrelor.sellam.tv.iptv.flow.FlowWindow;
import org.zenrelor.sellam.tv.iptv.flow.OwnStandOutWindow;

public class IPTVApplication extends Application {
    /**
     * Null until onCreate runs. It holds the application context, not an Activity.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void initImageLoader(Context context) {
        // image loader with a 2 MB memory cache and a disk cache in the cache directory
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Four loader threads. LIFO makes the most recently requested images load first.
        config.threadPoolSize(4);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // Both the LRU memory cache and the declared size are 2 * 1024 * 1024 = 2,097,152 bytes.
        config.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        config.memoryCacheSize(2 * 1024 * 1024);
        // Cached image files are named by the MD5 of their URL, and the disk cache has no size
        // limit.
        config.diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(context), null, new Md5FileNameGenerator()));
        ImageLoader.getInstance().init(config.build());

        // remembers logos that failed to load
        FileCache.getInstance().configure(StorageUtils.getIndividualCacheDirectory(context, "failed-logos"), null, new Md5FileNameGenerator(), 259200L);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything calls getContext.
        context = getApplicationContext();
        initImageLoader(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Uses the stored application context to stop the FlowWindow.
        OwnStandOutWindow.stopWindow(context, FlowWindow.class);
    }

}
