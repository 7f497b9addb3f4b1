/*
 * Creates and recognizes third-party song ids, which consist of PREFIX followed by a generated
 * UUID string.
 */
package com.pelridor.xchat_core.utils;

import com.pelridor.erban.libcommon.utils.UuidUtils;

public class SongUtils {

    /**
     * 用于区分第三方歌曲id前缀。
     * 歌曲id生成规则：当前前缀+uuid
     */
    public static final String PREFIX = "third_";

    /**
     * 生成第三方歌曲id
     *
     * @return
     */
    public static String generateThirdPartyId() {
        return PREFIX.concat(UuidUtils.generateUuid());
    }


    public static boolean isThirdPartyId(String songId) {
        // A null id, or any id not starting with the exact, case-sensitive prefix, yields false.
        if (songId != null && songId.startsWith(PREFIX)) return true;
        return false;
    }
}
