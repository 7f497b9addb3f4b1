/*
 * Sizes and loads one picture cell of a post's picture grid, where the cell's shape depends on the
 * total picture count in its PicturesInfo. convert picks a sizing helper by picCount, and the
 * helper changes the ImageView's LayoutParams in place. convert then reads the width and height
 * back and requests the image at that size. The two lazy heights need mContext, so they are first
 * computed while binding a cell.
 */
package com.ixrovio.tmxq.ui.home.dynamic.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.dynamic.PicturesInfo
import com.pelridor.xchat_core.ext.dp2px
import com.ixrovio.tmxq.R
import app.moment.loadImage

class NinePictureAdapter protected constructor() : BaseQuickAdapter<PicturesInfo?, BaseViewHolder>(R.layout.layout_dynamic_nine_picture) {
    // Screen width minus the gaps between cells and the two side margins, split per cell.
    private val twoPictureHeight by lazy {
        (DensityUtils.getScreenWidth(mContext) - mContext.resources.getDimensionPixelSize(R.dimen.dp_10)
                - mContext.resources.getDimensionPixelSize(R.dimen.dp_15) * 2) / 2
    }
    /**
     * Same idea as the two-picture height, but with two gaps for three cells: with a 1080px
     * screen, dp_10 = 30px and dp_15 = 45px this is (1080 - 60 - 90) / 3 = 310px, with integer
     * division dropping any remainder.
     */
    private val morePictureHeight by lazy {
        (DensityUtils.getScreenWidth(mContext) - mContext.resources.getDimensionPixelSize(R.dimen.dp_10) * 2
                - mContext.resources.getDimensionPixelSize(R.dimen.dp_15) * 2) / 3
    }

    //设置第一种和第二种图片的大小
    private fun setSinglePictureSize(view: ImageView) {
        view.setAdjustViewBounds(true)
        // Every helper assumes iv_picture sits in a LinearLayout; any other parent makes this cast
        // throw ClassCastException.
        val params = view.getLayoutParams() as LinearLayout.LayoutParams
        // Only the height is fixed here; the width keeps whatever the layout gives it.
        params.height = DensityUtils.dip2px(mContext, 200f)
        view.setLayoutParams(params)
    }

    //设置第一种和第二种图片的大小
    private fun setFirstPictureSize(view: ImageView) {
        view.setAdjustViewBounds(true)
        val params = view.getLayoutParams() as LinearLayout.LayoutParams
        params.width = DensityUtils.dip2px(mContext, 156f)
        params.height = DensityUtils.dip2px(mContext, 200f)
        view.setLayoutParams(params)
    }

    //设置多张（大于2张）图片的大小
    private fun setMorePictureHeight(view: View) {
        val params = view.getLayoutParams() as LinearLayout.LayoutParams
        params.height = morePictureHeight
        view.setLayoutParams(params)
    }

    //设置两张图片的大小
    private fun setTwoPictureHeight(view: View) {
        val params = view.getLayoutParams() as LinearLayout.LayoutParams
        params.height = twoPictureHeight
        view.setLayoutParams(params)
    }

    override fun convert(helper: BaseViewHolder, info: PicturesInfo?) {
        val imgView = helper.getView<ImageView>(R.id.iv_picture)
        // getLayoutParams returns the view's own LayoutParams object, and the helpers change that
        // same object, so reading params after a helper call gives the size just set.
        val params = imgView.getLayoutParams() as LinearLayout.LayoutParams
        if (info == null) return
        val imgWidth: Int
        val imgHeight: Int
        // A picCount of 0, or anything above 2, falls through to the three-column square size.
        when (info.picCount) {
            1 -> if (!TextUtils.isEmpty(info.layoutType)) {
                if (info.layoutType== "1") {
                    setFirstPictureSize(imgView)
                    imgWidth = params.width
                    imgHeight = params.height
                } else {
                    setSinglePictureSize(imgView)
                    // The request width is a fixed 55dp whatever the view's laid-out width, while
                    // the height is the 200dp just set.
                    imgWidth = 55.dp2px()
                    imgHeight = params.height
                }
            } else {
                setFirstPictureSize(imgView)
                imgWidth = params.width
                imgHeight = params.height
            }

            2 -> {
                setTwoPictureHeight(imgView)
                imgHeight = params.height
                imgWidth = imgHeight
            }
            else -> {
                setMorePictureHeight(imgView)
                imgHeight = params.height
                imgWidth = imgHeight
            }
        }
        imgView.loadImage(
            mContext,
            info.url,
            imgWidth,
            imgHeight,
            R.drawable.nim_avatar_default,
            R.drawable.nim_avatar_default,
            5.dp2px(),
            centerCrop = true
        )
    }
}
