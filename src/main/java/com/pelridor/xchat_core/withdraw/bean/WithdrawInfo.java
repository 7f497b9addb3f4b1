/*
 * Serializable holder for withdrawal page data, with public mutable fields and three numeric
 * withdrawal type codes.
 */
package com.pelridor.xchat_core.withdraw.bean;

import java.io.Serializable;

public class WithdrawInfo implements Serializable {

    public static  int WITHDRAW_TYPE_PAYONNEER = 1;     //payonneer
    public static  int WITHDRAW_TYPE_TRADE_UNION_PAYONNEER = 2; // 公会长payonneer
    public static  int WITHDRAW_TYPE_BANK_CARD = 3;          // 提现到银行卡

    public int withDrawStatus; //提币审批状态
    public String withDrawUrl; //提币审批页面的跳转地址
    public long uid;
    public String mailbox;  // 提现邮箱
    public double diamondNum;
    public String guildUrl; //申请公会地址
    public boolean isNotBoundPhone;
    public int type;
    /**
     * Starts at 1, the WITHDRAW_TYPE_PAYONNEER value, when nothing assigns it.
     */
    public int withDrawType =1;

}
