package com.pelridor.xchat_core.bills;

import com.pelridor.erban.libcommon.coremanager.CoreService;

/**
 * Every query returns void, so a caller cannot get bill pages back from the call itself. Results
 * have to reach it some other way.
 */
public interface IBillsCore extends CoreService {

    /**
     * 充值账单
     * @param page  当前页
     * @param pageSize 每页总数
     * @param queryDate 查询时间
     * @param type 充值类型
     */
    void getChargeBills(int page, int pageSize, long queryDate, int type);

    /**
     * 钻石碎片账单
     * @param page 当前数
     * @param pageSize 每页总数
     * @param queryDate 查询时间
     */
    void getDebrisBills(int page, int pageSize, long queryDate);

    /**
     * 聊天账单
     * @param page 当前数
     * @param pageSize 每页总数
     * @param queryDate 查询时间
     */
    void getChatBills(int page, int pageSize, long queryDate);

    /**
     * 礼物收入账单
     * @param page 当前数
     * @param pageSize 每页总数
     * @param queryDate 查询时间
     */
    void getGiftIncomeBills(int page, int pageSize, long queryDate);

    /**
     * 礼物支出账单
     * @param page  当前数
     * @param pageSize 每页总数
     * @param queryDate 查询时间
     */
    void getGiftExpendBills(int page, int pageSize, long queryDate);

    /**
     * 提现账单
     * @param page 当前数
     * @param pageSize 每页总数
     * @param queryDate 查询时间
     */
    void getWithDrawBills(int page, int pageSize, long queryDate);

    /**
     * 视频聊天账单
     * @param page 当前数
     * @param pageSize 每页总数
     * @param queryDate 查询时间
     * @param role 角色
     */
    void getVideoCallBills(int page, int pageSize, long queryDate, int role);
}
