/*
 * Builds a no-argument callback that, when invoked, starts ActivitiesActivity from the
 * FragmentActivity given to the constructor.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ixrovio.tmxq.ui.find.ActivitiesActivity

internal class HomeBannerActivitiesClick(
    private val context: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, ActivitiesActivity::class.java))
    }
}
