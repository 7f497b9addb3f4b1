/*
 * Shows a popup whose title reports freeCardCount through the get_free_card string. Its match
 * button opens QuickMatchActivity and then dismisses the popup.
 */
package com.ixrovio.tmxq.ui.home.match.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.match.QuickMatchActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.res.getString

@SuppressLint("ViewConstructor")
class MatchCardDialog protected constructor() : CenterPopupView(null) {

    companion object

    private var freeCardCount: Int = 0



    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text=
            getString(R.string.get_free_card, freeCardCount.toString())
        findViewById<View>(R.id.tv_match).clickSkip {
            context.run {
                // No auto-matching extra is added, so QuickMatchActivity reads it as false.
                startActivity(Intent(this, QuickMatchActivity::class.java))
            }
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.home_match_card_dialog
    }


}
