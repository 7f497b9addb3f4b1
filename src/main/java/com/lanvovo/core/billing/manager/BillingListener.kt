/*
 * Callbacks for one payment flow: start, the pay request with its details, then success,
 * cancellation or error.
 */
package com.lanvovo.core.billing.manager

import billing2.PayDetails

interface BillingListener {
    /*开始支付*/
    fun onPayStart()

    //发起支付
    fun startPay(ReferenceId: String?, details: PayDetails)

    /*支付成功*/
    fun onPaySuccess()

    /*取消支付*/
    fun onPayCancel()

    /*支付失败*/
    fun payError(code: Int = -1, message: String?)
}
