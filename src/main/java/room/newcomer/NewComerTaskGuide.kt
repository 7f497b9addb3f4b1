/*
 * Shows a draggable floating panel listing up to three newcomer tasks for the current room, with
 * an expanded zone view and a collapsed mini view. The first show call runs the one-time setup
 * from the base class. Each show then maps the cached newcomer behaviour to a task state and
 * either asks the view model for task info or hides the panel. The view model's taskInfo feeds
 * bindTaskInfo, which fills the avatars and task rows, or hides the panel when the info is null.
 * The task state lives in the shared RoomInfoStatusCache from RoomDataManager, and an event bus
 * message can switch it to CONSULT_TASK and reload.
 */
package room.newcomer

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding.RoomNewComerGuideBinding
import app.newcomer.NewComerTaskViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelridor.erban.libcommon.bean.NewComerTaskInfo
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.RoomInfoStatusCache
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.dragEnable
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible

class NewComerTaskGuide(activity: FragmentActivity) : OverlayGuide(activity) {

    /**
     * Horizontal distance in pixels that the zone panel slides when collapsing to the mini view.
     * onViewCreated negates it for Arabic, so the panel slides the other way, and this must happen
     * before the first showMini call.
     */
    private var slideOffset = 120.dp2px().toFloat()

    /**
     * Lazy because it binds to overlayView, which the base constructor has already inflated; the
     * non-null assertion in inflateBinding relies on that.
     */
    private val binding by lazy { inflateBinding() }

    private val viewModel by lazy { createViewModel() }

    /**
     * Uses the activity as lifecycle owner, so updates stop with the activity; it is called only
     * from onViewCreated, which runs once.
     */
    private fun observeTaskInfo() {
        viewModel.taskInfo.observe(activity) {
            bindTaskInfo(it)
        }
    }

    private fun bindTaskInfo(taskInfo: NewComerTaskInfo?) {
        // A null result hides the panel, and the apply block below then does nothing.
        if (taskInfo.isNull()) {
            this@NewComerTaskGuide.hide()
        }

        taskInfo?.apply {
            val roomTaskState = RoomInfoStatusCache.NewComerTaskStatus.NONE

            loadImage(avatar, binding.miniAvatar)
            loadImage(avatar, binding.zoneAvatar)
            // Drops null entries; a null list returns after the avatars are set and leaves the
            // rows as they were.
            val taskList = taskList?.filterNotNull() ?: return
            // The overlay becomes visible only when at least one task survives the filter.
            if (taskList.isNotEmpty()) {
                overlayView?.visible()
                if (LanguageUtils2.isArabic(activity)) {
                    binding.zoneLayout.setBackgroundResource(R.drawable.new_comer_zone_left_bg)
                }
            }

            // Rows are filled by count: with 3 tasks all rows show, with 2 the third row is
            // hidden, and with 1 rows two and three are hidden. An empty list or more than three
            // tasks leaves every row unchanged. Each row shows num through beans_count, selects
            // its icon when isStatus is true and shows the localized name.
            if (taskList.size == 3) {
                binding.tvTaskOne.text = activity.getString(R.string.beans_count, taskList[0].num.toString())
                binding.taskOneIcon.isSelected = taskList[0].isStatus
                binding.tvTaskOneDesc.text = getTaskName(taskList[0])
                binding.tvTaskTwo.text = activity.getString(R.string.beans_count, taskList[1].num.toString())
                binding.taskTwoIcon.isSelected = taskList[1].isStatus
                binding.tvTaskTwoDesc.text = getTaskName(taskList[1])
                binding.tvTaskThree.text = activity.getString(R.string.beans_count, taskList[2].num.toString())
                binding.taskThreeIcon.isSelected = taskList[2].isStatus
                binding.tvTaskThreeDesc.text = getTaskName(taskList[2])
                binding.tvTaskTwo.visibility = View.VISIBLE
                binding.taskTwoIcon.visibility = View.VISIBLE
                binding.tvTaskTwoDesc.visibility = View.VISIBLE
                binding.tvTaskThree.visibility = View.VISIBLE
                binding.taskThreeIcon.visibility = View.VISIBLE
                binding.tvTaskThreeDesc.visibility = View.VISIBLE
            }
            if (taskList.size == 2) {
                binding.tvTaskOne.text = activity.getString(R.string.beans_count, taskList[0].num.toString())
                binding.taskOneIcon.isSelected = taskList[0].isStatus
                binding.tvTaskOneDesc.text = getTaskName(taskList[0])
                binding.tvTaskTwo.text = activity.getString(R.string.beans_count, taskList[1].num.toString())
                binding.taskTwoIcon.isSelected = taskList[1].isStatus
                binding.tvTaskTwoDesc.text = getTaskName(taskList[1])
                binding.tvTaskTwo.visibility = View.VISIBLE
                binding.taskTwoIcon.visibility = View.VISIBLE
                binding.tvTaskTwoDesc.visibility = View.VISIBLE
                binding.tvTaskThree.visibility = View.GONE
                binding.taskThreeIcon.visibility = View.GONE
                binding.tvTaskThreeDesc.visibility = View.GONE
            }
            if (taskList.size == 1) {
                binding.tvTaskOne.text = activity.getString(R.string.beans_count, taskList[0].num.toString())
                binding.taskOneIcon.isSelected = taskList[0].isStatus
                binding.tvTaskOneDesc.text = getTaskName(taskList[0])
                binding.tvTaskTwo.visibility = View.GONE
                binding.taskTwoIcon.visibility = View.GONE
                binding.tvTaskTwoDesc.visibility = View.GONE
                binding.tvTaskThree.visibility = View.GONE
                binding.taskThreeIcon.visibility = View.GONE
                binding.tvTaskThreeDesc.visibility = View.GONE
            }
        }
    }

