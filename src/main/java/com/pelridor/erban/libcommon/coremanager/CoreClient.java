package com.pelridor.erban.libcommon.coremanager;

/**
 * 核心事件接口<br>
 * 用于接收事件的对象,除了必须注册自身实现的interface以外,还可以<br>
 * 在方法中,使用注解的方式,声明依赖调用指定的事件<br>
 */
public interface CoreClient {
}
