/*
 * Fetches rank banners from the provider and copies them in order into a new list. Only when that
 * list is non-empty does it give the binding's rankBanner an adapter and a circle indicator and
 * make it visible.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding.HomeActBannerLayoutBinding

internal suspend fun HomeBannerRankLoader(
    thisApply: HomeActBannerLayoutBinding,
    provider: RankBannerProvider,
    context: FragmentActivity
) {
    val rankBanner = thisApply.rankBanner

    val banners = provider.getRankBanners()
    val list by lazy { mutableListOf<RankRes>() }
    if(banners.size > 0) {
        for (posIndex in banners.indices) {
            val bannerPos = banners[posIndex]
            list.add(bannerPos)
        }
    }
    // If there are no banners, nothing is changed, so rankBanner keeps whatever visibility and
    // adapter it had before.
    if (list.isNotEmpty()) {
        rankBanner.setAdapter(HomeBannerRankAdapterKt(context, list))
        rankBanner.visibility = View.VISIBLE
        rankBanner.indicator = BannerCircleIndicator(context)
    }
}
