/*
 * Binds a moment's detail screen, where the moment header, its comment rows, a count row and an
 * empty row share one multi-type adapter keyed by each PlayerInfo's itemType. convert dispatches
 * on that type to a bind method, and the header row hands its pictures on to a nine-grid adapter.
 * The public helpers change the like state in the backing data, then call setData so only the
 * changed row rebinds. getFirstDynamicInfo and toggleFirstLike expect the moment header to be at
 * index 0.
 */
package com.ixrovio.tmxq.ui.home.dynamic.adapter

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_ui.widget.EmojiTextView
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.pelridor.erban.libcommon.utils.TimeUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.dynamic.DynamicItemInfo
import com.pelridor.xchat_core.dynamic.PlayerInfo
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.widget.nine.NineGridAdapter
import com.ixrovio.tmxq.ui.widget.nine.NineGridView
import com.ixrovio.tmxq.utils.ext.loadAvatar

class DynamicDetailAdapter : BaseMultiItemQuickAdapter<PlayerInfo, BaseViewHolder>(null) {

    /**
     * Read once when the adapter is built, so isCurrentUser keeps comparing against that uid for
     * the adapter's whole lifetime.
     */
    private var currentUid = CoreNotifier.getCore(IAuthCore::class.java).currentUid

    init {
        // Maps itemType values to layouts. Type 3 has no branch in convert, so its layout is shown
        // exactly as inflated.
        addItemType(0, R.layout.dynamic_detail_item)
        addItemType(1, R.layout.dynamic_detail_count_item)
        addItemType(3, R.layout.dynamic_detail_item_empty)
        addItemType(2, R.layout.adapter_dynamic_info_item)
    }

