/*
 * Holds one snapshot of playback quality figures that LinkvPlayer fills in field by field, plus a
 * stall counter driven by buffering start and end events. Stall timing uses
 * SystemClock.elapsedRealtime, and a positive mLastBufferingStartTime marks a stall in progress.
 * clear resets only the stall fields and leaves the other figures as last written.
 */
package com.lanvitor.player.lvplayer;

import android.os.SystemClock;

import java.text.DecimalFormat;

public class PlayQosInfo {

    /**
     * 渲染fps
     */
    public double vrndFps;

    /**
     * 解码fps
     */
    public double vdecFps;

    /**
     * 当前播放速率（kb/s）
     */
    public long vkbps;

    /**
     * 延迟，单位 ms
     */
    public int delay;

    /**
     * 纪录卡顿的次数,首帧不算卡顿
     */
    public int blockCnt;

    /**
     * 直播时卡顿总时长 单位:milliseconds
     */
    public int blockTime;

    /**
     * 准备阶段耗时
     */
    public long preparedTime;

    /**
     * 首帧渲染耗时
     */
    public long firstFrameTime;

    /**
     * 丢包率
     */
    public long pktLostRate;

    /**
     * 总丢包
     */
    public long pktRecvLossTotal;

    /**
     * 视频宽度
     */
    public int width;

    /**
     * 视频高度
     */
    public int height;

    /**
     * 音频Cache大小（Ms)
     */
    public long aCacheTime;

    /**
     * 音频Cache包数
     */
    public long aCachePkt;

    /**
     * 音频Cache大小
     */
    public long aCacheSize;

    /**
     * 视频Cache大小（Ms)
     */
    public long vCacheTime;

    /**
     * 视频Cache包数
     */
    public long vCachePkt;

    /**
     * 视频Cache大小
     */
    public long vCacheSize;

    /**
     * 当前播放的url
     */
    public String url;

    /**
     * 当前播放的server ip（网络域名对应的服务器的ip)
     */
    public String serverIp;

    /**
     * 网络rtt
     */
    public int rtt;

    /**
     * mLastBufferingStartTime>0表示正在buffering
     */
    public long mLastBufferingStartTime;

    public void playStart() {
    }

    public void clear() {
        blockCnt = 0;
        blockTime = 0;
        mLastBufferingStartTime = 0;
    }

    public void bufferingStart() {
        // A second start without an end first closes the open interval, so its time is counted and
        // each start adds exactly one to blockCnt. For example, a start at 1000 followed by
        // another at 1400 adds 400 to blockTime and leaves blockCnt at 2.
        if (mLastBufferingStartTime > 0) {
            bufferingEnd();
        }
        mLastBufferingStartTime = SystemClock.elapsedRealtime();
        blockCnt++;
    }

    public void bufferingEnd() {
        // With no open interval this does nothing, so a stray end event is ignored.
        if (mLastBufferingStartTime > 0) {
            long duration = SystemClock.elapsedRealtime() - mLastBufferingStartTime;
            // The compound assignment narrows the long duration into the int total.
            blockTime += duration;
            mLastBufferingStartTime = 0;
        }
    }

    @Override
    public String toString() {
        // The pattern prints two decimals and drops the leading zero below one; for example, 0.5
        // prints as .50 and 29.97 as 29.97.
        DecimalFormat df = new DecimalFormat("#.00");
        return "serverIp:" + serverIp + "\n w:" + width + " h:" + height + "\n"
                + "prepared:" + preparedTime + " ms，"
                + " firstFrame:" + firstFrameTime + " ms," + "pktLoss:" + pktRecvLossTotal + "\n"
                + "blockcnt:" + blockCnt + " blocktime:" + blockTime + "\n"
                + "CACHE:" + "A = " + aCacheTime + " ms, " + aCachePkt + " packets, " + aCacheSize + " bytes\n"
                + "CACHE:" + "V = " + vCacheTime + " ms, " + vCachePkt + " packets, " + vCacheSize + " bytes\n"
                + "FPS(Decode/Output) = " + df.format(vdecFps) + " / " + df.format(vrndFps) + '\n'
                + "Speed = " + vkbps + "kbps\n"
                + "Delay = " + delay + "ms\n";
    }
}
