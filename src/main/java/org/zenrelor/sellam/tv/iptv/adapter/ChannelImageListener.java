/*
 * Image-loading callback for channel logos. When a download fails, it records the URL in FileCache
 * so later binds skip it, and shows the letter placeholder.
 */
package org.zenrelor.sellam.tv.iptv.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.zenrelor.sellam.tv.iptv.common.cache.FileCache;
import org.zenrelor.sellam.tv.iptv.common.cache.StoreUtils;

class ChannelImageListener extends SimpleImageLoadingListener {

    final ChannelAdapter adapter;

    ChannelImageListener(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // remember the failed logo and show a placeholder instead
        StoreUtils.storeEmpty(imageUri, FileCache.getInstance());
        adapter.loadPlaceholder(imageUri, view);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
