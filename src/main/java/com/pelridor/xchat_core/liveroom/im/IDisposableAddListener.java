package com.pelridor.xchat_core.liveroom.im;

/**
 * 标记接口，无方法。
 */
public interface IDisposableAddListener {

}
