/*
 * Shows pages of gift records for one record type, picks a header background by that type, and
 * feeds each fetched page to the base list through showData. initiate sets the background and then
 * calls requestData, which updates the footer and asks RankModel.requestHonorBroadcast for
 * currentPage with pageSize. Both callbacks stop the refresh spinner. On success, type 1 reads
 * luckyGiftVOList and every other type reads giftSendVOList.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.bean.GiftRecordInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseTListFragment
import app.binding.FragmentGiftRecordListBinding
import com.ixrovio.tmxq.ui.home.adapter.GiftRecordAdapter
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import app.rank.RankModel

class GiftRecordFragment : BaseTListFragment<GiftRecordInfo.GiftSendVOListBean>(  ) {

    companion object {

        const val TYPE = "TYPE"

        /**
         * The type is stored in the arguments under TYPE, where the fragment reads it back.
         */
        fun newInstance(type: Int): GiftRecordFragment {
            val fragment = GiftRecordFragment()
            val args = Bundle()
            args.putInt(TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read on first use. requireArguments throws when the fragment was created without arguments,
     * which newInstance prevents, and a missing key gives 0.
     */
    val type: Int by lazy { requireArguments().getInt(TYPE) }

    private val _binding by FragmentViewBindingDelegate(
        FragmentGiftRecordListBinding::class.java
    )

    override fun initiate() {
        // Types 0 and 2 have their own drawables; every other value, 1 included, gets the lucky
        // background.
        _binding.backgroundImage.setImageResource(
            when (type) {
                0 -> R.drawable.bg_gift_record_all
                2 -> R.drawable.bg_gift_record_large
                else -> R.drawable.bg_gift_record_lucky
            }
        )
        requestData()
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        // The adapter receives the same type that the request uses.
        return GiftRecordAdapter(type)
    }


    override fun requestData() {
        updateFooterOnScroll()
        requestRecords()
    }

    override fun getRootLayoutId(): Int = R.layout.fragment_gift_record_list

    private fun requestRecords() {
        RankModel().requestHonorBroadcast(
            type,
            currentPage,
            pageSize,
            object : HttpManager.HttpCallback<ServiceResult<GiftRecordInfo>>() {
                override fun onError(e: Exception?) {
                    // Errors are only logged and showData is not called, so the list keeps what it
                    // already had.
                    _binding.refreshLayout.isRefreshing = false
                    LogUtil.d("GiftRecordFragment request fail", e?.message)
                }

                override fun onResponse(response: ServiceResult<GiftRecordInfo>?) {
                    _binding.refreshLayout.isRefreshing = false
                    // Type 1 responses carry their records in a different list field.
                    if (type == 1) {
                        showData(response?.data?.luckyGiftVOList)
                    } else {
                        showData(response?.data?.giftSendVOList)
                    }
                }
            }
        )
    }
}
