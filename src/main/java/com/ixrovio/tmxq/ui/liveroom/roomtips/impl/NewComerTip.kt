/*
 * Shows a draggable newcomer task panel in a live room, driven by the shared room status cache and
 * a view model's LiveData. start syncs the cache state from newComerBehaviour, then requests
 * either room-scoped or general tasks, or hides the panel. Each task info result loads the avatar
 * into both the mini and zone views and fills up to three task rows. expand and collapse animate
 * the mini layout's alpha and the zone layout's horizontal slide, and the slide direction flips
 * for Arabic. An event bus key moves the cache to the consult state and requests the tasks again.
 */
package com.ixrovio.tmxq.ui.liveroom.roomtips.impl

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelridor.erban.libcommon.bean.NewComerTaskInfo
import com.pelridor.erban.libcommon.utils.LocaleUtils
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.RoomInfoStatusCache
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.binding.RoomNewComerGuideTaskBinding
import com.ixrovio.tmxq.ui.liveroom.roomtips.newcomer.NewComerTaskViewModel
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dragEnable
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.gone

class NewComerTip(fragmentActivity: FragmentActivity) : BaseRoomTip(fragmentActivity) {

    /**
     * view is assigned in the base init block, so it is already set whenever this is first read
     * after construction.
     */
    private val binding by lazy {
        RoomNewComerGuideTaskBinding.bind(view!!)
    }

    private val viewModel by lazy { NewComerTaskViewModel() }

    override fun getLayoutId() = R.layout.room_new_comer_guide_task

    /**
     * Horizontal slide used by expand, 120dp; negated to -120dp for Arabic so the zone moves the
     * other way.
     */
    private var offset = 120.dp2px().toFloat()

    /**
     * Reached only once per tip through the start guard, so the observers and click listeners are
     * registered once.
     */
    override fun bindView() {
        observeTaskInfo()
        view?.dragEnable()
        binding.zoneLayout.click { }
        binding.miniLayout.click { collapse() }
        // The avatar and the close button both call expand, which fades the mini layout in and
        // slides the zone layout out by offset.
        binding.zoneAvatar.click { expand() }
        binding.ivCloseBtn.click { expand() }
        if (LocaleUtils.isArabic(activity)) {
            // Mirror the slide offset and the rounded corners for Arabic layout
            offset = -offset
            val background = binding.miniLayout.background
            if (background is GradientDrawable) {
                // GradientDrawable radii go in x,y pairs in the order top-left, top-right,
                // bottom-right, bottom-left, so this rounds only the right corners, by 24dp.
                background.cornerRadii = floatArrayOf(
                    0f, 0f,
                    24.dp2px().toFloat(), 24.dp2px().toFloat(),
                    24.dp2px().toFloat(), 24.dp2px().toFloat(),
                    0f, 0f)
                // This runs expand right away, so Arabic layouts start with the zone shifted by
                // the negated offset; it only happens when the background is a GradientDrawable.
                binding.zoneAvatar.performClick()
            }
        }
        // The observer is tied to the activity lifecycle, and its payload is passed on but not
        // read.
        LiveEventBus.get<Any>("KYE_SWITCH_NEW_COMER_TASK")
            .observe(activity) { onTaskSwitch(it) }
    }


    /**
     * This sets the same CONSULT_TASK state that start handles, then asks for tasks without a room
     * id.
     */
    private fun onTaskSwitch(event: Any?) {
        RoomDataManager.get().roomInfoStatusCache.newComerTaskState =
            RoomInfoStatusCache.NewComerTaskStatus.CONSULT_TASK
        viewModel.requestNewComerTask()
    }

    private fun getTaskName(dto: NewComerTaskInfo.TaskListDTO): String {
        // Arabic is checked before Indonesian, and any other locale falls back to name.
        return when {
            LocaleUtils.isArabic(activity) -> {
                dto.nameA
            }
            LocaleUtils.isIndonesian(activity) -> {
                dto.nameB
            }
            else -> {
                dto.name
            }
        }
    }

