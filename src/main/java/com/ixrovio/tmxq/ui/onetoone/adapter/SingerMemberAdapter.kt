/*
 * Binds singer-list member rows: avatar, formatted nick and number, country flag, and a strip of
 * up to five medal pictures. The editMode flag picks between two layouts. Edit mode shows room and
 * mic status, and only the room owner or an admin sees the take-mic button. Normal mode shows an
 * add or remove toggle and a count header on the row flagged as first. Clicks on tv_remove, tv_add
 * and tv_take_mic, plus the whole row in edit mode, go to the adapter's child-click listener.
 */
package com.ixrovio.tmxq.ui.onetoone.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_ui.widget.DrawableTextView
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.pelridor.xchat_core.bean.SingerRoomMemberInfo
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.user.bean.MedalBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.res.getString

class SingerMemberAdapter : BaseQuickAdapter<SingerRoomMemberInfo.SingerInfo, BaseViewHolder>(R.layout.item_singer_member_edit) {

    /**
     * Starts false, so rows bind in normal mode until setEditMode(true) is called.
     */
    private var editMode:Boolean = false

    /**
     * Returns true for null, for an empty list, or when no medal has either a picture or an
     * svgUrl.
     */
    private fun isMedalListEmpty(medalWall: List<MedalBean>?): Boolean {
        if (medalWall == null) return true
        for (medal in medalWall) {
            val hasImg =
                !(TextUtils.isEmpty(medal.picture) && TextUtils.isEmpty(medal.svgUrl))
            if (hasImg) return false
        }
        return true
    }

    override fun convert(helper: BaseViewHolder, item: SingerRoomMemberInfo.SingerInfo?) {
        item?.let {
            // The avatar thumbnail is sized to 40dp.
            ImageLoader.loadThumbnail(mContext, it.avatar,helper.getView(R.id.avatar), 40.dp2px())
            val tvNick = helper.getView<TextView>(R.id.nick)
            // The format string receives the nick passed through StringUtils3.ellipsize with limit
            // 5, and erbanNo as text.
            tvNick.text = String.format(
                getString(R.string.noble_open_in_room_notify_tips),
                StringUtils3.ellipsize(it.nick, 5),
                "${it.erbanNo}"
            )
            helper.getView<ImageView>(R.id.iv_country).loadImage(it.countryIcon)
            //编辑模式的ui
            if (editMode) {
                helper.getView<DrawableTextView>(R.id.tv_remove).visibility =
                    View.GONE
                helper.getView<DrawableTextView>(R.id.tv_add).visibility =
                    View.GONE
                helper.getView<TextView>(R.id.tv_sum).visibility =
                    View.GONE

                // Mic status only shows for members who are in the room. Members who are not have
                // all three status views hidden.
                if (it.isOnRoomStatus) {
                    helper.getView<DrawableTextView>(R.id.tv_in_room).visibility =
                        View.VISIBLE

                    // The owner or an admin gets the take-mic button for members not on the mic.
                    // Members on the mic show the on-mic label instead, and only one of the two is
                    // visible.
                    if (RoomDataManager.get()
                            .isRoomOwner || RoomDataManager.get()
                            .isRoomAdmin
                    ) {
                        if (it.isOnMic) {
                            helper.getView<DrawableTextView>(R.id.tv_on_mic).visibility =
                                View.VISIBLE
                            helper.getView<DrawableTextView>(R.id.tv_take_mic).visibility =
                                View.GONE
                        } else {
                            helper.getView<DrawableTextView>(R.id.tv_on_mic).visibility =
                                View.GONE
                            helper.getView<DrawableTextView>(R.id.tv_take_mic).visibility =
                                View.VISIBLE
                        }
                    } else {
                        // Other viewers see only the on-mic label, and the take-mic button stays
                        // hidden for them.
                        if (it.isOnMic) {
                            helper.getView<DrawableTextView>(R.id.tv_on_mic).visibility =
                                View.VISIBLE
                        } else {
                            helper.getView<DrawableTextView>(R.id.tv_on_mic).visibility =
                                View.GONE
                        }
                        helper.getView<DrawableTextView>(R.id.tv_take_mic).visibility =
                            View.GONE
                    }
                } else {
                    helper.getView<DrawableTextView>(R.id.tv_in_room).visibility =
                        View.GONE
                    helper.getView<DrawableTextView>(R.id.tv_on_mic).visibility =
                        View.GONE
                    helper.getView<DrawableTextView>(R.id.tv_take_mic).visibility =
                        View.GONE
                }
            } else {
                //非编辑模式的ui
                if (it.isNotOnList) {
                    helper.getView<DrawableTextView>(R.id.tv_remove).visibility =
                        View.GONE
                    helper.getView<DrawableTextView>(R.id.tv_add).visibility =
                        View.VISIBLE
                } else {
                    helper.getView<DrawableTextView>(R.id.tv_remove).visibility =
                        View.VISIBLE
                    helper.getView<DrawableTextView>(R.id.tv_add).visibility =
                        View.GONE
                }
                // Only the row flagged isFirstSumData shows the count. The count uses the
                // search-results text for search results and the already-added text otherwise,
                // each formatted with sum.
                if (it.isFirstSumData) {
                    val tvSum = helper.getView<TextView>(R.id.tv_sum)
                    tvSum.visibility = View.VISIBLE
                    val s: String = if (it.isSearchResult) {
                        String.format(getString(R.string.search_results), it.sum)
                    } else {
                        String.format(getString(R.string.already_added), it.sum)
                    }
                    tvSum.text = s
                } else {
                    helper.getView<TextView>(R.id.tv_sum).visibility = View.GONE
                }
            }

            val medalList = it.wearList
            val llyMedalParent = helper.getView<LinearLayout>(R.id.medal_layout_parent)

            // If the strip is shown, the list holds at least one medal, so slot 0 below is always
            // filled.
            if (medalList != null && !isMedalListEmpty(medalList)) {
                llyMedalParent.visibility = View.VISIBLE

                // The medals are copied into a local list before indexing.
                val medals = ArrayList<MedalBean>(medalList)
                // Slots 1 to 4 are hidden first, so slots beyond the medal count stay hidden. For
                // example, two medals fill slots 0 and 1 and leave 2 to 4 gone. Children the
                // layout lacks are skipped by the safe call.
                for (i in 1..4) {
                    llyMedalParent.getChildAt(i)?.visibility = View.GONE
                }

                if (medals.size > 0) {
                    // Each slot is made visible, then hidden again if its medal has no picture.
                    // The cast requires child 0 to be an ImageView.
                    val medal = medals[0]
                    val imageView:ImageView = llyMedalParent.getChildAt(0) as ImageView
                    imageView.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(medal.picture)) {
                        ImageLoader.loadThumbnail(
                            llyMedalParent.context,
                            medal.picture,
                            imageView,
                            30.dp2px()
                        )
                    } else {
                        imageView.visibility = View.GONE
                    }
                }

                // Second slot, same rule as the first. It is reached only with two or more medals.
                if (medals.size > 1) {
                    val medal = medals[1]
                    val imageView:ImageView = llyMedalParent.getChildAt(1) as ImageView
                    imageView.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(medal.picture)) {
                        ImageLoader.loadThumbnail(
                            llyMedalParent.context,
                            medal.picture,
                            imageView,
                            30.dp2px()
                        )
                    } else {
                        imageView.visibility = View.GONE
                    }
                }

                // Third slot, same rule. Its child must also be an ImageView.
                if (medals.size > 2) {
                    val medal = medals[2]
                    val imageView:ImageView = llyMedalParent.getChildAt(2) as ImageView
                    imageView.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(medal.picture)) {
                        ImageLoader.loadThumbnail(
                            llyMedalParent.context,
                            medal.picture,
                            imageView,
                            30.dp2px()
                        )
                    } else {
                        imageView.visibility = View.GONE
                    }
                }

