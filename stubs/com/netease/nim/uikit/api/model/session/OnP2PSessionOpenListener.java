// Stand-in for NetEase NIM UIKit: hears that a one-to-one chat was opened.
package com.netease.nim.uikit.api.model.session;

public interface OnP2PSessionOpenListener {
    void onP2PSessionOpened(String account);
}