    private fun observeTaskInfo() {
        // A null result hides the panel; a non-null result goes on to update the views.
        viewModel.newComerTaskInfo.observe(activity) { info ->
            if (isNull(info)) hide()
            info?.let { taskInfo ->
                val taskState = RoomInfoStatusCache.NewComerTaskStatus.ROOM_TASK
                loadImage(taskInfo.avatar, binding.miniAvatar)
                loadImage(taskInfo.avatar, binding.zoneAvatar)
                // A null taskList leaves every row as it was; toList gives a copy to index into.
                taskInfo.taskList?.toList()?.let { task ->
                    if (task.isNotEmpty()) {
                        view?.visible()
                        if (LocaleUtils.isArabic(activity)) {
                            binding.zoneLayout
                                .setBackgroundResource(R.drawable.new_comer_zone_left_bg)
                        }
                    }
                    // Each row shows beans_count formatted with the task's num, for example num 50
                    // passes "50"; the icon is selected when isStatus is true. A list of any size
                    // other than 1, 2 or 3 matches none of these branches.
                    if (task.size == 3) {
                        binding.tvTaskOne.text = activity.getString(
                            R.string.beans_count,
                            task[0].num.toString()
                        )
                        binding.ivTaskOne.isSelected = task[0].isStatus
                        binding.tvTaskOneDesc.text = getTaskName(task[0])

                        binding.tvTaskTwo.text = activity.getString(
                            R.string.beans_count,
                            task[1].num.toString()
                        )
                        binding.ivTaskTwo.isSelected = task[1].isStatus
                        binding.tvTaskTwoDesc.text = getTaskName(task[1])

                        binding.tvTaskThree.text = activity.getString(
                            R.string.beans_count,
                            task[2].num.toString()
                        )
                        binding.ivTaskThree.isSelected = task[2].isStatus
                        binding.tvTaskThreeDesc.text = getTaskName(task[2])

                        binding.tvTaskTwo.visibility = View.VISIBLE
                        binding.ivTaskTwo.visibility = View.VISIBLE
                        binding.tvTaskTwoDesc.visibility = View.VISIBLE

                        binding.tvTaskThree.visibility = View.VISIBLE
                        binding.ivTaskThree.visibility = View.VISIBLE
                        binding.tvTaskThreeDesc.visibility = View.VISIBLE
                    }
                    // Two tasks fill rows one and two and hide row three.
                    if (task.size == 2) {
                        binding.tvTaskOne.text = activity.getString(
                            R.string.beans_count,
                            task[0].num.toString()
                        )
                        binding.ivTaskOne.isSelected = task[0].isStatus
                        binding.tvTaskOneDesc.text = getTaskName(task[0])

                        binding.tvTaskTwo.text = activity.getString(
                            R.string.beans_count,
                            task[1].num.toString()
                        )
                        binding.ivTaskTwo.isSelected = task[1].isStatus
                        binding.tvTaskTwoDesc.text = getTaskName(task[1])

                        binding.tvTaskTwo.visibility = View.VISIBLE
                        binding.ivTaskTwo.visibility = View.VISIBLE
                        binding.tvTaskTwoDesc.visibility = View.VISIBLE

                        binding.tvTaskThree.visibility = View.GONE
                        binding.ivTaskThree.visibility = View.GONE
                        binding.tvTaskThreeDesc.visibility = View.GONE
                    }
                    // Each list shows the rows it fills, so rows hidden for a shorter list come
                    // back with a longer one.
                    if (task.size == 1) {
                        binding.tvTaskOne.text = activity.getString(
                            R.string.beans_count,
                            task[0].num.toString()
                        )
                        binding.ivTaskOne.isSelected = task[0].isStatus
                        binding.tvTaskOneDesc.text = getTaskName(task[0])

                        binding.tvTaskTwo.visibility = View.GONE
                        binding.ivTaskTwo.visibility = View.GONE
                        binding.tvTaskTwoDesc.visibility = View.GONE

                        binding.tvTaskThree.visibility = View.GONE
                        binding.ivTaskThree.visibility = View.GONE
                        binding.tvTaskThreeDesc.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Behaviour 0 maps to ROOM_TASK and 1 maps to NONE; any other value keeps the current state.
     */
    private fun syncTaskState() {
        val roomDataManger = RoomDataManager.get().roomInfoStatusCache
        when (roomDataManger.newComerBehaviour) {
            0 ->
                roomDataManger.newComerTaskState =
                    RoomInfoStatusCache.NewComerTaskStatus.ROOM_TASK
            1 ->
                roomDataManger.newComerTaskState =
                    RoomInfoStatusCache.NewComerTaskStatus.NONE
            else -> Unit
        }
    }

    /**
     * super.start runs first so that bindView registers the task observer before a request can
     * return.
     */
    override fun start() {
        super.start()
        syncTaskState()
        val roomDataManger = RoomDataManager.get().roomInfoStatusCache
        // For example, behaviour 1 gives NONE here, so the else branch hides the panel without
        // sending a request.
        when (roomDataManger.newComerTaskState) {
            RoomInfoStatusCache.NewComerTaskStatus.ROOM_TASK ->
                viewModel.requestNewComerTask(
                    BaseRoomServiceScheduler
                        .getCurrentRoomInfo().roomId.toString())
            RoomInfoStatusCache.NewComerTaskStatus.CONSULT_TASK ->
                viewModel.requestNewComerTask()
            else -> hide()
        }
    }

    /**
     * The state is synced again before the view is hidden, so the next start sees the current
     * behaviour.
     */
    fun hide() {
        syncTaskState()
        view?.gone()
    }

    fun expand() {
        // ViewPropertyAnimator starts by itself on the next frame. The mini layout fades in over
        // 200ms while the zone slides to offset over 100ms.
        binding.miniLayout.animate()
            .alpha(1f)
            .setDuration(200)
        binding.zoneLayout.animate()
            .translationX(offset)
            .setDuration(100)

    }

    fun collapse() {
        // This reverses expand: the mini layout fades out over 100ms and the zone returns to 0
        // over 200ms.
        binding.miniLayout.animate()
            .alpha(0f)
            .setDuration(100)
        binding.zoneLayout.animate()
            .translationX(0f)
            .setDuration(200)
    }

    /**
     * The result reaches the views only through the observer that bindView registers, so start
     * must have run first; the cached task state is not changed.
     */
    fun loadRoomTask() {
        viewModel.requestNewComerTask(
            BaseRoomServiceScheduler.getCurrentRoomInfo().roomId.toString())
    }
}
