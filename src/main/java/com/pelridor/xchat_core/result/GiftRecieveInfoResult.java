package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;

/**
 * A server answer carrying the gift that was sent.
 */
public class GiftRecieveInfoResult extends ServiceResult<GiftReceiveInfo> {
}
