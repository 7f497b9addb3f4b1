package com.pelridor.erban.libcommon.utils;

import java.util.UUID;

/**
 * 通用唯一标识符（Universal Unique Identifier) 生成工具类
 */
public class UuidUtils {
    /**
     * 随机生成UUID,去除UUID字符串中的 - 符号
     */
    public static String generateUuid() {
        // The 36-character UUID string becomes 32 lowercase hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
