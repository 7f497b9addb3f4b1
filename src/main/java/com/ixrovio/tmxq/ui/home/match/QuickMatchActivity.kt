package com.ixrovio.tmxq.ui.home.match

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.binding.ActivityQuickMatchBinding
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.ixrovio.tmxq.utils.ext.isNull
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.ui.home.match.viewmodel.MatchViewModel

/**
 * Picks the female or male match component from the cached login user's gender and drives its
 * lifecycle. Any component work is cancelled on finish and disposed on destroy.
 */
class QuickMatchActivity : BaseActivity() {
    companion object {
        private const val KEY_AUTO_MATCHING = "KEY_AUTO_MATCHING"
    }

    private var matchComponent: MatchComponent? = null
    private var autoMatching = false

    // Inflates the binding reflectively and makes its root the content view
    private val binding: ActivityQuickMatchBinding by lazy {
        // First access replaces the content view set in onCreate with this binding's root. That
        // happens in initMatchComponent, when a component is built.
        val inflated = ActivityQuickMatchBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityQuickMatchBinding
        setContentView(inflated.root)
        inflated
    }
    private val viewModel: MatchViewModel by viewModels()

    override fun finish() {
        super.finish()
        // Runs after super.finish(), so any match still running is cancelled whenever the screen
        // closes through finish.
        matchComponent?.cancelMatch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_match)
        // Without the extra this is false, so the component starts not ready and initView is
        // skipped.
        autoMatching = intent.getBooleanExtra(KEY_AUTO_MATCHING, false)
        initMatchComponent()
    }

    @CoreEvent(coreClientClass = IUserClient::class)
    fun onCurrentUserInfoUpdate(userInfo: UserInfo?) {
        if (userInfo == null) return
        // The cached login user is bound, not the passed userInfo; a null userInfo only skips the
        // rebind.
        val cacheLoginUserInfo = CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo
        matchComponent?.bindUserInfo(cacheLoginUserInfo!!)
    }

    private fun initMatchComponent() {
        // Without a cached login user no component is built, so every later matchComponent call
        // does nothing.
        val cacheLoginUserInfo =
            CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo ?: return
        // Gender 2 gets the female flow, everyone else the male one
        val femaleGender = cacheLoginUserInfo.gender.takeIf { it == 2 }?.also {
            matchComponent = FemaleMatchComponent(binding = binding, viewModel = viewModel)
        }
        if (femaleGender.isNull()) {
            matchComponent = MaleMatchComponent(binding = binding, viewModel = viewModel)
        }
        // Ready state and user are set before start, so the component starts with both in place.
        matchComponent?.setReady(matching = autoMatching)
        matchComponent?.bindUserInfo(cacheLoginUserInfo)
        matchComponent?.start()
        matchComponent?.startMeteorAnimation()
        if (autoMatching) {
            matchComponent?.initView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        matchComponent?.dispose()
    }
}
