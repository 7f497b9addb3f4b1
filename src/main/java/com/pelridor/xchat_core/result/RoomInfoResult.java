package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.room.bean.RoomInfo;

/**
 * A server answer carrying a room.
 */
public class RoomInfoResult extends ServiceResult<RoomInfo> {
}
