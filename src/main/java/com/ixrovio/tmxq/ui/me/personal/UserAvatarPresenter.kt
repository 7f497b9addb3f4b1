/*
 * Empty presenter extending BaseMvpPresenter with an Any view type.
 */
package com.ixrovio.tmxq.ui.me.personal

import com.pelridor.xchat_core.BaseMvpPresenter

class UserAvatarPresenter : BaseMvpPresenter<Any>() {
}
