/*
 * Lets the logged-in user pick, upload and track review of a profile cover. Tapping the cover
 * checks storage or media permission and picks an image into cropPath; a result with request code
 * 6709 uploads that path through IFileCore, then submits the returned URL as avatar and liveCover
 * through IUserCore. isUploading marks a pending upload, so the next user-info update closes the
 * loading dialog and shows the new cover. liveCoverUrl, once set, is copied into the cached user
 * on later updates. refreshAvatarState redraws the cover and review label from the cached
 * userAvatarState.
 */
package com.ixrovio.tmxq.ui.me.personal

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import com.ixrovio.tmxq.binding.ActivityUploadAvatarBinding
import com.pelridor.erban.libcommon.listener.ResultCallback
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.utils.ext.isNull
import com.pelridor.xchat_core.file.IFileCore
import com.pelridor.xchat_core.flow.EventMessage
import com.pelridor.xchat_core.flow.observe
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.UserCoreImpl
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.base.permission.PermissionUtils
import com.ixrovio.tmxq.utils.ImagePicker
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible
import java.io.File

class UploadAvatarActivity : BaseActivity() {

    companion object {

    }

    /**
     * Set right after the upload call starts; the first user-info update while it is true is
     * handled as the upload's completion and clears it.
     */
    private var isUploading = false
    /**
     * Checked in onCoverClick; onCreate swaps in READ_MEDIA_IMAGES on API 33 and later.
     */
    private var permissions =
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * Inflating also calls setContentView, so the first access decides when the layout is
     * attached.
     */
    private val binding by lazy {
        ActivityUploadAvatarBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    /**
     * Empty until showCover runs; while non-empty, user-info updates and 1400 failure events copy
     * it into the cached user's liveCover.
     */
    private var liveCoverUrl = ""

    /**
     * 裁剪路径
     */
    private var cropPath: String = ""

    /**
     * URL from the last successful upload, shown by onCurrentUserInfoUpdate once the profile
     * update comes back.
     */
    private var uploadedUrl = ""

    /**
     * 上传头像
     */
    private fun uploadAvatar(path: String?) {
        // A null path returns before the loading dialog is shown.
        if (path == null) return
        dialogManager.showLoading()
        val fileCore = CoreNotifier.getCore(IFileCore::class.java)
        fileCore?.upload(File(path), object : ResultCallback<String> {
            override fun onSuccess(result: String?) {
                // An empty returned URL submits no profile update.
                if (!result.isNullOrEmpty()) {
                    uploadedUrl = result
                    val loginUser = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
                    val userInfo = UserInfo().apply {
                        // With no cached login user the update is built for uid 0; the same URL
                        // becomes both avatar and liveCover.
                        uid = loginUser?.uid ?: 0
                        avatar = result
                        liveCover = result
                    }
                    CoreNotifier.getCore(IUserCore::class.java).requestUpdateUserInfo(userInfo)
                }
            }

            override fun onFail(code: Int, msg: String?) {
                toast(getString(R.string.upload_failed))
                dialogManager.dismissLoading()
            }
        })
        isUploading = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d("UploadAvatarActivity", "->requestCode=$requestCode resultCode=$resultCode")
        // Only request code 6709 with RESULT_OK uploads, using whichever cropPath the picker
        // callback last stored.
        if (6709 == requestCode && resultCode == RESULT_OK) {
            uploadAvatar(cropPath)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 33, reading images needs READ_MEDIA_IMAGES instead of the external-storage
        // pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }
        // Touches the lazy binding so the content view is set before the title bar and status bar
        // are styled.
        binding
        initBlackArrowTitleBar(getString(R.string.edit))
        titleBar?.setCommonBackgroundColor(Color.WHITE)
        window?.statusBarColor = Color.WHITE
        val decorView = window.decorView
        // Lays the content out behind the status bar and switches to dark status-bar icons to suit
        // the white bar set above.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding.cover.clickSkip { onCoverClick() }
        binding.desc.text = Html.fromHtml(getString(R.string.please_upload_a_clear_and_beautiful_photo_of_yourself))
        refreshAvatarState()
        CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo?.takeIf { it.isGirl }?.let {
            //仅为女生的时候才展示相册入口
            binding.album.visible()
            binding.album.clickSkip { openAlbum() }
        }
        // Fail events go to onUpdateUserInfoFail, which acts only on key 1400.
        observe<EventMessage>("KEY_UPDATE_USER_INFO_FAIL") { onUpdateUserInfoFail(it) }
        observe<String>("KEY_NOTIFY_CHANGE_AVATAR") { refreshCover(it) }
        CoreNotifier.getCore(IUserCore::class.java)?.requestUserInfo(CoreNotifier.getCore(IAuthCore::class.java).currentUid)
    }

    @CoreEvent(coreClientClass = IUserClient::class)
    fun onCurrentUserInfoUpdate(loginUser: UserInfo?) {
        if (loginUser == null) return
        val cacheLoginUserInfo = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
        // Once showCover has set liveCoverUrl, every update marks the cached state 1 and copies
        // liveCoverUrl.
        if (liveCoverUrl.isNotEmpty()) {
            cacheLoginUserInfo?.userAvatarState = 1
            cacheLoginUserInfo?.liveCover = liveCoverUrl
        }
        refreshAvatarState()
        // Updates arriving without a pending upload stop after redrawing the state.
        if (!isUploading) return
        isUploading = false
        toast(getString(R.string.uplaod_success_wait_jud))
        dialogManager.dismissLoading()
        CoreNotifier.getCore(IUserCore::class.java)?.requestUserInfo(
            CoreNotifier
                .getCore(IUserCore::class.java)?.cacheLoginUserInfo?.uid ?: 0
        )
        // Sets liveCoverUrl, so from now on every update marks the cached user as state 1.
        showCover(uploadedUrl)
    }

    private fun showCover(url: String) {
        liveCoverUrl = url
        binding.cover.loadImage(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requests the cached user's info again on exit, falling back to uid 0 when none is
        // cached.
        CoreNotifier.getCore(IUserCore::class.java)?.requestUserInfo(
            CoreNotifier
                .getCore(IUserCore::class.java)?.cacheLoginUserInfo?.uid ?: 0
        )
    }

    @CoreEvent(coreClientClass = IUserClient::class)
    fun onRequestUserInfoUpdateError(error: String) {
        toast(error)
        dialogManager.dismissLoading()
    }

    override fun onPermissionsAllGranted() {
        super.onPermissionsAllGranted()
        // After a full grant the picker opens at once, without a second tap on the cover.
        ImagePicker.pickImages(this) { applyPermittedCropPath(it) }
    }

    private fun applyPermittedCropPath(data: String) {
        val uri = data.takeIf { it.isNotEmpty() } ?: return
        cropPath = uri
    }

    private fun refreshAvatarState() {
        // Prefers the core's cached login user; without the core it reads the saved account and
        // looks up its cached info, returning early when no account is saved.
        val userInfo = if (CoreNotifier.getCore(IUserCore::class.java) != null) {
            CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
        } else {
            val currentAccountInfo = DemoCache.readCurrentAccountInfo()
            if (currentAccountInfo == null) {
                LogUtil.i("UploadAvatarActivity", "current account is null")
                return
            }
            //无法获得当前用户 请等待完成登录流程
            UserCoreImpl().getCacheUserInfoByUid(
                currentAccountInfo!!.uid
            )
        }

        userInfo?.let {
            LogUtil.d("ivCover userAvatarState===${userInfo.userAvatarState}")
            // State -1 hides the label and shows the plus sign; failedState is then non-null, so
            // the cover load below is skipped.
            val failedState = userInfo.userAvatarState.takeIf { it == -1 }?.let {
                binding.state.gone()
                binding.plus.visible()
                return@let it
            }
            // Other states load an image: state 0 shows lastUserAvatar and any other value
            // liveCover, e.g. state 2 loads liveCover and gets the pass label below.
            if (failedState.isNull()) {
                if (userInfo.userAvatarState == 0) {
                    LogUtil.d("ivCover lastUserAvatar===${userInfo.lastUserAvatar}")
                    binding.cover.loadImage(userInfo.lastUserAvatar)
                } else {
                    LogUtil.d("ivCover liveCover===${userInfo.liveCover}")
                    binding.cover.loadImage(userInfo.liveCover)
                }
                binding.state.visible()
                binding.plus.gone()
            }
            // Only states 0, 1 and 2 set the label; for -1 or an unlisted value such as 3 it keeps
            // its previous background and text.
            when (userInfo.userAvatarState) {
                0 -> {
                    binding.state.setBackgroundResource(R.drawable.bg_audit)
                    binding.state.text = getString(R.string.shen_he_zhong)
                }

                1, 2 -> {
                    binding.state.setBackgroundResource(R.drawable.bg_pass)
                    binding.state.text = getString(R.string.shen_he_pass)
                }

                else -> {}
            }
        }
    }

    private fun refreshCover(avatar: String) {
        // A pushed URL is shown only while the cached login user's review state is 1; otherwise
        // the event changes nothing.
        val userInfo = CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo
                ?.takeIf { it.userAvatarState == 1 }
        if (userInfo != null) {
            LogUtil.d("ivCover avatar===${avatar}")
            binding.cover.loadImage(avatar)
        }
    }

    /**
     * 点击头像监听
     */
    private fun onCoverClick() {
        // With permission the picker opens directly; otherwise request code 123 asks for it and
        // onPermissionsAllGranted opens the picker after a full grant.
        if (PermissionUtils.hasPermissions(this, *permissions)) {
            ImagePicker.pickImages(this) {
                applyCropPath(it)
            }
        } else {
            //先检查权限
            PermissionUtils.requestPermissions(
                this,
                getString(R.string.ask_storage),
                123, *permissions
            )
        }
    }

    /**
     * 应用裁剪路径
     */
    private fun applyCropPath(data: String) {
        val uri = data.takeIf { it.isNotEmpty() } ?: return
        cropPath = uri
    }


    private fun openAlbum() {
        startActivity(Intent(this, AlbumActivity::class.java))
    }

    private fun onUpdateUserInfoFail(data: EventMessage?) {
        // Only key 1400 is handled: the cached user returns to state 0 with liveCover set to
        // liveCoverUrl, so the redraw shows lastUserAvatar under the in-review label; other keys
        // are ignored.
        data?.takeIf { it.key == 1400 }?.let {
            CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo?.apply {
                userAvatarState = 0
            }?.apply {
                liveCover = liveCoverUrl
            }
            refreshAvatarState()
            return
        }

    }
}
