package com.lanvitor.player.lvplayer;

/**
 * @brief Player相关设置
 */
public class LinkvConfig {
    /**
     * @brief 设置播放时是否使用SCDN加速方式
     * <p>
     * 默认是true。
     */
    public boolean useSCDN = true;

    /**
     * @brief 设置用户ID，用于SCDN加速
     */
    public String uid = null;

    /**
     * @brief 设置调度服务器IP,用于SCDN加速
     */
    public String serverIP = null;

    /**
     * @brief 直播初始缓冲区间，单位毫秒
     * <p>
     * 当缓冲区间大于此值时，才开始向播放器输送视频流
     */
    public int startCacheDuration = 1000;

    /**
     * @brief 设置最大缓冲时间，单位：毫秒
     */
    public int maxCacheDuration = 0;

    /**
     * @brief 设置probesize,单位字节
     */
    public int probeSize = 0;

}
