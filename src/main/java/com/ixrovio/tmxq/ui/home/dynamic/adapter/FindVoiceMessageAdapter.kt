/*
 * Binds a list of notices about voice posts and moments. Each row gets the sender's nick, avatar
 * and friendly time. The message type then picks the title text and whether the content card or
 * the follow button shows. momentType decides whether the preview is an image or text. Avatar and
 * follow-button taps reach the host through the adapter's child-click callback.
 */
package com.ixrovio.tmxq.ui.home.dynamic.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_ui.widget.DrawableTextView
import com.qualerix.library_ui.widget.EmojiTextView
import com.pelridor.erban.libcommon.utils.TimeUtils
import com.pelridor.xchat_core.dynamic.FindVoiceMessageBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.loadImage

class FindVoiceMessageAdapter(private val context: Context):
        BaseQuickAdapter<FindVoiceMessageBean,BaseViewHolder>(R.layout.item_find_voice_message) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: FindVoiceMessageBean) {
        (item.type.apply {
            helper.setText(R.id.nick_name_text_view, item.fromNick)
        })
        // Types 1 to 5 fill a string resource, some with item.context, and parse it as HTML so
        // markup in the resource styles the title. Types 6 and 11 set plain text.
        when (item.type) {
            11 -> {
                helper.setText(R.id.title_text_view, item.context)
                helper.setVisible(R.id.cv_content, true)
                helper.setVisible(R.id.btn_attention, false)
                // Clears the title background that a recycled row may still carry from type 6, the
                // only branch that gives the title one.
                helper.getView<EmojiTextView>(R.id.title_text_view).setBackgroundResource(0)
            }
            //审核播音
            1 -> {
                helper.setText(R.id.title_text_view,Html.fromHtml(mContext.getString(R.string.message_review_tips, item.context)))
                helper.setVisible(R.id.cv_content, true)
                helper.setVisible(R.id.btn_attention, false)
                helper.getView<EmojiTextView>(R.id.title_text_view).setBackgroundResource(0)
            }
            //回复播音评论
            2 -> {
                helper.setText(R.id.title_text_view,Html.fromHtml(mContext.getString(R.string.message_replied_tips, item.context)))
                helper.setVisible(R.id.cv_content, true)
                helper.setVisible(R.id.btn_attention, false)
                helper.getView<EmojiTextView>(R.id.title_text_view).setBackgroundResource(0)
            }
            //评论动态消息
            3 -> {
                helper.setText(R.id.title_text_view,Html.fromHtml(mContext.getString(R.string.message_moment_tips)))
                helper.setVisible(R.id.cv_content, true)
                helper.setVisible(R.id.btn_attention, false)
                helper.getView<EmojiTextView>(R.id.title_text_view).setBackgroundResource(0)
            }
            //回复动态消息
            4 -> {
                helper.setText(R.id.title_text_view,Html.fromHtml(mContext.getString(R.string.message_moment_tips1)))
                helper.setVisible(R.id.cv_content, true)
                helper.setVisible(R.id.btn_attention, false)
                helper.getView<EmojiTextView>(R.id.title_text_view).setBackgroundResource(0)
            }
            //被关注动态消息
            5 -> {
                helper.setText(R.id.title_text_view,Html.fromHtml(mContext.getString(R.string.message_followed_tips)))
                // Follow notices hide the content card and show the follow button instead.
                helper.setVisible(R.id.cv_content, false)
                helper.setVisible(R.id.btn_attention, true)
                // isLike true shows the followed background and label; false shows the follow
                // prompt background and label.
                if (item.isLike){
                    helper.getView<DrawableTextView>(R.id.btn_attention).setBackgroundResource(R.drawable.shape_re_pay_attention)
                    helper.setText(R.id.btn_attention,R.string.followed)
                }
                else{
                    helper.getView<DrawableTextView>(R.id.btn_attention).setBackgroundResource(R.drawable.shape_pay_attention)
                    helper.setText(R.id.btn_attention,R.string.main_attention)
                }
                helper.getView<EmojiTextView>(R.id.title_text_view).setBackgroundResource(0)
            }
            //删除动态消息
            6 -> {
                helper.setText(R.id.title_text_view,mContext.getString(R.string.message_delete_tips))
                helper.setVisible(R.id.cv_content, true)
                helper.setVisible(R.id.btn_attention, false)
                helper.getView<EmojiTextView>(R.id.title_text_view).setBackgroundResource(R.drawable.shape_re_pay_attention)
            }
            7 -> {
                // Type 7 puts momentInfo in the title and hides both the content card and the
                // follow button.
                helper.setText(R.id.title_text_view,item.momentInfo)
                helper.setVisible(R.id.cv_content, false)
                helper.setVisible(R.id.btn_attention, false)
            }
        }
        // The avatar is requested at 100 by 100, with the default avatar as placeholder.
        ImageLoader.loadSizedImage(
                mContext, item.fromAvatar,
                helper.getView<ImageView>(R.id.iv_avatar),
                R.drawable.ic_default_avatar, 100, 100
        )
        // momentInfo is set as preview text for every type. When momentType is 1, the same value
        // is loaded as an image instead and the text view is hidden.
        helper.setText(R.id.tv_content,item.momentInfo)
        helper.setText(R.id.tv_time, TimeUtils.getFriendlyTime(mContext,item.createDate,true,false))
        if (item.momentType==1){
            helper.setVisible(R.id.content_image_view, true)
            helper.setVisible(R.id.tv_content, false)
            helper.getView<ImageView>(R.id.content_image_view).loadImage(item.momentInfo)
        }else if (item.momentType==2){
            helper.setVisible(R.id.content_image_view, false)
            helper.setVisible(R.id.tv_content, true)
        }

        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.btn_attention)
    }
}
