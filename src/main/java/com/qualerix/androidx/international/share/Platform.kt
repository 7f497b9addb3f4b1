/*
 * Holds share state: the chosen platform, starting at Facebook, and a delegate, ShareDialog and
 * CallbackManager kept through Wrapper property delegates.
 */
package com.qualerix.androidx.international.share

import com.facebook.CallbackManager
import com.facebook.share.widget.ShareDialog
import app.util.Wrapper
import kotlin.LazyThreadSafetyMode

internal class Platform {
    private var currentPlatform = PlatformName.Facebook
    private var _delegate by Wrapper<PlatformActionDelegate>()
    private var _shareDialog by Wrapper<ShareDialog>()
    private var _callBackManager by Wrapper<CallbackManager>()

    companion object {
        // Built on first access only; SYNCHRONIZED lets concurrent first reads get one instance.
        private val holder: Platform by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Platform()
        }
    }
}
