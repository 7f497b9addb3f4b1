package com.pelridor.erban.libcommon.im;

/**
 * The IM request callback (ImProCallBack) under the name some callers use.
 */
public interface IMProCallBack extends ImProCallBack {
}
