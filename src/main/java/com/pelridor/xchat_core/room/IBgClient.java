/*
 * Client callback for background changes; the bgModify constant carries the same name as its
 * method.
 */
package com.pelridor.xchat_core.room;

import com.pelridor.erban.libcommon.coremanager.CoreClient2;

/**
 * 背景更换
 */
public interface IBgClient extends CoreClient2 {
    /**
     * 更换背景
     */
    String bgModify = "bgModify";

    void bgModify(String musicJson);
}
