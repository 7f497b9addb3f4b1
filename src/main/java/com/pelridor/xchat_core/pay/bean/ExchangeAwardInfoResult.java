package com.pelridor.xchat_core.pay.bean;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;

/**
 * A server answer carrying the wallet and prize of an exchange.
 */
public class ExchangeAwardInfoResult extends ServiceResult<ExchangeAwardInfo> {
}
