package com.pelridor.erban.libcommon.im;

/**
 * An IM request callback that gets the answer as an IMSendResult.
 */
public interface IMMessageCallback extends ImProCallBack {

    void onSuccessPro(IMSendResult result);

    @Override
    default void onSuccessPro(ImMessageUtils response) {
        onSuccessPro(response == null || response instanceof IMSendResult
                ? (IMSendResult) response : new IMSendResult(response.getFrame()));
    }
}
