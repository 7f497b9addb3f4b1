package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.withdraw.bean.ExchangerInfo;

/**
 * A server answer carrying the result of an exchange.
 */
public class ExchangeInfoResult extends ServiceResult<ExchangerInfo> {
}
