package com.ixrovio.tmxq.ui.home.fragment

import androidx.fragment.app.FragmentActivity
import app.binding.HomeActBannerLayoutBinding

/**
 * HomeBannerView action
 * @receiver HomeBannerView?
 * @param thisApply HomeActBannerLayoutBinding
 * @param context FragmentActivity
 */
internal suspend fun HomeBannerView?.homeBannerViewAction(
    thisApply: HomeActBannerLayoutBinding,
    context: FragmentActivity,
) {
    thisApply.rankBanner.apply {
        TODO("Not yet implemented")
    }
}
