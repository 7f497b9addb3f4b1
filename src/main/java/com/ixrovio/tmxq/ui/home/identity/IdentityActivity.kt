/*
 * Runs the identity-verification screen. It shows the cover review state from the cached login
 * user and starts a verification run through IdentityHelper. Upload results arrive as
 * IFileCoreClient events and are checked for face similarity. A dialog then lets the user retry or
 * leave. The loading popup is created here, but IdentityHelper and its callbacks show and dismiss
 * it.
 */
package com.ixrovio.tmxq.ui.home.identity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.impl.LoadingPopupView
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.file.IFileCoreClient
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.ui.me.personal.UploadAvatarActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import app.binding.IdentityActivityBinding
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup

class IdentityActivity : BaseActivity() {

    companion object

    /**
     * Read from the launching intent and passed to VerifyResultDialog to choose how the result is
     * presented.
     */
    private var verifyForLive: Boolean = false

    /**
     * The first access inflates the layout and sets it as the content view through
     * BindingInflater, so when binding is first touched decides when the screen gets its views.
     */
    private val binding by lazy(BindingInflater(this))

    private var userInfo: UserInfo? = null
    /**
     * Public for reading so IdentityHelper's callbacks can show and dismiss it; it stays null
     * until startVerification builds it.
     */
    var loadingPopup: LoadingPopupView? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        verifyForLive = intent.getBooleanExtra("KEY_VERIFY_FOR_LIVE", false)
        // With no core or no cached user, onCreate returns before any content view or title bar is
        // set.
        userInfo = CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo ?: return
        // Inflating the binding sets the content view, so it has to happen before the title bar is set up
        val viewBinding = binding
        initTitleBar(getString(R.string.verify))
        if (XChatApplication.isNightMode()) {
            titleBar?.setCommonBackgroundColor(Color.parseColor("#12121F"))
            window?.statusBarColor = Color.parseColor("#12121F")
            titleBar.setTitleColor(Color.WHITE)
        } else {
            titleBar?.setCommonBackgroundColor(Color.WHITE)
            window?.statusBarColor = Color.WHITE
        }
        // The light status-bar flag is added only in day mode, so dark icons sit on the white bar;
        // night mode keeps light icons on the dark bar.
        with(window) {
            decorView.systemUiVisibility =
                if (XChatApplication.isNightMode()) View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        with(viewBinding) {
            tvUploadCover.clickSkip {
                openUploadAvatar()
            }
            tvVerification.clickSkip {
                startVerification()
            }
            tvDesc.movementMethod = ScrollingMovementMethod.getInstance()

            // Cover states -1 and 2 invite an upload, 0 shows under review and 1 shows completed;
            // null or any other value leaves the layout's default text.
            when (userInfo?.userAvatarState) {
                -1, 2 -> tvUploadCover.text = getString(R.string.upload_cover)
                0 -> tvUploadCover.text = getString(R.string.cover_under_review)
                1 -> tvUploadCover.text = getString(R.string.cover_review_completed)
            }
        }
    }

    private fun openUploadAvatar() {
        startActivity(Intent(this, UploadAvatarActivity::class.java))
    }

    private fun startVerification() {
        // A new popup is built on every tap, replacing the previous one; dismissing on outside
        // touch is disabled so the user cannot skip the wait.
        loadingPopup = XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .asLoading(getString(R.string.verifing_please_wait))
        // The cover state defaults to -1 when no user is cached, which makes the status check ask
        // for a cover upload.
        IdentityHelper.checkVerifyStatus(
            activity = this, status = userInfo?.userAvatarState ?: -1
        )
    }

    /**
     * Receives the uploaded photo's URL and sends it for face comparison; the outcome comes back
     * through the lambda to handleUploadResult.
     */
    @CoreEvent(coreClientClass = IFileCoreClient::class)
    fun onUpload(photoUrl: String) {
        IdentityHelper.checkFaceSimilarity(activity = this, photoUrl = photoUrl) { isSuccess ->
            handleUploadResult(isSuccess)
        }
    }

    /**
     * The loading popup shown for the upload is closed so the screen is not left blocked.
     */
    @CoreEvent(coreClientClass = IFileCoreClient::class)
    fun onUploadFail(photoUrl: String) {
        loadingPopup?.dismiss()
    }

    private fun handleUploadResult(isSuccess: Boolean) {
        if (isSuccess) {
            // The success value 2 is published under the face-verify key from lifecycleScope, so
            // the send is bound to this activity's lifecycle.
            lifecycleScope.launch {
                FlowBus.with<Int>("KEY_FACE_VERIFY_RESULT").send(2)
            }
        }
        // The dialog appears for both outcomes; its confirm flag decides whether verification
        // restarts or the screen closes.
        VerifyResultDialog.show(
            this,
            isSuccess,
            verifyForLive,
            block = { confirm ->
                handleVerifyResult(confirm)
            })
        if (!isSuccess) {
            binding.tvVerification.text = getString(R.string.continue_verify)
        } else {
            binding.tvVerification.text = getString(R.string.continue_withdraw)
        }
    }

    /**
     * Confirming starts another verification run and reuses the last built popup; declining
     * finishes the activity.
     */
    private fun handleVerifyResult(confirm: Boolean) {
        if (confirm) {
            IdentityHelper.startVerify(this)
            loadingPopup?.setTitle(getString(R.string.verifing_please_wait))
            loadingPopup?.show()
        } else {
            finish()
        }
    }

    /**
     * Serves as the lazy initializer. It calls the binding's static inflate(LayoutInflater) by
     * reflection, so the receiver passed to invoke is null. It then installs the root view before
     * returning the binding.
     */
    private class BindingInflater(private val activity: Activity) :
        () -> IdentityActivityBinding {
        override fun invoke(): IdentityActivityBinding {
            val bindingClass = IdentityActivityBinding::class.java
            val inflateMethod =
                bindingClass.getMethod("inflate", android.view.LayoutInflater::class.java)
            val binding = inflateMethod.invoke(
                null,
                activity.layoutInflater
            ) as IdentityActivityBinding
            activity.setContentView(binding.root)
            return binding
        }
    }

}