                // Fourth slot, same rule.
                if (medals.size > 3) {
                    val medal = medals[3]
                    val imageView:ImageView = llyMedalParent.getChildAt(3) as ImageView
                    imageView.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(medal.picture)) {
                        ImageLoader.loadThumbnail(
                            llyMedalParent.context,
                            medal.picture,
                            imageView,
                            30.dp2px()
                        )
                    } else {
                        imageView.visibility = View.GONE
                    }
                }

                // Fifth and last slot. Any medals past index 4 are not shown.
                if (medals.size > 4) {
                    val medal = medals[4]
                    val imageView:ImageView = llyMedalParent.getChildAt(4) as ImageView
                    imageView.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(medal.picture)) {
                        ImageLoader.loadThumbnail(
                            llyMedalParent.context,
                            medal.picture,
                            imageView,
                            30.dp2px()
                        )
                    } else {
                        imageView.visibility = View.GONE
                    }
                }
            } else {
                // Covers a null list and lists where no medal has either image field.
                llyMedalParent.visibility = View.GONE
            }
        }

        // The root_layout click is added only while editMode is true. The other three ids are
        // registered in both modes, whether or not their views are visible.
        if (editMode){
            helper.addOnClickListener(R.id.root_layout)
        }
        helper.addOnClickListener(R.id.tv_remove)
            .addOnClickListener(R.id.tv_add)
            .addOnClickListener(R.id.tv_take_mic)
    }

    /**
     * Only stores the flag. Rows show the new mode when they are next bound, so the caller has to
     * refresh the list.
     */
    fun setEditMode(editMode: Boolean){
        this.editMode = editMode
    }
}
