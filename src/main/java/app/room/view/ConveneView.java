/*
 * Callbacks for the one-tap convene feature: one reports its start, one shows the resulting
 * message, one shows the convened users' info.
 */
package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.ConveneUserInfo;

import java.util.List;

public interface ConveneView extends MvpView {

    /**
     * 展示一键召集后消息
     */
    void showConveneMessage(String rockMessage);

    /**
     * 显示一键召集用户信息
     */
    void showConveneUsers(List<ConveneUserInfo> conveneUserInfos);

    /**
     * 一键召集启动
     */
    void onConveneStart();

}
