package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * 房间通知接口
 */
public interface RoomNoticeView2 extends MvpView {

    /**
     * 展示通知提示
     */
    void showNoticeTip();

    /**
     * 显示Toast提示
     *
     * @param message
     */
    void showToast(String message);
}
