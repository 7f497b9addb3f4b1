package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.blinddate.ParticipateBlindDateBean;

import java.util.List;

/**
 * 随机交友接口
 */
public interface BlindDateView extends MvpView {

    /**
     * 随机交友开始
     */
    void onBlindDateStart();

    /**
     * 显示随机交友是否开启
     */
    void showBlindDateEnabled(boolean isEnabled);

    /**
     * 显示随机交友列表
     */
    void showBlindDateList(List<ParticipateBlindDateBean> blindDateBeanList);

    /**
     * 随机交友空了
     */
    void showBlindDateEmpty();

    /**
     * 随机交友结束
     */
    void onBlindDateEnd();

    /**
     * 重置随机交友列表
     */
    void onBlindDateReset();

    /**
     * 刷新随机交友列表
     */
    void onBlindDateRefresh();

    /**
     * 显示提示讯息
     */
    @Override
    void toast(String msg);

}
