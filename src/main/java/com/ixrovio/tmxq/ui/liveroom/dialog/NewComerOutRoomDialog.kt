/*
 * Shows a bottom popup with a guide's name and avatar, where tapping the greeting loads newcomer
 * task info and posts a switch event on LiveEventBus. When non-null task info arrives, the
 * observer opens RoomPrivateChatDialog for the guide's bindUid and then dismisses this popup,
 * setting shownPrivateChat first so that dismiss() leaves newComerBehaviour unchanged. Any other
 * dismissal sets newComerBehaviour to 1 in the room info cache. The context must be a
 * FragmentActivity, because onCreate and onDestroy cast it to add and remove the observer.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.room.bean.NewComerGuideInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomPrivateChatDialog
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.loadImage
import com.lxj.xpopup.XPopup
import app.newcomer.NewComerTaskViewModel
import app.binding.NewComerOutRoomDialogBinding

@SuppressLint("ViewConstructor")
class NewComerOutRoomDialog(context: Context, private val guideInfo: NewComerGuideInfo?) :
    BottomPopupView(context) {

    companion object {
        @JvmStatic
        fun show(context: Context, info: NewComerGuideInfo?): NewComerOutRoomDialog {
            val dialog = NewComerOutRoomDialog(context, info)
            // isDestroyOnDismiss(true) destroys the popup after dismissal, which runs onDestroy
            // and removes the task-info observer.
            XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(dialog).show()
            return dialog
        }
    }

    /**
     * 是否需要阻止在dismiss时更新新人行为
     */
    private var shownPrivateChat: Boolean = false

    /**
     * This is lazy because root_layout exists only after the layout from getImplLayoutId is
     * inflated, and onCreate is the first place that reads it.
     */
    private val mBinding by lazy {
        NewComerOutRoomDialogBinding.bind(findViewById(R.id.root_layout))
    }

    private val mViewModel by lazy {
        NewComerTaskViewModel()
    }

    /**
     * Every dismiss() call sets newComerBehaviour to 1 unless the private chat was opened from this
     * dialog.
     */
    override fun dismiss() {
        super.dismiss()
        if (!shownPrivateChat) {
            RoomDataManager.get().roomInfoStatusCache.newComerBehaviour = 1
        }
    }

    override fun onCreate() {
        super.onCreate()
        val theBinding = mBinding
        theBinding.tvHello.click {
            mViewModel.loadTaskInfo()
            LiveEventBus.get<Any>("KYE_SWITCH_NEW_COMER_TASK").post("")
        }
        // A null guideInfo shows an empty name and passes a null avatar to loadImage.
        theBinding.tvName.text = guideInfo?.nickname ?: ""
        loadImage(guideInfo?.avatar, theBinding.avatar)
        // The observer is tied to the activity and is removed when this popup is destroyed.
        // The context must be a FragmentActivity.
        mViewModel.taskInfo.observe(context as FragmentActivity) {
            if (it == null) return@observe
            // Set before dismiss() so the override skips the newComerBehaviour update.
            shownPrivateChat = true
            // bindUid is null here when guideInfo is null.
            var dialog = RoomPrivateChatDialog.newInstance(guideInfo?.bindUid, it)
            dialog.show((context as FragmentActivity).supportFragmentManager, null)
            dismiss()
        }
        // On API 35 and above, this pads the decor view's bottom by the navigation bar height. It
        // only does so when the view has no bottom padding yet, so later inset passes keep the
        // first value. The insets are returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog.window?.decorView?.let { decorView ->
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                    val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    if (view.paddingBottom == 0 && navBar.bottom != 0) {
                        view.setPadding(view.paddingStart, view.paddingTop, view.paddingEnd, navBar.bottom)
                    }
                    insets
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This uses the same cast as onCreate and throws ClassCastException if the context is not
        // a FragmentActivity.
        mViewModel.taskInfo.removeObservers(context as FragmentActivity)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.room_new_comer_out_room_dialog
    }

}
