/*
 * Builds a no-argument callback that, when invoked, opens CommonWebViewActivity on the URL
 * returned by ServerUrls.cpRankPage().
 */
package com.ixrovio.tmxq.ui.home.fragment

import androidx.fragment.app.FragmentActivity
import com.pelridor.erban.libcommon.constant.ServerUrls
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity

internal class HomeBannerCpRankClick(
    private val context: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        CommonWebViewActivity.start(context, ServerUrls.cpRankPage())
    }
}
