// Stand-in for NetEase NIM SDK: an event listener registered through the observe services.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
