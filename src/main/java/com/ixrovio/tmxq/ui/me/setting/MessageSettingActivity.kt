/*
 * Shows the user's message and gift-animation preferences as switches, filled from the cached
 * login user. Each switch change shows a progress dialog and sends an update containing only the
 * uid and that one changed field. The dialog is closed by the IUserClient success or error events.
 * Row visibility depends on a remote config option and on the user's country.
 */
package com.ixrovio.tmxq.ui.me.setting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.VersionsCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.databinding.ActivityMessageSettingBinding

/**
 * @Description: 消息設置
 */
class MessageSettingActivity : BaseActivity() {

    /**
     * Read once at construction; when it is null, onCreate skips the whole setup block below,
     * including the title, listeners and layout access.
     */
    private var userInfo: UserInfo? = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo

    /**
     * The first access inflates the layout, sets it as the content view and sets up a title bar
     * with no text; the title text is set later, in onCreate.
     */
    private val binding by lazy {
        val inflater = layoutInflater
        // 通过反射调用生成的 inflate 方法
        val viewBinding = ActivityMessageSettingBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as ActivityMessageSettingBinding
        setContentView(viewBinding.root)
        initTitleBar()
        viewBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userInfo?.let {
            with(binding) {
                // These fields are numeric flags, and only the value 1 counts as on:
                // messageRestriction 1 gives a checked switch, while 0 or 2 give an unchecked one.
                swMessageRestriction.isChecked = it.messageRestriction.toInt() == 1
                swBanRoomGift.isChecked = it.banRoomGiftAnimation.toInt() == 1
                swBanGiftCar.isChecked = it.banGiftCarAnimation.toInt() == 1
                swAcceptCall.isChecked = it.isAcceptUserCall
                swMessageRing.isChecked = it.messageRingRestriction.toInt() == 1
                val messageRestrictionOption =
                    CoreNotifier.getCore(VersionsCore::class.java)
                        ?.configData
                        ?.messageRestrictionOption
                // Visible only when the config option is exactly "1"; a missing config, an empty
                // string or any other value hides the row.
                rlOnlyRecvFriendMsg.visibility = when (!TextUtils.isEmpty(messageRestrictionOption)
                        && messageRestrictionOption == "1"
                ) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
                // The group container is shown if either child row is visible; rlRingOnMsgComing
                // keeps the visibility set in its layout, since it is not changed here.
                rlMsgGroup.visibility = when {
                    rlOnlyRecvFriendMsg.visibility == View.VISIBLE -> View.VISIBLE
                    rlRingOnMsgComing.visibility == View.VISIBLE -> View.VISIBLE
                    else -> View.GONE
                }
                // Listeners are attached only after the initial isChecked values are set, so
                // filling the switches does not send update requests.
                swMessageRestriction.setOnCheckedChangeListener { _, b: Boolean ->
                    onMessageRestrictionChanged(
                        b
                    )
                }
                swBanRoomGift.setOnCheckedChangeListener { _, b -> onBanRoomGiftChanged(b) }
                swBanGiftCar.setOnCheckedChangeListener { _, b -> onBanGiftCarChanged(b) }
                swAcceptCall.setOnCheckedChangeListener { _, b -> onAcceptCallChanged(b) }
                swMessageRing.setOnCheckedChangeListener { _, b -> onMessageRingChanged(b) }
                // Case-insensitive match: "BD" or "bd" hides both gift rows, while a null country
                // shows them.
                val isBd = userInfo?.country?.lowercase() == "bd"
                if (isBd) {
                    rlGiftSetting.visibility = View.GONE
                    rlGiftCarSetting.visibility = View.GONE
                } else {
                    rlGiftSetting.visibility = View.VISIBLE
                    rlGiftCarSetting.visibility = View.VISIBLE
                }
            }
            initTitleBar(getString(R.string.message_setting))
        }
        window.navigationBarColor = Color.WHITE
    }

    /**
     * 仅接收关注的人的消息
     */
    private fun onMessageRestrictionChanged(isChecked: Boolean) {
        // Only uid and the changed field are set on a new UserInfo, so the request carries one
        // preference at a time.
        dialogManager.showProgressDialog(this, resources.getString(R.string.network_loading))
        UserInfo().apply {
            this.messageRestriction = if (isChecked) 1 else 0
            this.uid = CoreNotifier.getCore(IAuthCore::class.java).currentUid
            CoreNotifier.getCore(IUserCore::class.java).requestUpdateUserInfo(this)
        }
    }

    /**
     * 禁止房间内礼物飘屏动画
     */
    private fun onBanRoomGiftChanged(isChecked: Boolean) {
        dialogManager.showProgressDialog(this, resources.getString(R.string.network_loading))
        UserInfo().apply {
            this.banRoomGiftAnimation = if (isChecked) 1 else 0
            this.uid = CoreNotifier.getCore(IAuthCore::class.java).currentUid
            CoreNotifier.getCore(IUserCore::class.java).requestUpdateUserInfo(this)
        }
    }

    /**
     * 屏蔽送礼物是跑车的动画
     */
    private fun onBanGiftCarChanged(isChecked: Boolean) {
        dialogManager.showProgressDialog(this, resources.getString(R.string.network_loading))
        UserInfo().apply {
            this.banGiftCarAnimation = if (isChecked) 1 else 0
            this.uid = CoreNotifier.getCore(IAuthCore::class.java).currentUid
            CoreNotifier.getCore(IUserCore::class.java).requestUpdateUserInfo(this)
        }
    }

    /**
     * accept calls from other users
     */
    private fun onAcceptCallChanged(isChecked: Boolean) {
        dialogManager.showProgressDialog(this, resources.getString(R.string.network_loading))
        UserInfo().apply {
            // Unlike the others, this preference is a Boolean, sent together with a marker that
            // says this setting is included.
            this.isAcceptCallSetting = true
            this.isAcceptUserCall = isChecked
            this.uid = CoreNotifier.getCore(IAuthCore::class.java).currentUid
            CoreNotifier.getCore(IUserCore::class.java).requestUpdateUserInfo(this)
        }
    }

    /**
     * 接收消息声音提示
     */
    private fun onMessageRingChanged(isChecked: Boolean) {
        dialogManager.showProgressDialog(this, resources.getString(R.string.network_loading))
        UserInfo().apply {
            this.messageRingRestriction = if (isChecked) 1 else 0
            this.uid = CoreNotifier.getCore(IAuthCore::class.java).currentUid
            CoreNotifier.getCore(IUserCore::class.java).requestUpdateUserInfo(this)
        }
    }

    /**
     * Closes the progress dialog when an update succeeds; the switches are left in the state the
     * user set.
     */
    @CoreEvent(coreClientClass = IUserClient::class)
    fun onRequestUserInfoUpdate(userInfo: UserInfo?) {
        dialogManager.dismissDialog()
    }

    @CoreEvent(coreClientClass = IUserClient::class)
    fun onRequestUserInfoUpdateError(message: String?) {
        // On failure the message is shown and the dialog closed, but the switch is not turned
        // back, so it can differ from the stored value.
        toast(message)
        dialogManager.dismissDialog()
    }

    companion object {
        /**
         * Opens this screen from any Context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MessageSettingActivity::class.java))
        }
    }
}
