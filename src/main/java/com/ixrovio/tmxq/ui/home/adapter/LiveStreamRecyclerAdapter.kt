/*
 * Binds a mixed home list in which each item's itemType picks one of three layouts: a banner
 * pager, a country strip, or a room card. convert routes each item to its bind method, and the
 * banner and country binds each reuse one lazily created child adapter across every bind. Banner
 * page clicks go to handleBannerItemClick, which reads the clicked BannerInfo's skipType and
 * skipUri to enter a room or open a web page. Taps on the country strip's more button are reported
 * through _delegate.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.xchat_core.ext.WeakReferenceDelegate
import com.pelridor.xchat_core.home.BannerInfo
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.ui.widget.HomeItemView
import com.ixrovio.tmxq.utils.ext.isRtl
import com.zhpan.bannerview.BannerViewPager

class LiveStreamRecyclerAdapter protected constructor() : BaseMultiItemQuickAdapter<HomeLiveRoom, BaseViewHolder>(
    null
) {
    /**
     * Created on first access and then reused, so every country row bound by this adapter shares
     * one child adapter and its data.
     */
    private val countryAdapterLazy: Lazy<LiveStreamCountryAdapter> = lazy {
        LiveStreamCountryAdapter()
    }

    private val bannerAdapterLazy: Lazy<BannerInfoAdapter> = lazy {
        BannerInfoAdapter()
    }
    /**
     * Read at tap time; when it is null, the more button does nothing.
     */
    var _delegate: OnCountrySelectedListener? by WeakReferenceDelegate(null)

    /**
     * Taken from the context on the first banner bind when it is a LifecycleOwner; otherwise the
     * banner pager is set up without a lifecycle.
     */
    private lateinit var lifecycle: Lifecycle

    private fun getBannerAdapter(): BannerInfoAdapter {
        return bannerAdapterLazy.value
    }

    private fun getCountryAdapter(): LiveStreamCountryAdapter {
        return countryAdapterLazy.value
    }

    private fun convertBanner(
        holder: BaseViewHolder,
        item: HomeLiveRoom
    ) {
        // Each bind re-applies the click listener, RTL mode, adapter and lifecycle before create
        // builds the pages from item.masterBanner.
        holder.getView<BannerViewPager<BannerInfo>>(R.id.banner_view).run {
            setOnPageClickListener { _, i ->
                handleBannerItemClick(data, i)
            }
            setRTLMode(isRtl(mContext))
            setAdapter(getBannerAdapter())
            // The isInitialized checks avoid reading the lateinit property before it is set, which
            // would throw; a context that is not a LifecycleOwner leaves it unset on every bind.
            if (!::lifecycle.isInitialized) (mContext as? LifecycleOwner)?.let { lifecycle = it.lifecycle }
            if (::lifecycle.isInitialized) setLifecycleRegistry(lifecycle)
            create(item.masterBanner)
        }
    }

    private fun convertCountry(
        holder: BaseViewHolder,
        item: HomeLiveRoom
    ) {
        val llCountry = holder.getView<View>(R.id.ll_country)
        val countryInfo = item.countryInfo
        val rvList = holder.getView<RecyclerView>(R.id.rv_list)
        // Otherwise the shared adapter's data is cleared and the strip hidden, so countries from
        // an earlier bind do not linger.
        if (CollectionUtils2.isNotEmpty(countryInfo)) {
            rvList.setHasFixedSize(true)
            llCountry.visibility = View.VISIBLE
            rvList.adapter = getCountryAdapter()
            getCountryAdapter().setNewData(countryInfo)
            holder.getView<View>(R.id.tv_more).setOnClickListener {
                // The more button reports null instead of a country.
                _delegate?.onCountrySelected(null)
            }
        } else {
            getCountryAdapter().data.clear()
            llCountry.visibility = View.GONE
        }
    }

    private fun convertItemView(
        holder: BaseViewHolder,
        item: HomeLiveRoom
    ) {
        val itemView = holder.getView<HomeItemView>(R.id.item_live_item_view)
        itemView.setupHomeItemView(item)
    }

    private fun handleBannerItemClick(
        bannerList: List<BannerInfo>,
        position: Int
    ) {
        // An empty list or an index outside 0 until size makes list null, so the click is ignored.
        val list = bannerList.takeIf { it.isNotEmpty() && position in 0 until bannerList.size }
        val beanInfo = list?.get(position) ?: return
        // A null or empty skipUri is logged and the click dropped before the skip type is read.
        val skipUri = beanInfo.skipUri?.takeIf { it.isNotEmpty() } ?: run {
            LogUtil.d(
                TAG,
                "handleItemBanner -- parsePageClick -- skipType : ${beanInfo.skipType} ; skipUri : ${beanInfo.skipUri}"
            )
            return
        }
        // Skip types 2 and 5 both need an all-digit skipUri, which is parsed to a Long and passed
        // with flag 3 or 9 respectively; for example, type 2 with "12345" calls
        // enterRoomWithMicFlag with 12345 and 3. Type 3 opens skipUri in the web view, and any
        // other type is only logged.
        when (beanInfo.skipType) {
            2 -> {
                if (TextUtils.isDigitsOnly(skipUri)) {
                    RoomEnterHelper.enterRoomWithMicFlag(mContext, skipUri.toLong(), 3)
                } else {
                    LogUtil.d(
                        TAG,
                        "handleItemBanner -- parsePageClick -- skipType : ${beanInfo.skipType} ; skipUri : ${beanInfo.skipUri}"
                    )
                }
            }
            3 -> {
                CommonWebViewActivity.start(mContext, skipUri)
            }
            5 -> {
                if (TextUtils.isDigitsOnly(skipUri)) {
                    RoomEnterHelper.enterRoomWithMicFlag(mContext, skipUri.toLong(), 9)
                } else {
                    LogUtil.d(
                        TAG,
                        "handleItemBanner -- parsePageClick -- skipType : ${beanInfo.skipType} ; skipUri : ${beanInfo.skipUri}"
                    )
                }
            }
            else -> {
                LogUtil.d(
                    TAG,
                    "handleItemBanner -- parsePageClick -- skipType : ${beanInfo.skipType}"
                )
            }
        }
    }

    override fun convert(
        helper: BaseViewHolder,
        item: HomeLiveRoom?
    ) {
        // Item types other than 1, 2 and 10 bind nothing, leaving the inflated views as they are.
        if (item == null) return
        when (item.itemType) {
            1 -> {
                convertBanner(helper, item)
            }
            2 -> {
                convertCountry(helper, item)
            }
            10 -> {
                convertItemView(helper, item)
            }
            else -> {}
        }
    }
}
