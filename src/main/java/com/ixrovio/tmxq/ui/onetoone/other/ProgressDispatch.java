/*
 * Holds one static notifyStart hook whose empty body never touches the listener.
 */
package com.ixrovio.tmxq.ui.onetoone.other;

public final class ProgressDispatch {

    public static void notifyStart(ProgressListener listener) {
    }

}
