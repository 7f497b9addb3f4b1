/*
 * MVP view contract that shows a ConveneUserInfo list, an error message, or an empty state.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.ConveneUserInfo;

import java.util.List;

public interface ConveneView extends MvpView {

    void showConveneUsers(List<ConveneUserInfo> list);

    void showConveneError(String message);

    void onConveneEmpty();
}
