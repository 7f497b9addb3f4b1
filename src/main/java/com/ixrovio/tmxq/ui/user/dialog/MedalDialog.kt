/*
 * Shows one medal's details in a popup. show stores the medal on a new dialog and displays it with
 * destroy-on-dismiss. onCreate then finds rlMedalDetail, clears its background and fills it from
 * the stored medal. The medal must be set before onCreate runs, and a null medal leaves the layout
 * unfilled.
 */
package com.ixrovio.tmxq.ui.user.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.opensource.svgaplayer.SVGAImageView
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.user.bean.MedalBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.playSvpFromUrl
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("ViewConstructor")
class MedalDialog protected constructor(
    context: Context
) : CenterPopupView(context) {

    /**
     * Assigned by show before the popup is built and read only once, in onCreate.
     */
    private var medal: MedalBean? = null
    private lateinit var rlMedalDetail: RelativeLayout

    private fun bindMedalDetail(medal: MedalBean?) {
        if (medal == null) return
        val imvCloseMedalTip: View = rlMedalDetail.findViewById(R.id.vCloseMedalTip)
        val svMedal: SVGAImageView = rlMedalDetail.findViewById(R.id.sv_medal)
        val tvMedalDetailName: TextView = rlMedalDetail.findViewById(R.id.tvMedalDetailName)
        val tvMedalDetailGetStyle: TextView = rlMedalDetail.findViewById(R.id.tvMedalDetailGetStyle)
        val tvMedalDetailValidateTime: TextView = rlMedalDetail.findViewById(R.id.tvMedalDetailValidateTime)
        val imvMyMedal: ImageView = rlMedalDetail.findViewById(R.id.imvMyMedal)
        imvMyMedal.gone()
        click(imvCloseMedalTip) {
            dismiss()
        }
        if (TextUtils.isEmpty(medal.alias)) {
            imvMyMedal.setImageResource(R.drawable.ic_medal_default)
        } else {
            medal.alias.loadImage(imvMyMedal, R.drawable.ic_medal_default)
        }
        // Any exception from playback, text setting or time formatting is printed. The remaining
        // steps are skipped, so rlMedalDetail is not set to VISIBLE here.
        try {
            svMedal.visible()
            // Both sides are converted from 90dp to pixels, for example 270px at a density of 3.
            medal.svgUrl.playSvpFromUrl(svMedal, DensityUtils.dip2px(svMedal.context, 90f), DensityUtils.dip2px(svMedal.context, 90f))

            tvMedalDetailName.text = medal.aliasName
            tvMedalDetailGetStyle.text = medal.conditions
            tvMedalDetailValidateTime.text = getString(
                    R.string.valid_time,
                    formatValidTime(medal.aliasExpireTime, "yyyy-MM-dd")
            )
            rlMedalDetail.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Pads the time with zeros and reads its first 13 digits as milliseconds
    private fun formatValidTime(time: Long, format: String): String {
        // A zero time gives an empty string, so the valid_time text gets an empty argument.
        if (0L == time) {
            return ""
        }
        // For example, 1700000000 formats to "1700000000.0000000", becomes "17000000000000000" and
        // is cut to 1700000000000. A 13-digit 1700000000000 is left unchanged by this. Values
        // under six digits give fewer than 13 characters, so substring throws, and the catch in
        // bindMedalDetail handles it.
        var strTime = DecimalFormat("0.0000000", DecimalFormatSymbols(Locale.US)).format(time)
        strTime = strTime.replace(".", "")
        strTime = strTime.substring(0, 13)
        val longTime = strTime.toLong()
        // The formatter uses the device's default locale and time zone.
        val sdf = SimpleDateFormat(format)
        return sdf.format(Date(longTime))
    }

    override fun onCreate() {
        super.onCreate()
        // The cast throws if the view with this id in the layout is not a RelativeLayout.
        rlMedalDetail = findViewById<View>(R.id.rlMedalDetail) as RelativeLayout
        rlMedalDetail.setBackgroundColor(Color.TRANSPARENT)
        bindMedalDetail(this.medal)
    }

    override fun getImplLayoutId() = R.layout.layout_medal_detail

    companion object {
        @JvmStatic
        fun show(context: Context, medal: MedalBean?) {
            val dialog = MedalDialog(context)
            dialog.medal = medal
            // With destroy-on-dismiss set, each call builds and shows a fresh dialog.
            XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(dialog).show()
        }
    }
}
