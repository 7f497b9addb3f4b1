/*
 * Presenter with no behaviour, required by the MVP base of EmptyActivity.
 */
package com.ixrovio.tmxq.ui.launch.empty;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

public class EmptyPresenter extends BasePresenter<MvpView> {

}
