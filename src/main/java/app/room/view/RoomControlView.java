package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * 控制房间接口
 */
public interface RoomControlView extends MvpView {

    /**
     * 控制开启
     */
    void onControlOpen();

    /**
     * 展示控制是否开启
     *
     * @param canControl 是否可以控制
     */
    void showControlEnabled(boolean canControl);

    /**
     * 控制关闭
     */
    void onControlClose();

    /**
     * 展示控制信息
     *
     * @param message 控制讯息
     */
    void showControlMessage(String message);

    /**
     * 关闭弹窗
     */
    @Override
    void dismissDialog();

    /**
     * 控制刷新
     */
    void onControlRefresh();
}
