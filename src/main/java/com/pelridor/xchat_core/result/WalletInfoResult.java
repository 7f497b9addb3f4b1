package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.pay.bean.WalletInfo;

/**
 * A server answer carrying the wallet (gold and diamond balances).
 */
public class WalletInfoResult extends ServiceResult<WalletInfo> {
}
