/*
 * Empty presenter, bound to PopularGiftView through its CreatePresenter annotation.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.populargift;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

public class PopularGiftPresenter extends BasePresenter<MvpView> {

}
