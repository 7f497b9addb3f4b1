package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.withdraw.bean.WithdrwaListInfo;

import java.util.List;

/**
 * A server answer carrying the withdraw options.
 */
public class WithdrawListResult extends ServiceResult<List<WithdrwaListInfo>> {
}
