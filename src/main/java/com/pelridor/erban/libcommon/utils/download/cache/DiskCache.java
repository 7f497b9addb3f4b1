package com.pelridor.erban.libcommon.utils.download.cache;

import android.annotation.TargetApi;
import android.os.Build;

import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import json.GameJsonUtil;

/**
 * A string cache stored as files in one directory, bounded by the number of
 * entries and the total size of the tracked files. Expired packets are
 * deleted when read.
 */
public class DiskCache {

    private static final FilenameFilter ALL_FILES_FILTER = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            return name.startsWith("");
        }
    };
    /**
     * key 与URI 对应 . the left key is uri of file , right is the path of cache
     * file.
     */
    private final Map<String, String> entries = Collections
            .synchronizedMap(new LinkedHashMap<String, String>(16 * 2, 0.75f, true));

    /**
     * maximum number of tracked entries.
     */
    private final int maxFileCount = 1024 * 8;

    /**
     * number of tracked entries.
     */
    private int entryCount = 0;

    /**
     * total size of the tracked cache files.
     */
    private int currentSize = 0;

    /**
     * the base cache directory.abs path.
     */
    private final File directory;

    /**
     * maximum total size in bytes.
     */
    private long maxSize;

    /**
     * Instances come only from open, which checks the directory first.
     */
    private DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * read the whole cache file. an expired packet is deleted and null is
     * returned.
     *
     * @param file
     * @return
     * @throws FileNotFoundException
     */
    private String readPacket(File file) throws FileNotFoundException {
        // Throws FileNotFoundException if the file vanished after the caller's exists check.
        FileInputStream fs = new FileInputStream(file);
        String body = readString(fs);
        // A failed read gives null, which is returned without any expiry check.
        if (null != body) {
            CacheClient.CachePacket packet = GameJsonUtil.fromJson(body, CacheClient.CachePacket.class);
            // after expired.
            if (System.currentTimeMillis() - packet.getHeader().getCreateTime() > packet
                    .getHeader().getExpired()) {
                file.delete();
                return null;
            }
        }
        return body;
    }

    /**
     * build the absolutePath of cache file.
     *
     * @param baseDir
     *            base Directory.
     * @param uri
     *            keywords of uri.
     */
    public static String buildPath(File baseDir, String uri) {
        String path = null;
        try {
            // '*' is stripped first, so "a*b" and "ab" share one file.
            path = uri.replace("*", "");
            // URL-encoding keeps the key a single file name, e.g. "x/y" becomes "x%2Fy".
            path = baseDir.getPath() + File.separator + URLEncoder.encode(path, "UTF-8");
            return path;
        } catch (UnsupportedEncodingException e) {

        }
        // Reached only if UTF-8 is unsupported. Callers treat null through their blank checks.
        return null;
    }

    /**
     * trim the cache files, evicting at most THREAD_POOL_SIZE (4) of the least
     * recently used entries per call.
     */
    private void trimToSize() {
        // Evicts at most 4 entries per call, so the cache can stay over its limits until later
        // puts trim again.
        int THREAD_POOL_SIZE = 4;
        /**
         * loop counter; each loop evicts the oldest accessed value.
         */
        int i = 0;
        /**
         * the file to be delete
         */
        File astring = null;
        long length = 0;
        while (i < THREAD_POOL_SIZE && !entries.isEmpty()
                && (entryCount > maxFileCount || currentSize > maxSize)) {
            // The first entry in iteration order is the least recently accessed.
            Map.Entry<String, String> toEvict = entries.entrySet().iterator().next();
            astring = new File(toEvict.getValue());
            // The length is read before delete, since a deleted file reports 0.
            length = astring.length();
            entries.remove(toEvict.getKey());
            astring.delete();
            // The count is taken from the map instead of being decremented.
            entryCount = entries.size();
            currentSize -= length;
            i++;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static long getUsableSpace(File path) {
        return path.getUsableSpace();
    }

    /**
     * Opens the cache in {@code directory}, creating the directory if none
     * exists there.
     *
     * @param directory
     *            a writable directory
     * @param maxSize
     *            the maximum number of bytes this cache should use to store
     * @return the cache, or null if the directory can't be created, isn't
     *         writable or has no more usable space than maxSize.
     */
    public static DiskCache open(File directory, long maxSize) {
        if (directory == null) {
            // With no directory given, falls back to "cacheDir" under the external cache dir.
            directory = new File(BasicConfig.INSTANCE.getAppContext().getExternalCacheDir().getPath()
                    + File.separator + "cacheDir");
        }
        // mkdirs also creates missing parents. Failure means no cache.
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        // check if writable i.e. creatable.
        if (!directory.isDirectory() || !directory.canWrite()
                || (getUsableSpace(directory) <= maxSize)) {
            return null;
        }
        return new DiskCache(directory, maxSize);
    }

    /**
     * add entry to disk cache entries update map .
     *
     * @param key
     * @param filePath
     */
    private void addEntry(String key, String filePath) {
        // put also marks the key as most recently used.
        String previous = entries.put(key, filePath);
        entryCount = entries.size();
        if (null == previous) {
            currentSize += new File(filePath).length();
        }
    }

    /**
     * Closes both streams after a full copy, and the input stream after a failed
     * one. os is returned either way.
     */
    private OutputStream copyStream(InputStream is, OutputStream os) {
        byte[] buf = new byte[1024];
        int len = -1;
        try {
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                is.close();
            } catch (Exception ignored) {
                // ignore.
            }
            return os;
        }
        try {
            is.close();
            os.close();
        } catch (Exception e) {
            // ignore.
        }
        return os;
    }

    /**
     * write the string value to the file.
     *
     * @param value
     * @param filePath
     * @return false if value is blank
     */
    private boolean writeToFile(String value, String filePath) throws IOException {
        // A blank value writes nothing, so put neither records the key nor trims.
        if (StringUtils3.isBlank(value)) {
            return false;
        }
        long times = System.currentTimeMillis();
        // FileOutputStream truncates an existing file, so a put replaces the old value.
        OutputStream fs = new BufferedOutputStream(new FileOutputStream(filePath));
        byte[] buffer = value.getBytes(StandardCharsets.UTF_8);
        try {
            fs.write(buffer);
            fs.flush();
        } finally {
            if (null != fs) {
                try {
                    fs.close();
                } catch (Exception e) {
                    // ignore.
                }
            }
        }
        times = System.currentTimeMillis() - times;
        return true;
    }

    /**
     * remove the cache file of the key, if it exists.
     *
     * @param key
     */
    public void remove(String key) {
        // Falls back to buildPath so files not in entries, e.g. from an earlier process, are
        // removed too.
        String path = entries.get(key);
        if (StringUtils3.isBlank(path)) {
            path = buildPath(directory, key);
        }
        if (StringUtils3.isNotBlank(path)) {
            synchronized (path.intern()) {
                File file = new File(path);
                long length = file.length();
                if (null != entries.remove(key)) {
                    entryCount = entries.size();
                    currentSize -= length;
                }
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * get method , get cache from disk.
     *
     * @param key
     *            . the buildPath uri to be key .
     * @return String
     * @throws IOException
     * @throws FileNotFoundException
     */
    public String get(String key) throws IOException {
        // entries starts empty on each open, so buildPath locates files left on disk.
        String path = entries.get(key);
        String syn = path;
        if (StringUtils3.isBlank(path)) {
            path = buildPath(directory, key);
            syn = path;
        }
        if (StringUtils3.isNotBlank(path)) {
            synchronized (syn.intern()) {
                File f = new File(path);
                // DataCache turns this into NoSuchKeyException.
                if (!f.exists()) {
                    throw new FileNotFoundException();
                }
                /**
                 * packet body to be return .
                 */
                String body = null;
                try {
                    body = readPacket(f);
                    if (StringUtils3.isNotBlank(body)) {
                        // Only a non-blank, unexpired body is tracked, which also marks it most
                        // recently used.
                        addEntry(key, path);
                    }
                } catch (FileNotFoundException e) {
                    throw new FileNotFoundException();
                }
                return body;
            }
        }
        // Reached only when buildPath returned null.
        throw new FileNotFoundException();
    }

    /**
     * put data to disk cache, write errors are ignored.
     *
     * @param key
     * @param value
     */
    public void put(final String key,
            final String value) {
        try {
            // The path is always rebuilt from the key, never taken from entries.
            String path = buildPath(directory, key);
            if (StringUtils3.isNotBlank(path)) {
                synchronized (path.intern()) {
                    long oldLength = new File(path).length();
                    if (writeToFile(value, path)) {
                        // A key already tracked keeps its entry, so only the change in length counts.
                        if (entries.containsKey(key)) {
                            currentSize += new File(path).length() - oldLength;
                        }
                        addEntry(key, path);
                        // Trims after adding so the new file counts. Being most recently used, it
                        // is evicted last.
                        trimToSize();
                    }
                }
            }
        } catch (IOException e) {
        }
    }

    /**
     * read string from inputStream.
     */
    public String readString(InputStream is) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            copyStream(is, os);
            // Decoded as UTF-8, matching writeToFile.
            return new String(os.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any read failure reads as null.
        return null;
    }

}
