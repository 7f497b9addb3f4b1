/*
 * Caches JSON packet strings in a memory layer in front of a disk layer under one named directory.
 * get reads memory first, then disk, copying disk hits into memory; put writes disk then memory;
 * remove clears both. Expiry comes from each packet's header and is checked on read.
 */
package com.pelridor.erban.libcommon.utils.download.cache;

import android.content.Context;

import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.file.FileUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import utils.FileNameUtil;
import json.GameJsonUtil;

public class DataCache {

    private MemoryCache<String,String> memoryCache = null;
    private DiskCache diskCache = null;
    private Context context = null;

    public DataCache(String cacheName){
        context = BasicConfig.INSTANCE.getAppContext();
        // Memory layer bounded at 1048576 bytes, each entry counted by its value's byte length, so
        // a 300-character ASCII JSON string uses 300.
        memoryCache = new MemoryCache<String,String>(1048576){
            @Override
            protected void entryRemoved(boolean evicted, String key, String oldValue, String newValue){
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
            @Override
            protected int sizeOf(String key, String value){
                return value.getBytes().length;
            }
        };
        // DiskCache.open returns null when the directory can't be made or lacks usable space,
        // which is why the methods check diskCache for null.
        diskCache = DiskCache.open(FileUtils2.getDiskCacheDir(context,"cacheDir"+ File.separator+cacheName), 1024 * 1024 * 5);
    }

    /**
     * get method. this get path : memory -> disk ->FileNotFoundException ->
     * IOException -> null
     *
     * @param key
     * @return String JSON Format
     * @throws NoSuchKeyException
     */
    public String get(String key) throws NoSuchKeyException, IOException {

        if(StringUtils3.isBlank(key)){
            return null;
        }
        // put and remove apply the same conversion, so all three reach the same entry.
        String cacheKey = FileNameUtil.toFileName(key);
        if (null != memoryCache) {
            String memoryValue = memoryCache.get(cacheKey);
            if (memoryValue != null) {
                String json = memoryValue;
                CacheClient.CachePacket packet = GameJsonUtil.fromJson(json, CacheClient.CachePacket.class);

                // Expired once more time than the header's expired value has passed since
                // createTime: created at 1000 with expired 500, a read at 1600 gives 600 > 500.
                if (System.currentTimeMillis() - packet.getHeader().getCreateTime() > packet
                        .getHeader().getExpired()) {
                    remove(key);
                    return null;
                }
                return memoryValue;
            }
        }
        if (null != diskCache) {
            try {
                String diskValue = diskCache.get(cacheKey);
                if (null != diskValue) {
                    // A disk hit is copied into memory so the next read skips the file; an expired
                    // packet comes back from DiskCache as null.
                    memoryCache.put(cacheKey, diskValue);
                    return diskValue;
                }
            } catch (FileNotFoundException e) {
                // DiskCache.get throws FileNotFoundException when no file exists for the key, so a
                // missing key surfaces as NoSuchKeyException.
                throw new NoSuchKeyException(key, "no such key");
            } catch (IOException e) {
                throw e;
            }
        }
        return null;
    }

    /**
     *
     * put method. write errors of the disk cache are ignored.
     *
     * @param key
     * @param value
     *            :String json format
     * @param expire
     */
    public boolean put(String key, String value, long expire) {

        key = FileNameUtil.toFileName(key);
        if (null != diskCache) {
            diskCache.put(key, value);
        }
        if (null != memoryCache) {
            memoryCache.put(key, value);
        }
        return false;
    }

    public void remove(String key) {
        if(StringUtils3.isBlank(key)){
            return;
        }
        key = FileNameUtil.toFileName(key);
        if (null != memoryCache) {
            memoryCache.remove(key);
        }
        if (null != diskCache) {
            diskCache.remove(key);
        }
    }
}
