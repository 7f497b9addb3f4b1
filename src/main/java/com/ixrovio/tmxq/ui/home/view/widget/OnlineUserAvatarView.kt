/*
 * Shows up to six on-mic user avatars and a total-count label. The layout is inflated in init, and
 * the binding is resolved lazily from that inflated content. setAvatars hides the whole view for a
 * null or empty list. Otherwise it fills slots in list order with 50x50 images, falling back to
 * the default avatar. It then hides and clears the slots that have no user.
 */
package com.ixrovio.tmxq.ui.home.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qualerix.library_utils.log.LogUtil
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.visible
import com.pelridor.xchat_core.home.OnMicUsersDTO
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.clearImage
import app.binding.OnlineUserAvatarBinding

class OnlineUserAvatarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    // The binding is obtained through its static bind(View) method
    private val binding: OnlineUserAvatarBinding by lazy {
        // This reflectively calls the static bind(View) with this view as the root. It only finds
        // the child views because init has already inflated the layout into this.
        OnlineUserAvatarBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, this) as OnlineUserAvatarBinding
    }

    /**
     * This value must not exceed the six slots in getAvatarView. Any index from 5 upward resolves
     * to ivImg6.
     */
    private var maxCount = 6

    init {
        inflate(context, R.layout.online_user_avatar_layout, this)
    }

    private fun updateVisibility(list: List<OnMicUsersDTO>?) {
        if (list.isNullOrEmpty()) {
            gone(this)
        } else {
            visible(this)
        }
    }

    private fun getAvatarView(index: Int): ImageView {
        return when (index) {
            0 -> binding.ivImg1
            1 -> binding.ivImg2
            2 -> binding.ivImg3
            3 -> binding.ivImg4
            4 -> binding.ivImg5
            else -> binding.ivImg6
        }
    }

    @Suppress("SameParameterValue")
    private fun findAvatarViewByIndex(index: Int): ImageView? {
        val view = getAvatarView(index)
        return when {
            isNotNull(view) -> {
                LogUtil.d("OnlineUserAvatarView", " index=$index")
                view
            }

            else -> null
        }
    }

    private fun hideRemainingAvatar(startIndex: Int) {
        // For a list of 2, slots 2 to 5 are hidden and their images cleared. For a list of 8, the
        // start index 8 is not below 6, so nothing changes.
        if (startIndex < (maxCount)) {
            for (i in startIndex until maxCount) {
                getAvatarView(i)?.let {
                    gone(it)
                    clearImage(it)
                }
            }
        }
    }

    fun setAvatars(list: List<OnMicUsersDTO>?) {
        updateVisibility(list)
        if (!list.isNullOrEmpty()) {
            var index = 0
            for (i in list) {
                //最多显示6个
                if (index >= maxCount) return

                val view = findAvatarViewByIndex(index)
                view?.let {
                    visible(it)
                }
                ImageLoader.loadSizedImage(context, i.avatar, view, R.drawable.ic_default_avatar, 50, 50)
                index++
            }
        }
        // A null list gives 0, so all six slots are hidden and cleared.
        hideRemainingAvatar(list?.size ?: 0)

        LogUtil.d("OnlineUserAvatarView", " child count=${childCount}")
    }

    fun setTotalNum(num: Int) {
        binding.tvTotalNum.text = num.toString()
        // The label is made visible here, and nothing in this class hides it again.
        binding.tvTotalNum.visibility = View.VISIBLE
    }

}
