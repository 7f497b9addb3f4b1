/*
 * Handler bound to a caller-supplied Looper whose dispatch swallows every Exception and Error
 * raised while a message or callback is handled, so one failing message does not stop the looper.
 */
package com.pelridor.erban.libcommon.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MicroApplyListView extends Handler {
    public MicroApplyListView(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Anything thrown while handling the message is swallowed
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {

        } catch (Error e) {

        }
    }
}
