/*
 * Draws a row of up to five country icons with an optional name label on a rounded background that
 * switches between a selected shape and an unselected shape. setdata takes a CountryGroupInfo and
 * setdatas takes icon paths, but both follow the same steps. A null or empty list hides the whole
 * view. Otherwise the name and all five icons are hidden, and icon n is loaded and shown only when
 * the list holds more than n entries, so entries past the fifth are never drawn. setCountry
 * instead shows one icon beside a country's name, and every icon load falls back to
 * ic_default_avatar.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.view.BaseView
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.gone

class CountryGroupView(
    context: Context, attrs: AttributeSet?
) : BaseView(context, attrs) {

    /**
     * Set only in bindView, so calling setSeed before bindView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var count_bg: ConstraintLayout
    /**
     * Records the last value passed to setSeed.
     */
    private var selected = false
    override fun getLayoutId(): Int = R.layout.country_group

    override fun bindView(view: View) {
        count_bg = findViewById(R.id.count_bg)
    }

    fun setdata(list: CountryGroupInfo) {
        // Hides the view and returns before touching any icon, so the icons keep whatever a
        // previous call showed.
        if (CollectionUtils2.isNullOrEmpty(list.countryList)) {
            visibility = View.GONE
            return
        }
        // Needed because an earlier call with an empty list leaves the whole view gone.
        visibility = View.VISIBLE
        val icon1 = findViewById<ImageView>(R.id.iv1)
        val icon2 = findViewById<ImageView>(R.id.iv2)
        val icon3 = findViewById<ImageView>(R.id.iv3)
        val icon4 = findViewById<ImageView>(R.id.iv4)
        val icon5 = findViewById<ImageView>(R.id.iv5)
        val nameView = findViewById<TextView>(R.id.name)
        // The name is hidden here because setCountry may have shown it.
        nameView.visibility = View.GONE
        icon1.visibility = View.GONE
        icon2.visibility = View.GONE
        icon3.visibility = View.GONE
        icon4.visibility = View.GONE
        icon5.visibility = View.GONE
        // For example, a size of 3 shows iv1 to iv3 and leaves iv4 and iv5 gone, while a size of 7
        // shows all five and does not draw the last two countries.
        val size = list.countryList.size
        // All five slots are reset above. A slot past size stays gone.
        if (size > 0) {
            ImageLoadHelper.loadImageSafely(
                context,
                list.countryList[0].countryIcon,
                icon1,
                R.drawable.ic_default_avatar
            )
            icon1.visibility = View.VISIBLE
        }
        if (size > 1) {
            ImageLoadHelper.loadImageSafely(
                context,
                list.countryList[1].countryIcon,
                icon2,
                R.drawable.ic_default_avatar
            )
            icon2.visibility = View.VISIBLE
        }
        if (size > 2) {
            ImageLoadHelper.loadImageSafely(
                context,
                list.countryList[2].countryIcon,
                icon3,
                R.drawable.ic_default_avatar
            )
            icon3.visibility = View.VISIBLE
        }
        if (size > 3) {
            ImageLoadHelper.loadImageSafely(
                context,
                list.countryList[3].countryIcon,
                icon4,
                R.drawable.ic_default_avatar
            )
            icon4.visibility = View.VISIBLE
        }
        if (size > 4) {
            ImageLoadHelper.loadImageSafely(
                context,
                list.countryList[4].countryIcon,
                icon5,
                R.drawable.ic_default_avatar
            )
            icon5.visibility = View.VISIBLE
        }
    }

    /**
     * Same steps as setdata, but each entry is itself the icon path handed to the image loader.
     */
    fun setdatas(list: MutableList<String>) {
        if (CollectionUtils2.isNullOrEmpty(list)) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val icon1 = findViewById<ImageView>(R.id.iv1)
        val icon2 = findViewById<ImageView>(R.id.iv2)
        val icon3 = findViewById<ImageView>(R.id.iv3)
        val icon4 = findViewById<ImageView>(R.id.iv4)
        val icon5 = findViewById<ImageView>(R.id.iv5)
        val nameView = findViewById<TextView>(R.id.name)
        nameView.visibility = View.GONE

        icon1.visibility = View.GONE
        icon2.visibility = View.GONE
        icon3.visibility = View.GONE
        icon4.visibility = View.GONE
        icon5.visibility = View.GONE
        val size = list.size
        if (size > 0) {
            ImageLoadHelper.loadImageSafely(
                context,
                list[0],
                icon1,
                R.drawable.ic_default_avatar
            )
            icon1.visibility = View.VISIBLE
        } else {
            gone()
        }
        if (size > 1) {
            ImageLoadHelper.loadImageSafely(
                context,
                list[1],
                icon2,
                R.drawable.ic_default_avatar
            )
            icon2.visibility = View.VISIBLE
        }
        if (size > 2) {
            ImageLoadHelper.loadImageSafely(
                context,
                list[2],
                icon3,
                R.drawable.ic_default_avatar
            )
            icon3.visibility = View.VISIBLE
        }
        if (size > 3) {
            ImageLoadHelper.loadImageSafely(
                context,
                list[3],
                icon4,
                R.drawable.ic_default_avatar
            )
            icon4.visibility = View.VISIBLE
        }
        if (size > 4) {
            ImageLoadHelper.loadImageSafely(
                context,
                list[4],
                icon5,
                R.drawable.ic_default_avatar
            )
            icon5.visibility = View.VISIBLE
        }
    }

    /**
     * Only the background of count_bg changes; the icons and the name are left as they are.
     */
    fun setSeed(selected: Boolean) {
        this.selected = selected
        if (selected) {
            count_bg.setBackgroundResource(R.drawable.shape_a5f480_corner_20dp)
        } else {
            count_bg.setBackgroundResource(R.drawable.shape_f2f2f2f2_corner_20dp)
        }
    }

    /**
     * Makes the view visible without checking the bean, and hides iv2 to iv5, which setdata or
     * setdatas may have shown.
     */
    fun setCountry(bean: CountryGroupInfo.CountryListDTO) {
        val icon1 = findViewById<ImageView>(R.id.iv1)
        val icon2 = findViewById<ImageView>(R.id.iv2)
        val icon3 = findViewById<ImageView>(R.id.iv3)
        val icon4 = findViewById<ImageView>(R.id.iv4)
        val icon5 = findViewById<ImageView>(R.id.iv5)
        val nameView = findViewById<TextView>(R.id.name)

        icon1.visibility = View.VISIBLE
        icon2.visibility = View.GONE
        icon3.visibility = View.GONE
        icon4.visibility = View.GONE
        icon5.visibility = View.GONE
        this.visibility = View.VISIBLE
        nameView.visibility = View.VISIBLE
        ImageLoadHelper.loadImageSafely(
            context,
            bean.countryIcon,
            icon1,
            R.drawable.ic_default_avatar
        )
        nameView.text = bean.countryName
    }
}
