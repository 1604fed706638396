/*
 * Caches string values as files on disk. A configured name generator turns each URL key into a
 * file name, and each entry has an age limit. The shared instance from getInstance must be
 * configured before any load, store or clear, because fileFor reads the directory and generator
 * set there. store writes to a temporary file, renames it over the target, and then touch records
 * the write time both on the file and in the timestamps map. load compares that time, or the
 * file's own modification time when the map has none, with the age limit and deletes stale files
 * before reading.
 */
package org.zenrelor.sellam.tv.iptv.common.cache;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Values reach disk as value.toString() and come back as the file's text cast to T, so only T =
 * String round-trips as written.
 */
public class FileCache<T> implements ValueStore<T> {

    /**
     * Raw-typed single shared instance; volatile so the double-checked locking in getInstance sees
     * a fully built object.
     */
    private static volatile FileCache instance = null;

    private File cacheDir;
    private File fallbackDir;
    private FileNameGenerator nameGenerator;

    private long maxAgeMillis;
    /**
     * Write times by file, filled by touch and by load on first sight of a file; File equality
     * compares paths, and the synchronizedMap wrapper makes each get, put and remove a
     * synchronized call.
     */
    private final Map<File, Long> timestamps = Collections.synchronizedMap(new HashMap<File, Long>());

    protected FileCache() {
    }

    public static FileCache<String> getInstance() {
        // Only the first caller that finds no instance while holding the class lock creates one;
        // later callers skip the lock.
        if (instance == null) {
            synchronized (FileCache.class) {
                if (instance == null) {
                    instance = new FileCache<String>();
                }
            }
        }

        return instance;
    }

    /**
     * Mark the Last Access time to the file
     */
    private void touch(final String url) {
        // Writing the same time to the file and the map lets load use the map while this process
        // runs and fall back to the file's modification time once the map is empty, for example
        // after clear.
        File file = fileFor(url);
        final long now = System.currentTimeMillis();
        file.setLastModified(now);
        timestamps.put(file, now);
    }

    @Override
    public T load(String url) {
         /* Check the expiration date first */
        final File file = fileFor(url);
        // With a 3600-second limit maxAgeMillis is 3,600,000; an entry stamped two hours earlier
        // is 7,200,000 ms old, so its file is deleted, its map entry dropped, and the read below
        // finds nothing and returns null.
        if (file != null && file.exists()) {
            boolean cached = true;
            Long cachedStamp = timestamps.get(file);
            if (cachedStamp == null) {
                cached = false;
                cachedStamp = file.lastModified();
            }
            /* check expiration date */
            if (System.currentTimeMillis() - cachedStamp > maxAgeMillis) {
                file.delete();
                timestamps.remove(file);
            } else if (!cached) {
                timestamps.put(file, cachedStamp);
            }
        }

        /* Load the File Content */
        String content = null;
        if (file.exists()) {
            // The \Z delimiter makes the whole text one token; an empty file yields no token and
            // so an empty string, which differs from the null returned for a missing, expired or
            // unreadable entry.
            try (Scanner scanner = new Scanner(file).useDelimiter("\\Z")) {
                content = "";
                if (scanner.hasNext()) {
                    content = scanner.next();
                }
            } catch (Exception e) {
                content = null;
            }
        }
        //noinspection unchecked
        return (T) content;
    }

    /**
     * A null fallbackCacheDir is allowed, and fileFor then keeps cacheDir; the age is given in
     * seconds, so 60 becomes 60000 ms.
     */
    public synchronized void configure(File cacheDir, File fallbackCacheDir, FileNameGenerator fileNameGenerator, long cacheMaxAgeSeconds) {
        if (cacheDir == null)
            throw new IllegalArgumentException("cacheDir argument must be not null");
        if (fileNameGenerator == null)
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");

        this.cacheDir = cacheDir;
        this.fallbackDir = fallbackCacheDir;
        this.nameGenerator = fileNameGenerator;
        this.maxAgeMillis = cacheMaxAgeSeconds * 1000;
    }

    /**
     * Store data to cache
     *
     * @param url   the key for the data to stored
     * @param value the data
     * @return true, if is operation going successfully
     * @throws IOException Operation failed !!!
     */
    @Override
    public boolean store(String url, T value) throws IOException {
        final File targetFile = fileFor(url);
        // The value is written to a sibling .tmp file and renamed onto the target, so the target
        // only changes once the write has finished.
        final File tempFile = new File(targetFile.getAbsolutePath() + ".tmp");
        final FileOutputStream fos = new FileOutputStream(tempFile);
        if (!tempFile.exists()) {
            tempFile.createNewFile();
        }
        boolean success = true;
        try {
            // getBytes uses the platform default charset, the same one Scanner uses when load
            // reads the file back.
            byte[] data = value.toString().getBytes();
            fos.write(data);
        } catch (Throwable t) {
            success = false;
            throw t;
        } finally {
            IoUtils.closeSilently(fos);
            // The stream is closed before the rename so all bytes are on disk; a failed rename
            // counts as failure, and any failure removes the temporary file.
            if (success && !tempFile.renameTo(targetFile)) {
                success = false;
            }
            if (!success) {
                tempFile.delete();
            }
        }
        // Reached only when no exception escaped; it stamps the entry with the time of this store.
        touch(url);

        return success;
    }

    /**
     * Returns cache file
     *
     * @param url the key
     * @return Cache File
     */
    protected File fileFor(String url) {
        String fileName = nameGenerator.generate(url);
        File dir = cacheDir;
        // The directory is checked and created on every call; if cacheDir neither exists nor can
        // be made, fallbackDir is used when it exists or can be made, otherwise the path still
        // points into cacheDir.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            if (fallbackDir != null && (fallbackDir.exists() || fallbackDir.mkdirs())) {
                dir = fallbackDir;
            }
        }

        return new File(dir, fileName);
    }

    public void clear() {
        // Only direct entries of cacheDir are deleted, not the fallback directory; listFiles
        // returns null when cacheDir is not a readable directory, and then only the map is
        // emptied.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        timestamps.clear();
    }
}
