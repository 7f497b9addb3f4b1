/*
 * Binds the generic service result wrapper to a payload that is a List of RoomConsumeInfo.
 */
package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;

import java.util.List;

public class RoomConsumeInfoListResult extends ServiceResult<List<RoomConsumeInfo>> {
}
