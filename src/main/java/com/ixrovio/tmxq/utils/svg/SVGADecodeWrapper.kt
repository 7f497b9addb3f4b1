/*
 * Holds the settings and result lambdas that the decode DSL reads; every lambda defaults to a
 * no-op, so callbacks left unset are simply skipped.
 */
package com.ixrovio.tmxq.utils.svg

import com.opensource.svgaplayer.SVGAVideoEntity

import java.io.File

class SVGADecodeWrapper {
    /** 需要解码资源的名字 **/
    var assetsName: String? = null
    /** 是否启动播放回调 **/
    var playEnabled: Boolean = false
    /** 完成回调 **/
    var completeCallback: (SVGAVideoEntity) -> Unit = {}
    /** 播放时的回调 **/
    var playCallback: (List<File>) -> Unit = {}
    /** 失败回调 **/
    var errorCallback: (String) -> Unit = {}
}
