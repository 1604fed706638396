package org.zenrelor.sellam.tv.iptv;

import android.app.Application;
import android.content.Context;

import com.c.a.a.a.b.c;
import com.c.a.a.b.a.b;
import com.c.a.b.a.h;
import com.c.a.b.g_2;
import com.c.a.b.j;

import org.zenrelor.sellam.tv.iptv.common.cache.FileCache;
import org.zenrelor.sellam.tv.iptv.flow.FlowWindow;
import org.zenrelor.sellam.tv.iptv.flow.OwnStandOutWindow;

public class IPTVApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void initImageLoader(Context context) {
        // image loader with a 2 MB memory cache and a disk cache in the cache directory
        j config = new j(context);
        config.a(4);
        config.a(h.LIFO);
        config.a(new b(2 * 1024 * 1024));
        config.b(2 * 1024 * 1024);
        config.a(new com.c.a.a.a.a.b(com.c.a.c.h.b(context), null, new c()));
        g_2.a().a(config.a());

        // remembers logos that failed to load
        FileCache.getInstance().configure(com.c.a.c.h.a(context, "failed-logos"), null, new c(), 259200L);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept static for getContext(), which returns null until onCreate has run.
        context = getApplicationContext();
        // The application context is used so the image loader never holds on to an activity.
        initImageLoader(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        OwnStandOutWindow.stopWindow(context, FlowWindow.class);
    }

}
