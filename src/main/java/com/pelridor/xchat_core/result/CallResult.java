/*
 * Binds the generic service result wrapper to a CallListInfo payload type.
 */
package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.bills.bean.CallListInfo;

public class CallResult extends ServiceResult<CallListInfo> {
}
