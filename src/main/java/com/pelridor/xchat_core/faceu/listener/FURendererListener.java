package com.pelridor.xchat_core.faceu.listener;

import com.faceunity.core.enumeration.FUAIProcessorEnum;

/**
 * Description：相芯 Renderer 回调
 */
public interface FURendererListener {

    /**
     * fps和渲染周期时间回调
     *
     * @param fps          时间单位内渲染周期个数计数
     * @param renderTimeMs 渲染设置的单位时间，一般为1000ms
     */
    void onFpsChanged(double fps, double renderTimeMs);

    /**
     * AI识别数据回调
     *
     * @param type 数据回调类型 {@link FUAIProcessorEnum}
     * @param code 状态码，根据AI识别类型，大于等于1表示识别到，0表示未识别到
     */
    void onTrackStatusChanged(FUAIProcessorEnum type, int code);
}
