/*
 * Single-method callback that receives a room id, room type and target uid.
 */
package com.pelridor.xchat_core.listener;

public interface SkipRoomInterceptor {

    void intercept(long roomId, int roomType, String targetUid);

}
