/*
 * Tests the record of failed logo downloads and the application's image-loader setup. FileCache
 * keeps this record as empty files in a "failed-logos" cache directory, named by the MD5 of each
 * URL. The first test waits until First's logo URL is recorded, then checks the drawable shown in
 * its place. The second backdates entries to show that contains treats entries over three days old
 * as absent and leaves no file open. The third checks the cache types and that terminating the
 * application stops the FlowWindow service.
 */
package org.zenrelor.sellam.tv.iptv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.zenrelor.sellam.tv.iptv.AppTestSupport.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.zenrelor.sellam.tv.iptv.activities.MainActivity;
import org.zenrelor.sellam.tv.iptv.common.cache.FileCache;
import org.zenrelor.sellam.tv.iptv.common.cache.StoreUtils;
import org.zenrelor.sellam.tv.iptv.flow.FlowWindow;
import org.zenrelor.sellam.tv.iptv.playlist.GroupType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LogoTest {
    private static final String LOGOS = "http://logos.example/smarttv/api/logos/";

    @Test
    public void failedLogoIsRememberedAndShownAsALetterTile() throws Exception {
        runTasksInline();
        saveCurrentPlaylist();
        MainActivity activity = startMain();
        String url = LOGOS + "first.png";
        // This polls up to 200 times at 50 ms, about ten seconds, because the logo fetch runs
        // outside the looper that idle drains.
        for (int i = 0; i < 200 && !StoreUtils.contains(url, FileCache.getInstance()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(StoreUtils.contains(url, FileCache.getInstance()));
        RecyclerView grid = allChannels(activity);
        ImageView icon = (ImageView) grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.channel_icon);
        // The drawable shown in place of the logo must be of this class and as wide as
        // grid_image_size in pixels.
        assertTrue(icon.getDrawable() instanceof com.a.a.a_2);
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.grid_image_size),
                icon.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void failedLogoEntriesExpireAfterThreeDays() throws Exception {
        File dir = StorageUtils.getIndividualCacheDirectory(context(), "failed-logos");
        long now = System.currentTimeMillis();
        String[] urls = {LOGOS + "old", LOGOS + "recent"};
        // These ages are one minute either side of three days: 3 days is 259,200,000 ms, so the
        // entries are 259,260,000 ms and 259,140,000 ms old.
        long[] ages = {TimeUnit.DAYS.toMillis(3) + 60000, TimeUnit.DAYS.toMillis(3) - 60000};
        for (int i = 0; i < urls.length; i++) {
            // The files are named as the disk cache names them, so contains finds these hand-made
            // entries.
            File entry = new File(dir, new Md5FileNameGenerator().generate(urls[i]));
            new FileWriter(entry).close();
            assertTrue(entry.setLastModified(now - ages[i]));
        }
        // The entry past three days reads as absent, and the one just under three days stays
        // present.
        assertFalse(StoreUtils.contains(urls[0], FileCache.getInstance()));
        assertTrue(StoreUtils.contains(urls[1], FileCache.getInstance()));
        // After contains, no descriptor may still point at the recent entry.
        assertEquals(0, openHandles(new File(dir, new Md5FileNameGenerator().generate(urls[1]))));
    }

    /** How many handles this process holds open on file, as Linux's /proc lists them. */
    private static int openHandles(File file) throws IOException {
        int open = 0;
        // Each entry in /proc/self/fd is a symlink to an open file, so it is compared with the
        // file's canonical path.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                open += Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath()) ? 1 : 0;
            } catch (IOException closedMeanwhile) {
            }
        }
        return open;
    }

    @Test
    public void applicationConfiguresCachesAndStopsTheFlowWindow() {
        assertTrue(ImageLoader.getInstance().getMemoryCache() instanceof LruMemoryCache);
        assertTrue(ImageLoader.getInstance().getDiskCache() instanceof UnlimitedDiskCache);
        StoreUtils.storeEmpty(LOGOS + "x", FileCache.getInstance());
        assertTrue(StoreUtils.contains(LOGOS + "x", FileCache.getInstance()));

        // onTerminate is called by hand, and the shadow application records the resulting stop
        // request as the next stopped service.
        RuntimeEnvironment.getApplication().onTerminate();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(FlowWindow.class.getName(), stopped.getComponent().getClassName());
    }
}
