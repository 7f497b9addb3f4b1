package com.ixrovio.tmxq.ui.home.presenter;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.xchat_core.liveroom.im.model.bean.NewChannelHomeModel;

public class NewChannelHomePresenter extends BasePresenter<Object> {

    /**
     * Holds only a model instance. The view type is left as Object.
     */
    private NewChannelHomeModel model = new NewChannelHomeModel();

}
