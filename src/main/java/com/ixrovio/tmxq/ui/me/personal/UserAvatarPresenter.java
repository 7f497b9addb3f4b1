package com.ixrovio.tmxq.ui.me.personal;

import com.pelridor.xchat_core.BaseMvpPresenter;

/**
 * Declares no members of its own; the view type is left as Object.
 */
public final class UserAvatarPresenter extends BaseMvpPresenter<Object> {
}
