package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.auth.TicketInfo;

/**
 * A server answer carrying the tickets of an access token.
 */
public class TicketResult extends ServiceResult<TicketInfo> {
}
