package app.room.view;

import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;

import java.util.List;

/**
 * 等待排序队列接口
 */
public interface RoomQueueSortView extends RoomView {

    /**
     * 展示排序对话框
     */
    @Override
    void showBlindDateSortDialog();

    /**
     * 展示队列消费信息
     *
     * @param isVaild
     * @param score
     * @param avatars
     */
    void showQueueConsumeInfo(boolean isVaild, String score, List<RoomConsumeInfo> avatars);
}
