package com.pelridor.xchat_core.withdraw;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.withdraw.bean.WithdrawInfo;

/**
 * A server answer carrying the user's withdraw information (bound account, balance).
 */
public class WithdrawUserInfoResult extends ServiceResult<WithdrawInfo> {
}
