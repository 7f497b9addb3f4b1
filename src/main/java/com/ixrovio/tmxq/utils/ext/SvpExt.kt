/*
 * Loads SVGA animations from URLs into SVGAImageView. When a nick is to be shown, the helpers use
 * the view's load extension and fill the "nick" dynamic text slot. Otherwise they decode with the
 * shared SVGAParser, and a WeakSvgaCallback delivers the result to the view and the listener. An
 * empty url clears the view, shows a placeholder or simply returns, depending on the helper.
 * playMicViewFromUrl stores the url in the view's tag so that a repeated url restarts the existing
 * drawable instead of decoding again. playSvpOrImgFromUrl falls back to loading the url as an
 * ordinary image when parsing fails or throws.
 */
package com.ixrovio.tmxq.utils.ext

import android.text.Layout
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes

import com.opensource.svgaplayer.SVGATextStyle

import com.bumptech.glide.Glide
import com.qualerix.library_utils.log.LogUtil
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGAConfig
import com.tencent.bugly.crashreport.CrashReport
import com.ixrovio.tmxq.XChatApplication

import app.svga.SvgaLoadListener
import app.svga.WeakSvgaCallback

import java.net.URL

import utils.FileNameUtil

/**
 * 播放麦位
 */
fun playMicSvg(
        url: String?,
        svpView: SVGAImageView,
        block: SvgaLoadListener,
        width: Int,
        height: Int,
        showNick: Boolean = false,
        nick: String? = ""
) {
    if (TextUtils.isEmpty(url)) {
        // Resource id 0 clears whatever image the view was showing.
        svpView.setImageResource(0)
        return
    }
    // Elvis binds tighter than the comparison, so this reads (nick?.length ?: 0) > 0. A null or
    // empty nick takes the parser path.
    if (showNick && nick?.length ?: 0 > 0) {
        svpView.load(url, SVGAConfig(width, height, true)) {
            // Fills the "nick" slot with white text (color int -1) at size 14, on one centered
            // line that scrolls as a marquee when too long.
            setDynamicText("nick", SVGATextStyle(nick, 14f, textColor = -1, maxLines = 1,
                    alignment = Layout.Alignment.ALIGN_CENTER, ellipsize = TextUtils.TruncateAt.MARQUEE))
        }
    } else {
        val parser = SVGAParser.shareParser()
        val callback = WeakSvgaCallback(svpView, block)
        // The parser is null-checked, so when no shared parser exists nothing is decoded and the
        // listener is never called.
        parser?.decodeFromURL(URL(url), SVGAConfig(width, height, true), callback, null)
    }

}

/**
 * 播放礼物
 */
fun playSvpFromUrl(
        url: String?,
        svpView: SVGAImageView,
        @DrawableRes placeholder: Int = 0,
        block: SvgaLoadListener? = null,
        width: Int,
        height: Int,
        showNick: Boolean = false,
        nick: String? = ""
) {
    if (TextUtils.isEmpty(url)) {
        // With the default placeholder of 0, an empty url just clears the view.
        svpView.setImageResource(placeholder)
        return
    }
    if (showNick && nick?.length ?: 0 > 0) {
        svpView.load(url, SVGAConfig(width, height)) {
            setDynamicText("nick", SVGATextStyle(nick, 14f, textColor = -1, maxLines = 1,
                    alignment = Layout.Alignment.ALIGN_CENTER, ellipsize = TextUtils.TruncateAt.MARQUEE))
        }
    } else {
        SVGAParser.shareParser()?.decodeFromURL(URL(url), SVGAConfig(width, height),
                WeakSvgaCallback(svpView, block), null)
    }

}

// Plays at the animation's own size, with no listener.
fun playSvpFromUrl(url: String?, svpView: SVGAImageView) = playSvpFromUrl(url, svpView, 0, 0)

// 播放动画，没有回调监听
fun playSvpFromUrl(
        url: String?,
        svpView: SVGAImageView,
        width: Int,
        height: Int
) = playSvpFromUrl(url, svpView, 0, null, width, height)

// 播放动画
fun playSvpFromUrlClear(
        url: String?,
        svpView: SVGAImageView,
        width: Int,
        height: Int
) {
    // Unlike the helpers above, there is no empty-url check; the url goes straight to load.
    svpView.load(url, SVGAConfig(width, height))
}

