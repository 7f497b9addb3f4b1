package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * 语音房页面基础接口
 */
public interface RoomBaseView extends MvpView {

}