    /**
     * For type 2 (a reply), the reply marker and the target's nick go in front of the text, so
     * nick "A" and text "hi" give "回复 A: hi". Any other type returns context unchanged, and there
     * a null context throws NullPointerException.
     */
    private fun formatContent(info: PlayerInfo): String {
        return if (info.type == 2) {
            val stringBuilder = SpannableString("回复 ${info.playerNick}: ${info.context}")
            stringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_3c3c3c)), 0, "回复 ${info.playerNick}: ".length, SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.toString()
        } else {
            info.context!!
        }
    }

    private fun isCurrentUser(uid: Long): Boolean {
        return currentUid == uid
    }

    /**
     * Returns false when no login user is cached, so a missing cache counts as a different gender
     * in the message-button check.
     */
    private fun isSameGender(gender: Int): Boolean {
        val userInfo = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
        return userInfo != null && userInfo.gender == gender
    }

    private fun bindCommentCount(holder: BaseViewHolder, info: PlayerInfo) {
        holder.setText(R.id.tv_comment_count, "Comment ${info.likeNum}")
    }

    /**
     * Binds the moment header row. When dynamicInfo is null, nothing is bound, not even the click
     * listeners.
     */
    private fun bindDynamicInfo(holder: BaseViewHolder, info: PlayerInfo) {
        val tvContent = holder.getView<EmojiTextView>(R.id.tv_content)
        // Lifts any line limit so the full post text shows in the detail view.
        tvContent.maxLines = Int.MAX_VALUE

        val dynamicInfo = info.dynamicInfo
        if (dynamicInfo != null) {
            // Registering these ids routes taps to the host through the adapter's child-click
            // callback, where they are told apart by view id.
            holder
                .addOnClickListener(R.id.iv_user_head)
                .addOnClickListener(R.id.tv_name)
                .addOnClickListener(R.id.tv_msg)
                .addOnClickListener(R.id.rb_like)
                .addOnClickListener(R.id.tv_content)
                .addOnClickListener(R.id.tv_comment)
                .addOnClickListener(R.id.tv_report)
            holder.setText(R.id.tv_topic, dynamicInfo.title)
            holder.setText(R.id.tv_content, dynamicInfo.context)
            // Counts above 999 are capped for display: 1000 shows as "999+", while 999 shows as
            // "999".
            holder.setText(R.id.rb_like, if (dynamicInfo.likeNum > 999L) {
                "999+"
            } else {
                "${dynamicInfo.likeNum}"
            })
            holder.setText(R.id.tv_comment, if (dynamicInfo.playerNum > 999L) {
                "999+"
            } else {
                "${dynamicInfo.playerNum}"
            })
            holder.setText(R.id.tv_time, TimeUtils.getFriendlyTime(mContext, dynamicInfo.createDate, true, false))
            // setGone shows the view when the flag is true and removes it from layout otherwise,
            // so the topic line appears only for a non-empty title.
            holder.setGone(R.id.tv_topic, StringUtils3.isNotEmpty(dynamicInfo.title))
            // The message button shows only on another user's post, when isFans is set and the
            // author's gender differs from the cached login user's.
            holder.setGone(R.id.tv_msg, !isCurrentUser(dynamicInfo.uid) && dynamicInfo.isFans && !isSameGender(dynamicInfo.gender))
            holder.setChecked(R.id.rb_like, dynamicInfo.isLike)
            // Gender 2 selects the female icon; every other value gets the male icon.
            holder.setImageResource(R.id.iv_gender, if (dynamicInfo.gender == 2) {
                R.drawable.icon_home_page_female
            } else {
                R.drawable.icon_home_page_male
            })

            val mNickView = holder.getView<TextView>(R.id.tv_name)
            mNickView.text = dynamicInfo.nick
            holder.getView<ImageView>(R.id.iv_user_head).loadAvatar(dynamicInfo.avatar, true)

            bindPictures(holder, dynamicInfo)
        }
    }

    /**
     * Binds one comment row. The avatar and like-button ids are registered for child clicks, and
     * the like count uses the same 999+ cap as the header.
     */
    private fun bindCommentItem(holder: BaseViewHolder, info: PlayerInfo) {
        holder
            .setText(R.id.tv_name, info.nick)
            .addOnClickListener(R.id.avatar)
            .addOnClickListener(R.id.rb_comment_like)
            .setChecked(R.id.rb_comment_like, info.isLike)
            .setText(R.id.tv_content, formatContent(info))
            .setText(R.id.rb_comment_like, if (info.likeNum > 999L) {
                "999+"
            } else {
                "${info.likeNum}"
            })
            .setText(R.id.tv_time, TimeUtils.getFriendlyTime(mContext, info.createDate, true, false))

        holder.getView<ImageView>(R.id.avatar).loadAvatar(info.avatar, true)
    }

    /**
     * Replaces the grid's adapter with a fresh NineGridAdapter on every bind, so a recycled row is
     * filled only from this post's picList. A null picList passes null on to setPictures.
     */
    private fun bindPictures(holder: BaseViewHolder, info: DynamicItemInfo) {
        val picList = info.picList
        val nineGridView = holder.getView<NineGridView>(R.id.nine_grid_view)
        nineGridView.setAdapter(NineGridAdapter().apply {
            setPictures(picList?.map { it.url })
            setOnItemClickListener(this@DynamicDetailAdapter::onPictureItemClick)
        })
    }

    // Picture clicks in the detail view are ignored.
    private fun onPictureItemClick(adapter: NineGridAdapter, view: ImageView, position: Int) {
    }

    /**
     * Only types 0, 1 and 2 are bound; null items and any other type leave the holder as inflated.
     */
    override fun convert(helper: BaseViewHolder, info: PlayerInfo?) {
        info?.apply {
            when (info.itemType) {
                1 -> { bindCommentCount(helper, info) }
                0 -> { bindCommentItem(helper, info) }
                2 -> { bindDynamicInfo(helper, info) }
            }
        }
    }

    /**
     * Returns null when the list is empty or its first row has no dynamicInfo, so callers must
     * handle a header that is not loaded yet.
     */
    fun getFirstDynamicInfo(): DynamicItemInfo? {
        if (CollectionUtils2.isNotEmpty(data)) {
            val playerInfo = data[0]
            if (playerInfo != null && playerInfo.dynamicInfo != null) {
                return playerInfo.dynamicInfo
            }
        }
        return null
    }

    /**
     * Flips the like state of the moment in row 0 and adjusts its count: unliked at 5 becomes
     * liked at 6, and liked at 6 becomes unliked at 5. An unlike at 0 stays at 0 instead of going
     * negative. setData then replaces row 0 so only that row rebinds.
     */
    fun toggleFirstLike() {
        if (CollectionUtils2.isNotEmpty(data)) {
            val playerInfo = data[0]
            if (playerInfo != null && playerInfo.dynamicInfo != null) {
                val dynamicInfo = playerInfo.dynamicInfo
                dynamicInfo.isLike = !dynamicInfo.isLike
                if (dynamicInfo.isLike) {
                    dynamicInfo.likeNum = dynamicInfo.likeNum + 1L
                } else {
                    dynamicInfo.likeNum = if (dynamicInfo.likeNum > 0L) dynamicInfo.likeNum - 1L else 0L
                }
                setData(0, playerInfo)
            }
        }
    }

    /**
     * Toggles the first row whose id matches, using the same count rule as toggleFirstLike, then
     * returns at once so later rows with the same id are left untouched. If no row matches, the
     * data stays as it is.
     */
    fun toggleLikeById(id: Long) {
        if (CollectionUtils2.isNotEmpty(data)) {
            data.forEachIndexed { index, info ->
                if (info.id == id) {
                    info.isLike = !info.isLike
                    if (info.isLike) {
                        info.likeNum += 1
                    } else {
                        info.likeNum = if (info.likeNum > 0) info.likeNum - 1 else 0
                    }

                    setData(index, info)
                    return
                }
            }
        }
    }
}
