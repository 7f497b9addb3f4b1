package com.pelridor.erban.libcommon.im;

/**
 * Result of an IM socket request: the parsed answer frame, or the error.
 */
public interface ImProCallBack {
    void onSuccessPro(ImMessageUtils response);

    void onError(int code, String error);
}
