package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.gift.GiftListInfo;

/**
 * A server answer carrying the gift list and its version (null data: the kept list is current).
 */
public class GiftResult extends ServiceResult<GiftListInfo> {
}
