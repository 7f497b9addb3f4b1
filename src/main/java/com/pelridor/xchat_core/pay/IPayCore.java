/*
 * Declares the payment service: refresh your own wallet or fetch one by uid, hold a current
 * WalletInfo, and deduct gold, debris or douzi counts.
 */
package com.pelridor.xchat_core.pay;

import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.xchat_core.pay.bean.WalletInfo;

/**
 * 支付模块的核心对外提供业务接口
 */

public interface IPayCore extends CoreService {

    void updateMyselfWalletInfo();

    void getWalletInfo(long uid);

    void setCurrentWalletInfo(WalletInfo walletInfo);

    WalletInfo getCurrentWalletInfo();

    void minusGold(int price);

    /**
     * 碎片数量扣除
     */
    void minusDebris(int note);

    void minusDouzi(int doziCount);
}
