package com.ixrovio.tmxq.ui.me.personal;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.BaseMvpPresenter;

/**
 * Declares no members of its own; the view is any MvpView.
 */
public final class UserAvatarPresenter extends BaseMvpPresenter<MvpView> {
}
