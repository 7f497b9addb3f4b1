package com.pelridor.erban.libcommon.utils.download.cache;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheClientFactory {

    private static final String publicDir = "dataCache" + File.separator + "public" + File.separator;
    private static final String privateDir = "dataCache" + File.separator + "private" + File.separator;

    private static Map<CacheType, CacheClient> clients = new ConcurrentHashMap<>();

    /**
     * Creates the public client lazily. Concurrent first calls may each build one, and the later
     * put replaces the earlier.
     */
    public static CacheClient getPublicClient() {
        CacheClient client = clients.get(CacheType.PUBLIC);
        if (client == null) {
            client = new CacheClient(publicDir);
            clients.put(CacheType.PUBLIC, client);
        }
        return client;
    }

    /**
     * create the private cache client with path, replacing any previous one.
     *
     * @param path sub path below the private cache directory
     */
    public static void setPrivateCache(String path) {
        // The path is appended right after privateDir's trailing separator.
        path = privateDir + path;
        CacheClient client = new CacheClient(path);
        clients.put(CacheType.PRIVATE, client);
    }

    /**
     * clear the private cache client.
     */
    public static void removePrivateCache() {
        // After this, PRIVATE has no client until setPrivateCache is called again.
        clients.remove(CacheType.PRIVATE);
    }

    public enum CacheType {
        PRIVATE, PUBLIC
    }
}
