/*
 * Renders gift-send records in one of two row layouts, chosen once by the constructor's type. Type
 * 2 shows a plain gift record: sender, price, gift icon, count and receiver. Any other value shows
 * a lucky-win row whose sentence is formatted from lucky_coins_win_hint as HTML. If that
 * formatting throws, the same sentence is assembled piece by piece in a SpannableStringBuilder,
 * and applyColorSpan colours each piece right after it is appended.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.pelridor.xchat_core.bean.GiftRecordInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.dp2px

class GiftRecordAdapter(private val type: Int) : BaseQuickAdapter<GiftRecordInfo.GiftSendVOListBean, BaseViewHolder>(null) {

    /**
     * The super constructor receives null for the layout, so mLayoutResId must be assigned here,
     * before any holder is created. For example, type 2 inflates item_gift_record, while 1 or 3
     * both inflate item_gift_record_lucky.
     */
    init {
        mLayoutResId = if (type == 2) {
            R.layout.item_gift_record
        } else {
            R.layout.item_gift_record_lucky
        }
    }

    /**
     * Colours the characters from start up to, but not including, end with a colour resource
     * resolved through the context. The exclusive-exclusive flag means text appended later at
     * either edge does not inherit the colour, which is what lets each piece get its own colour.
     */
    private fun applyColorSpan(context: Context, spanBuilder: SpannableStringBuilder, start: Int, end: Int, colorId: Int) {
        spanBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, colorId)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    override fun convert(helper: BaseViewHolder, item: GiftRecordInfo.GiftSendVOListBean?) {
        item ?: return

        helper.run {
            getView<TextView>(R.id.tv_from_nick).text = item.nick
            // The sender's nickname and 25dp avatar are bound the same way in both modes. Only the
            // remaining views differ by type.
            ImageLoader.loadSizedImage(
                mContext,
                item.avatar,
                getView(R.id.iv_from_avatar),
                R.drawable.ic_default_avatar,
                25.dp2px(),
                25.dp2px(),
            )
            if (type == 2) {
                //礼物记录

                getView<TextView>(R.id.tv_price).setText(item.goldPrice.toString())
                ImageLoader.loadSizedImage(
                    mContext,
                    item.giftUrl,
                    getView(R.id.iv_gift),
                    R.drawable.ic_default_avatar,
                    35.dp2px(),
                    35.dp2px(),
                )
                // The count is prefixed with "x", so a giftNum of 3 displays as "x3".
                getView<TextView>(R.id.tv_gift_num).setText("x" + item.giftNum)
                getView<TextView>(R.id.tv_to_nick).text = item.targetNick
                ImageLoader.loadSizedImage(
                    mContext,
                    item.targetAvatar,
                    getView(R.id.iv_to_avatar),
                    R.drawable.ic_default_avatar,
                    25.dp2px(),
                    25.dp2px()
                )
            } else {
                //幸运记录
                getView<TextView>(R.id.tv_price).setText(item.outputGold.toString())
                ImageLoader.loadSizedImage(
                    mContext,
                    item.giftUrl,
                    getView(R.id.iv_gift),
                    R.drawable.ic_default_avatar,
                    35.dp2px(),
                    35.dp2px(),
                )
                // Any exception thrown while shortening the nick, converting the numbers or
                // formatting the string drops into the catch branch. That branch rebuilds the
                // sentence without the HTML resource.
                try {
                    // The nickname is passed through StringUtils3.ellipsize with a limit of 6
                    // before it is placed in the sentence.
                    var name = StringUtils3.ellipsize(item.nick, 6)
                    val proportion = item.proportion.toInt().toString()
                    val outputGold = item.outputGold.toInt().toString()
                    // The three values are formatted in the order nickname, coin amount,
                    // multiplier. Html.fromHtml then lets the string resource carry its own
                    // markup.
                    getView<TextView>(R.id.tv_sends).text = Html.fromHtml(

                            String.format(
                                mContext.getString(R.string.lucky_coins_win_hint),
                                name,
                                outputGold,
                                proportion
                            )
                    )
                } catch (e: java.lang.Exception) {
                    // Each span range is computed from the builder's length just after appending,
                    // counting back over the piece that was just added. Because of this, the
                    // pieces must be appended and coloured in this order.
                    var spanBuilder = SpannableStringBuilder()

                    //玩家昵称
                    val name = StringUtils3.ellipsize(item.nick, 6)
                    // Worked example: for the name "Ali", the builder holds "Ali " with length 4.
                    // The span therefore runs from 4-3-1=0 to 4, colouring the name and its
                    // trailing space yellow.
                    spanBuilder.append(name).append(" ")
                    applyColorSpan(mContext, spanBuilder,
                        spanBuilder.toString().length - name.length - 1, spanBuilder.toString().length,
                        R.color.color_FFFFF600)

                    //送
                    val giftName = item.giftName
                    // The gift name is inserted into send_gift_to_win, and that whole phrase is
                    // coloured white.
                    val sentGiftText = mContext.resources.getString(R.string.send_gift_to_win, giftName)
                    spanBuilder.append(sentGiftText)
                    applyColorSpan(mContext, spanBuilder,
                        spanBuilder.toString().length - sentGiftText.length, spanBuilder.toString().length,
                        R.color.white)

                    //倍数
                    val mulriple = item.proportion.toInt().toString()
                    // Worked example: for a multiplier of 5, the builder grows by " 5 ". The start
                    // L-1-2 then steps back over the digit and both spaces, so all three
                    // characters are yellow.
                    spanBuilder.append(" ").append(mulriple).append(" ")
                    applyColorSpan(mContext, spanBuilder,
                        spanBuilder.toString().length - mulriple.length - 2, spanBuilder.toString().length,
                        R.color.color_FFFFF600)

                    val returnText = mContext.resources.getString(R.string.double_return_currency)
                    spanBuilder.append(returnText)
                    applyColorSpan(mContext, spanBuilder,
                        spanBuilder.toString().length - returnText.length, spanBuilder.toString().length,
                        R.color.white)

                    //金币数
                    val gold = item.outputGold.toInt().toString()
                    // The coin amount is padded with spaces and coloured yellow the same way as
                    // the multiplier above.
                    spanBuilder.append(" ").append(gold).append(" ")
                    applyColorSpan(mContext, spanBuilder,
                        spanBuilder.toString().length - gold.length - 2, spanBuilder.toString().length,
                        R.color.color_FFFFF600)

                    //金币
                    val goldLabel = mContext.resources.getString(R.string.gold)
                    spanBuilder.append(goldLabel)
                    applyColorSpan(mContext, spanBuilder,
                        spanBuilder.toString().length - goldLabel.length, spanBuilder.toString().length,
                        R.color.white)

                    // Only the fallback path reaches this assignment. The successful try branch
                    // has already set tv_sends itself.
                    getView<TextView>(R.id.tv_sends).text = spanBuilder
                }
            }
        }
    }
}
