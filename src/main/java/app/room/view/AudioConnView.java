package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.AudioConnReqInfo;

/**
 * 连麦接口
 */
public interface AudioConnView extends MvpView {

    /**
     * 展示连麦信息
     *
     * @param applyStatus 连麦状态
     */
    void showApplyStatus(AudioConnReqInfo.ApplyStatus applyStatus);

    /**
     * 关闭连麦申请弹框
     */
    void onApplyClosed();

    /**
     * 开始连麦了
     */
    void onAudioConnStart();

    /**
     * 显示提示讯息
     */
    @Override
    void toast(String msg);

}
