/*
 * Extension forms of this package's playSvpFromUrl, loadValue and playSvpOrImgFromUrl. Each passes
 * its nullable receiver as the first argument to the same-named top-level function, with the rest
 * of its arguments in the same order.
 */
package com.ixrovio.tmxq.utils.ext

import androidx.annotation.DrawableRes
import app.svga.SvgaLoadListener
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser

/*
 * The players of SvpExt.kt called on the url itself (url.playSvpFromUrl(view, ...)).
 */

fun String?.playSvpFromUrl(
        svpView: SVGAImageView,
        @DrawableRes placeholder: Int = 0,
        block: SvgaLoadListener? = null,
        width: Int,
        height: Int,
        showNick: Boolean = false,
        nick: String? = ""
) = com.ixrovio.tmxq.utils.ext.playSvpFromUrl(this, svpView, placeholder, block, width, height, showNick, nick)

fun String?.playSvpFromUrl(svpView: SVGAImageView, width: Int, height: Int) =
        com.ixrovio.tmxq.utils.ext.playSvpFromUrl(this, svpView, width, height)

/**
 * The defaults declared here, such as loops of -1, apply to receiver calls; the top-level function
 * receives them explicitly.
 */
fun String?.loadValue(
        svpView: SVGAImageView,
        width: Int,
        height: Int,
        showNick: Boolean = false,
        nick: String? = "",
        loops: Int = -1
) = com.ixrovio.tmxq.utils.ext.loadValue(this, svpView, width, height, showNick, nick, loops)

/**
 * Returns the Boolean of the top-level function unchanged; widthSize and heightSize default to 22
 * here.
 */
fun String?.playSvpOrImgFromUrl(
        svpView: SVGAImageView,
        @DrawableRes holder: Int = 0,
        block: ((Boolean) -> Unit)? = null,
        widthSize: Int = 22,
        heightSize: Int = 22,
        parser: SVGAParser,
        cache: HashMap<String, SVGADrawable>?
): Boolean = com.ixrovio.tmxq.utils.ext.playSvpOrImgFromUrl(this, svpView, holder, block, widthSize, heightSize, parser, cache)
