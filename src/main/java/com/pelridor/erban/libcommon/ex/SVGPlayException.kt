package com.pelridor.erban.libcommon.ex

/**
 * 播放特效异常类
 */
class SVGPlayException(et: String) : java.lang.Exception(et)
