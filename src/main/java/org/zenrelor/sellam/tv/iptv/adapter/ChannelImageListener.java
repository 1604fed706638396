package org.zenrelor.sellam.tv.iptv.adapter;

import android.graphics.Bitmap;
import android.view.View;

import org.zenrelor.sellam.tv.iptv.common.cache.FileCache;
import org.zenrelor.sellam.tv.iptv.common.cache.StoreUtils;

class ChannelImageListener extends com.c.a.b.f.c {

    final ChannelAdapter adapter;

    ChannelImageListener(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b failReason) {
        // remember the failed logo and show a placeholder instead
        StoreUtils.storeEmpty(imageUri, FileCache.getInstance());
        // view may be null; loadPlaceholder ignores a null target.
        adapter.loadPlaceholder(imageUri, view);
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }
}
