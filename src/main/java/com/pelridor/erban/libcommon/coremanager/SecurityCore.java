package com.pelridor.erban.libcommon.coremanager;

import com.pelridor.erban.libcommon.utils.json.JsonWrapper;

/**
 * Obtained through CoreManager.getCore, which returns null when no instance can be created.
 */
public interface SecurityCore extends CoreService {

    /**
     * 获取版本号
     *
     * @return 返回版本号
     */
    int getVersion();

    /**
     * 获取一些被禁号的数据
     *
     * @return 返回被禁号的json格式
     */
    JsonWrapper getBannedMap();

    /**
     * 获取敏感词语
     *
     * @return 返回 敏感词语字符串
     */
    String getSensitiveWord();

    boolean checkHasBandPhone();

    void checkBanned(boolean isDisplayToast);
}
