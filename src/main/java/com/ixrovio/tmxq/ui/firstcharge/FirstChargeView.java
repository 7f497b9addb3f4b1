package com.ixrovio.tmxq.ui.firstcharge;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.pay.bean.ChargeBean;

import java.util.List;

/**
 * Callbacks the first-charge presenter uses to hand results back to the first-charge screen.
 */
public interface FirstChargeView extends MvpView {
    void showChargeList(List<ChargeBean> mDatas);
    void showOrderInfo(String orderInfo);
    void getChargeOrOrderInfoFail();

    /**
     * orderId is the one passed to checkOrder, given back on both success and failure.
     */
    void onCheckOrderResult(Boolean success,String orderId);


}
