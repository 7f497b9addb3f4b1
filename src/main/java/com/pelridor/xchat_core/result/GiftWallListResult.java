package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.user.bean.GiftWallInfo;

import java.util.List;

/**
 * A server answer carrying a user's gift wall.
 */
public class GiftWallListResult extends ServiceResult<List<GiftWallInfo>> {
}
