package com.pelridor.erban.libcommon.utils.download.cache;

import json.GameJsonUtil;

/**
 * A data cache in its own folder whose entries expire: each value is stored as a packet (header
 * with create time and lifetime in milliseconds, and the body), and a read after the lifetime
 * finds nothing.
 */
public class CacheClient {

    public static class Header {
        private long createTime;
        private long expired;

        public Header(long createTime, long expired) {
            this.createTime = createTime;
            this.expired = expired;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getExpired() {
            return expired;
        }
    }

    public static class CachePacket {
        private Header header;
        private String body;

        public CachePacket(Header header, String body) {
            this.header = header;
            this.body = body;
        }

        public Header getHeader() {
            return header;
        }

        public String getBody() {
            return body;
        }
    }

    private final DataCache cache;

    public CacheClient(String dir) {
        cache = new DataCache(dir);
    }

    /** Keeps the value for expiredMillis milliseconds. */
    public boolean put(String key, String value, long expiredMillis) {
        CachePacket packet = new CachePacket(new Header(System.currentTimeMillis(), expiredMillis), value);
        return cache.put(key, GameJsonUtil.toJson(packet), expiredMillis);
    }

    /** The value, or null when it is missing or expired. */
    public String get(String key) {
        try {
            String json = cache.get(key);
            CachePacket packet = json == null ? null : GameJsonUtil.fromJson(json, CachePacket.class);
            return packet == null ? null : packet.getBody();
        } catch (Exception e) {
            return null;
        }
    }

    public void remove(String key) {
        cache.remove(key);
    }
}
