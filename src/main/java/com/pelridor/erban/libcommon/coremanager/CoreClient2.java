package com.pelridor.erban.libcommon.coremanager;

// Core 模块回调的标记接口，实现类通过 CoreNotifier 注册并接收通知。
public interface CoreClient2 {

}
