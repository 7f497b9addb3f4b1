/*
 * Builds a no-argument callback that launches RankListActivity and passes the constructor's
 * position along as an Int extra.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ixrovio.tmxq.ui.ranklist.RankListActivity

internal class HomeBannerRankClick(
    private val context: FragmentActivity,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        // The extra's key is the literal string "RankListActivity", so the receiving screen must
        // read that same key to get the position.
        bundle.putInt("RankListActivity", position)
        val intent = Intent(context, RankListActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
