package com.pelridor.xchat_core.pair;

import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;

public interface IPairCore extends CoreService {

    //获取房间对应相亲信息
    void getPairInfo(String roomId);

    void startPair(String roomId);

    void stopPair(String roomId);

    void choiceLover(String uid, String roomId);

    //解析相亲信息是否相匹配
    JsonWrapper checkPair(JsonWrapper pairInfo);

    /**
     * Stores pairInfo and applies it. updatePairSelectMicPosition reapplies the stored copy, and
     * clearPairInfo drops it.
     */
    void parsePairSelectMicPosition(JsonWrapper pairInfo);

    void updatePairSelectMicPosition();

    void clearPairInfo();
}
