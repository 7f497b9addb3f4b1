// Stand-in for NetEase NIM UIKit: hears of text the @mention watcher adds or removes.
package com.netease.nim.uikit.business.ait;

public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
