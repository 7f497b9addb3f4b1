package com.pelridor.xchat_core.withdraw;

import com.pelridor.erban.libcommon.coremanager.CoreService;

/**
 * 提现相关
 *
 */
public interface IWithdrawCore extends CoreService {

    /**
     * 提现列表
     */
    void getWithdrawList(int id);

    /**
     * 提现页面
     */
    void getWithdrawUserInfo(long uid);

    /**
     * 兑换
     */
    void requestExchange(long uid, int pid, int type);

    /**
     * 提现绑定邮箱
     */
    void boundMailBox(String mailbox, int type);
}
