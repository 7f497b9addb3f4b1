// Stand-in for NetEase NIM UIKit: the one place where the voice-link observers of the chat screens are kept.
package com.netease.nim.uikit.business.session.audio;

public class P2pMicroLinkHelper {
    private static final P2pMicroLinkObservable OBSERVABLE = new P2pMicroLinkObservable();

    public static void registerObserver(P2pMicroLinkObservable.P2pMicroLinkObserver observer) {
        OBSERVABLE.registerObserver(observer, true);
    }

    public static void unregisterObserver(P2pMicroLinkObservable.P2pMicroLinkObserver observer) {
        OBSERVABLE.registerObserver(observer, false);
    }

    /** Called when a voice link ends, so the chat shown over a room closes. */
    public static void notifyDismissAfterEndLinkMicro() {
        OBSERVABLE.notifyDismissAfterEndLinkMicro();
    }
}