    /**
     * Copies the cached newComerBehaviour into newComerTaskState: 0 gives ROOM_TASK, 1 gives NONE,
     * and any other value leaves the state unchanged.
     */
    private fun syncTaskState() {
        val roomInfoStatusCache = RoomDataManager.get().roomInfoStatusCache
        when (roomInfoStatusCache.newComerBehaviour) {
            0 -> roomInfoStatusCache.newComerTaskState = RoomInfoStatusCache.NewComerTaskStatus.ROOM_TASK
            1 -> roomInfoStatusCache.newComerTaskState = RoomInfoStatusCache.NewComerTaskStatus.NONE
        }
    }

    /**
     * Fades the mini view out and returns the zone panel to translation 0, undoing showMini.
     */
    fun animateMiniOut() {
        binding.miniLayout.animate().alpha(0.0F).setDuration(100)
        binding.zoneLayout.animate().translationX(0f).setDuration(200)
    }

    /**
     * Unlike the other loadTaskInfo calls, this one passes the current room's id as a string.
     */
    fun loadRoomTasks() {
        viewModel.loadTaskInfo("${BaseRoomServiceScheduler.getCurrentRoomInfo().roomId}")
    }

    override fun onViewCreated() {
        observeTaskInfo()
        overlayView?.dragEnable()
        binding.zoneLayout.click {
        }
        binding.miniLayout.click {
            animateMiniOut()
        }
        binding.zoneAvatar.click {
            showMini()
        }
        binding.closeButton.click {
            showMini()
        }

        // In Arabic the offset is flipped. When the mini background is a GradientDrawable, it gets
        // rounded on its right side: cornerRadii pairs run top-left, top-right, bottom-right,
        // bottom-left, so 0, 24dp, 24dp, 0. The guide then starts collapsed through the zone
        // avatar's click, which works only because that listener is set above.
        if (LanguageUtils2.isArabic(activity)) {
            slideOffset = -slideOffset
            val background = binding.miniLayout.background
             if (background is GradientDrawable) {
                 background.cornerRadii = floatArrayOf(
                     0f, 0f, 24f.dp2px().toFloat(), 24f.dp2px().toFloat(), 24f.dp2px().toFloat(), 24f.dp2px().toFloat(), 0f, 0f
                 )
                 binding.zoneAvatar.performClick()
             }
        }

        // Any post on this key sets the shared state to CONSULT_TASK and reloads without a room
        // id.
        LiveEventBus.get<Any>("KYE_SWITCH_NEW_COMER_TASK").observe(activity) {
            RoomDataManager.get().roomInfoStatusCache.newComerTaskState = RoomInfoStatusCache.NewComerTaskStatus.CONSULT_TASK
            viewModel.loadTaskInfo()
        }
    }

    override fun show() {
        // Runs first so the taskInfo observer exists before any load is requested.
        super.show()
        syncTaskState()
        // Both task states trigger a load; NONE or any other state hides the panel.
        when (RoomDataManager.get().roomInfoStatusCache.newComerTaskState) {
            RoomInfoStatusCache.NewComerTaskStatus.ROOM_TASK -> {
                viewModel.loadTaskInfo()
            }
            RoomInfoStatusCache.NewComerTaskStatus.CONSULT_TASK -> {
                viewModel.loadTaskInfo()
            }
            else -> {
                this@NewComerTaskGuide.hide()
            }
        }
    }

    /**
     * Re-syncs the cached task state, then hides the overlay, which stays attached to the content
     * container.
     */
    fun hide() {
        syncTaskState()
        overlayView?.gone()
    }

    /**
     * Fades the mini view in and slides the zone panel by slideOffset, for example 120dp to the
     * right, or to the left in Arabic.
     */
    fun showMini() {
        binding.miniLayout.animate().alpha(1.0F).setDuration(200)
        binding.zoneLayout.animate().translationX(slideOffset).setDuration(100)
    }

    override fun getLayoutId(): Int = R.layout.room_new_comer_guide_task

    /**
     * Arabic is checked before Indonesian; every other locale uses name.
     */
    private fun getTaskName(taskListDTO: NewComerTaskInfo.TaskListDTO): String = when {
        LanguageUtils2.isArabic(activity) -> taskListDTO.nameA
        LanguageUtils2.isIndonesian(activity) ->  taskListDTO.nameB
        else -> taskListDTO.name
    }

    private fun inflateBinding() = RoomNewComerGuideBinding.bind(overlayView!!)

    private fun createViewModel() = NewComerTaskViewModel()

}
