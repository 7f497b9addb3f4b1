package com.pelridor.xchat_core.pay.bean;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;

import java.util.List;

/**
 * A server answer carrying the charge products.
 */
public class ChargeBeanResult extends ServiceResult<List<ChargeBean>> {
}
