package app.room.view;

import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;

import java.util.List;

/**
 * 等待队列接口
 */
public interface RoomQueueView extends RoomView {

    /**
     * 队列为空
     */
    void onQueueEmpty();

    /**
     * 展示消费信息
     *
     * @param isVaild        是否有效
     * @param consumeInfoLis 消费信息列表
     */
    void showConsumeInfo(boolean isVaild, String leftDrawUrl, List<RoomConsumeInfo> consumeInfoLis);

    /**
     * 消费结果
     *
     * @param isSuccess 是否成功
     */
    void onConsumeResult(boolean isSuccess, long score, boolean isOpenFunc);

    /**
     * 队列刷新
     */
    void onQueueRefresh();
}
