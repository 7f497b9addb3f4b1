// Stand-in for NetEase NIM UIKit: tells the chat screens that a voice link of a one-to-one chat ended.
package com.netease.nim.uikit.business.session.audio;

import java.util.ArrayList;
import java.util.List;

public class P2pMicroLinkObservable {
    public interface P2pMicroLinkObserver {
        void onDismissAfterEndLinkMicro();
    }

    private final List<P2pMicroLinkObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(P2pMicroLinkObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void notifyDismissAfterEndLinkMicro() {
        List<P2pMicroLinkObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (P2pMicroLinkObserver o : copy) {
            o.onDismissAfterEndLinkMicro();
        }
    }
}
