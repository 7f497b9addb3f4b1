/*
 * Fills up to three task rows inside a given view from a NewComerTaskInfo. Each row gets a
 * language-dependent name, a beans-count line and a selected state on its icon. The row views are
 * looked up once when the helper is built, and the constructor then calls setData, so the rows are
 * filled as soon as the object exists. getName chooses the name field, and setData branches on the
 * list size to fill rows and to show or hide rows two and three.
 */
package com.netease.nim.uikit.business.session.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.netease.nim.uikit.R
import com.pelridor.erban.libcommon.bean.NewComerTaskInfo
import com.pelridor.erban.libcommon.utils.LanguageUtils2 as LanguageUtils

class NewComerTaskUIHelper(
    lifecycleOwner: LifecycleOwner,
    val view: View,
    private var newComerTaskInfo: NewComerTaskInfo
) {

    /**
     * Each row is a title, an icon and a description looked up by id in view; because the property
     * types are non-null, an id absent from view makes construction throw.
     */
    private val tvTaskOne: TextView = view.findViewById(R.id.tv_task_one)
    private val ivTaskOne: ImageView = view.findViewById(R.id.iv_task_one)
    private val tvTaskOneDesc: TextView = view.findViewById(R.id.tv_task_one_desc)
    private val tvTaskTwo: TextView = view.findViewById(R.id.tv_task_two)
    private val ivTaskTwo: ImageView = view.findViewById(R.id.iv_task_two)
    private val tvTaskTwoDesc: TextView = view.findViewById(R.id.tv_task_two_desc)
    private val tvTaskThree: TextView = view.findViewById(R.id.tv_task_three)
    private val ivTaskThree: ImageView = view.findViewById(R.id.iv_task_three)
    private val tvTaskThreeDesc: TextView = view.findViewById(R.id.tv_task_three_desc)

    /**
     * Kotlin runs initializers in declaration order, so this block runs after the fields above and
     * setData finds every row view ready; moved above them, it would see null fields.
     */
    init {
        setData()
    }

    /**
     * Arabic is checked before Indonesian, and every other language gets name; for example, an
     * Indonesian context returns nameB.
     */
    private fun getName(dto: NewComerTaskInfo.TaskListDTO):String{
        val context = view.context
        return if (LanguageUtils.isArabic(context)){
            dto.nameA
        }else if (LanguageUtils.isIndonesian(context)){
            dto.nameB
        }else{
            dto.name
        }
    }
    /**
     * Only one to three tasks are handled. An empty list or more than three tasks leaves every row
     * untouched. Each list shows the rows it fills, so a row hidden by an earlier, shorter list
     * comes back.
     */
    fun setData() {
        val context: Context = view.context
        // The copy is indexed by position, so task 0 always fills row one and task 2 fills row
        // three.
        val taskList: List<NewComerTaskInfo.TaskListDTO> =
            newComerTaskInfo.taskList.toList()
        if (taskList.isNullOrEmpty()) {
            return
        }
        // Each branch fills rows by index and then sets visibility; row one's visibility is never
        // changed here.
        if (taskList.size == 3) {
            // The count is passed as a string into the beans_count resource, so a num of 50 is
            // formatted from "50".
            tvTaskOneDesc.setText(
                context.getString(
                    R.string.beans_count,
                    taskList.get(0).num.toString()
                )
            )
            // The icon's selected state copies the task's isStatus, true or false.
            ivTaskOne.isSelected = taskList.get(0).isStatus
            tvTaskOne.setText(
                getName(taskList.get(0))
            )
            tvTaskTwoDesc.setText(
                context.getString(R.string.beans_count, taskList.get(1).num.toString())
            )
            ivTaskTwo.isSelected = taskList.get(1).isStatus
            tvTaskTwo.setText(
                getName(taskList.get(1))
            )
            tvTaskThreeDesc.setText(
                context.getString(R.string.beans_count, taskList.get(2).num.toString())
            )
            ivTaskThree.isSelected = taskList.get(2).isStatus
            tvTaskThree.setText(
                getName(taskList.get(2))
            )
            tvTaskTwoDesc.setVisibility(View.VISIBLE)
            ivTaskTwo.setVisibility(View.VISIBLE)
            tvTaskTwo.setVisibility(View.VISIBLE)
            tvTaskThreeDesc.setVisibility(View.VISIBLE)
            ivTaskThree.setVisibility(View.VISIBLE)
            tvTaskThree.setVisibility(View.VISIBLE)
            return
        }
        if (taskList.size == 2) {
            tvTaskOneDesc.setText(
                context.getString(
                    R.string.beans_count,
                    taskList.get(0).num.toString()
                )
            )
            ivTaskOne.isSelected = taskList.get(0).isStatus
            tvTaskOne.setText(
                getName(taskList.get(0))
            )
            tvTaskTwoDesc.setText(
                context.getString(R.string.beans_count, taskList.get(1).num.toString())
            )
            ivTaskTwo.isSelected = taskList.get(1).isStatus
            tvTaskTwo.setText(
                getName(taskList.get(1))
            )
            tvTaskTwoDesc.setVisibility(View.VISIBLE)
            ivTaskTwo.setVisibility(View.VISIBLE)
            tvTaskTwo.setVisibility(View.VISIBLE)
            // GONE rather than INVISIBLE, so unused rows take no space in the layout.
            tvTaskThreeDesc.setVisibility(View.GONE)
            ivTaskThree.setVisibility(View.GONE)
            tvTaskThree.setVisibility(View.GONE)
            return
        }
        if (taskList.size == 1) {
            tvTaskOneDesc.setText(
                context.getString(
                    R.string.beans_count,
                    taskList.get(0).num.toString()
                )
            )
            ivTaskOne.isSelected = taskList.get(0).isStatus
            tvTaskOne.setText(
                getName(taskList.get(0))
            )
            // Rows two and three keep any text from an earlier call but stay hidden.
            tvTaskTwoDesc.setVisibility(View.GONE)
            ivTaskTwo.setVisibility(View.GONE)
            tvTaskTwo.setVisibility(View.GONE)
            tvTaskThreeDesc.setVisibility(View.GONE)
            ivTaskThree.setVisibility(View.GONE)
            tvTaskThree.setVisibility(View.GONE)
            return
        }
    }

}