fun playMicViewFromUrl(
        url: String?,
        svgaImageView: SVGAImageView,
        width: Int,
        height: Int
) {
    if (TextUtils.isEmpty(url)) {
        return
    }
    // 同一地址且已有动画时直接重新播放
    val go = if (url == svgaImageView.tag && svgaImageView.drawable != null) {
        svgaImageView.visibility = View.VISIBLE
        svgaImageView.startAnimation()
        LogUtil.d("playMicViewFromUrl startAnimation")
        true
    } else {
        false
    }
    if (go) return

    // The tag is set before decoding starts, but the drawable is still null until decoding
    // completes. So a second call with the same url in that window decodes again.
    svgaImageView.tag = url
    val parser = SVGAParser.shareParser()
    LogUtil.d("playMicViewFromUrl decodeFromURL111:${svgaImageView.tag == url}")
    LogUtil.d("playMicViewFromUrl decodeFromURL222:${svgaImageView.drawable != null}")
    LogUtil.d("playMicViewFromUrl decodeFromURL333:${!svgaImageView.isAnimating}")
    parser?.decodeFromURL(
            URL(url),
            SVGAConfig(width, height),
            WeakSvgaCallback(svgaImageView, null),
            null
    )
}

// 加载动画，需要时在 "nick" 位置显示昵称
fun loadValue(
        url: String?,
        svpView: SVGAImageView,
        width: Int,
        height: Int,
        showNick: Boolean = false,
        nick: String? = "",
        loops: Int = -1
) {
    // On an empty url the view keeps its current content, unlike playMicSvg, which clears it.
    if (TextUtils.isEmpty(url)) {
        return
    }
    if (showNick && nick?.length ?: 0 > 0) {
        svpView.load(url, SVGAConfig(width, height, true, loops = loops)) {
            setDynamicText("nick", SVGATextStyle(nick, 14f, textColor = -1, maxLines = 1,
                    alignment = Layout.Alignment.ALIGN_CENTER, ellipsize = TextUtils.TruncateAt.MARQUEE))
        }
    } else {
        svpView.load(url, SVGAConfig(width, height, true, loops = loops))
    }
}

fun playSvpOrImgFromUrl(
        url: String?,
        svpView: SVGAImageView,
        @DrawableRes holder: Int = 0,
        block: ((Boolean) -> Unit)? = null,
        widthSize: Int = 22,
        heightSize: Int = 22,
        parser: SVGAParser,
        cache: HashMap<String, SVGADrawable>?
): Boolean {
    if (TextUtils.isEmpty(url)) {
        return false
    }
    try {
        parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                svpView.apply {
                    // The size is applied only when the view already has layout params. Widths and
                    // heights are converted from dp, and reassigning layoutParams requests a new
                    // layout.
                    layoutParams?.let {
                        it.width = widthSize.dp2px()
                        it.height = heightSize.dp2px()
                        layoutParams = it
                    }
                    setImageDrawable(drawable)
                    startAnimation()
                    block?.invoke(true)
                    // Only successful parses are cached, keyed by the file name taken from the
                    // url.
                    cache?.put(FileNameUtil.getFileName(url), drawable)
                }
            }

            // 解析失败时按普通图片加载
            override fun onError() {
                block?.invoke(false)
                svpView.layoutParams?.apply {
                    // The fallback image takes its own size.
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                loadImage(url, svpView, holder)
                LogUtil.e("SVGUtil", " parse error")
            }
        }, null)
        return true
    } catch (e: Exception) {
        // This path repeats the onError fallback, then reports the exception to Bugly and clears
        // Glide's memory cache.
        block?.invoke(false)
        svpView.layoutParams?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        loadImage(url, svpView, holder)
        LogUtil.e("SVGUtil", e.message)
        CrashReport.postCatchedException(
                Exception("playSvpOrImgFromUrl OutOfMemoryError:" + e.message + "&giftUrl:$url")
        )
        Glide.get(XChatApplication.getInstance()).clearMemory()
        return false
    }
}

/**
 * Shows and plays the headwear animation when it is to be visible and has a url; otherwise the
 * view is hidden and stopped.
 */
fun SVGAImageView?.loadByListValue(url: String?, visible: Boolean = false) {
    // A null receiver makes the call a no-op.
    if (this == null) {
        return
    }
    if (visible && !url.isNullOrEmpty()) {
        this.visibility = View.VISIBLE
        playSvpFromUrl(url, this)
    } else {
        this.visibility = View.GONE
        this.stopAnimation(true)
    }
}
