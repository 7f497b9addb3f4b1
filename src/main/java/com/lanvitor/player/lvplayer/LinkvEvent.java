package com.lanvitor.player.lvplayer;

/**
 * Plain int event codes, consecutive from 0 to 5; compare against these constants rather than raw
 * numbers.
 */
public class LinkvEvent {
    //播放器事件
    /** < @~english   player is prepared
     * @~chinese   播放器准备好了
     */
    public static final int PlayEventPrepared = 0;
    /** < @~english   first audio is render
     * @~chinese   首帧音频已经渲染
     */
    public static final int PlayEventFirstAudioRender = 1;
    /** < @~english   first video start
     * @~chinese   首帧视频已经渲染
     */
    public static final int PlayEventFirstRenderedStart = 2;
    /** < @~english   stream play finished
     * @~chinese   流的播放结束
     */
    public static final int PlayEventCompletion = 3;
    /** < @~english   the player  start to buffer while video is not smooth
     * @~chinese   播放器开始缓冲
     */
    public static final int PlayEventLoadingStart = 4;
    /** < @~english   the player  finished the buffer
     * @~chinese   播放器结束缓冲
     */
    public static final int PlayEventLoadingEnd = 5;
}
