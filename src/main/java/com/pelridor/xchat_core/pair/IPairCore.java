/*
 * Pairing operations for a room: start or stop a session, pick a partner, fetch pair info, and map
 * cached choices to mic positions.
 */
package com.pelridor.xchat_core.pair;

import com.pelridor.erban.libcommon.coremanager.CoreService;

import json.JsonResponse;

public interface IPairCore extends CoreService {
        void parsePairSelectMicPosition(JsonResponse data);
        void updatePairSelectMicPosition();

        void startPair(String roomId);

        void stopPair(String roomId);
        void clearPairInfo();
        void getPairInfo(String roomId);

        void choiceLover(String uid, String roomId);

    JsonResponse checkPair(JsonResponse jr);
}
