/*
 * Bottom popup that lists IM message payloads as coloured text. onCreate fills the list from the
 * messages IMMessageWatcherTest already holds, then starts a main-thread coroutine that observes
 * "KEY_IM_MESSAGE_NOTIFY" and inserts each new item at the top. The clear button empties both the
 * watcher's store and the list. dismiss cancels that coroutine, so onCreate and dismiss work as a
 * pair. The nested adapter turns each JSON item into labelled lines and colours each label.
 */
package com.ixrovio.tmxq.test

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.ext.dp2px
import com.pelridor.xchat_core.flow.observe
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.res.getColor
import json.JsonResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup

private typealias Item = JsonResponse

class IMMessageDialog(context: Context) : BottomPopupView(context) {

    /**
     * Holds the observing coroutine; it is set in onCreate and cancelled and cleared in dismiss.
     */
    private var job: Job? = null

    override fun getImplLayoutId() = R.layout.test_im_message_layout

    override fun getMaxWidth() = DensityUtils.getScreenWidth(context)

    /**
     * Caps the popup at 600dp tall, converted to pixels for the device density.
     */
    override fun getMaxHeight() = 600.dp2px()

    override fun onCreate() {
        super.onCreate()

        val mAdapter = IMMessageAdapter()
        findViewById<RecyclerView>(R.id.rv_message).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addItemDecoration(SpacingDecoration(0, 15.dp2px(), false))
            // Stored messages are loaded before observing starts, so messages that arrive later
            // are added on top of them.
            mAdapter.setNewData(IMMessageWatcherTest.getMessages())
            // MainScope is not tied to this view's lifecycle, so the job is kept and must be
            // cancelled in dismiss, or observing continues after the popup closes.
            job = MainScope().launch {
                // Index 0 puts the newest message first.
                observe<Item>("KEY_IM_MESSAGE_NOTIFY") { mAdapter.addData(0, it) }
            }
        }

        findViewById<View>(R.id.tv_clear).click {
            IMMessageWatcherTest.clear()
            mAdapter.setNewData(null)
        }
    }

    /**
     * Cancels the observer after the base dismiss, so no item is added once the popup closes.
     */
    override fun dismiss() {
        super.dismiss()
        job?.cancel()
        job = null
    }

    companion object {
        /**
         * Returns the dialog so the caller can later check isShow or call dismiss.
         */
        fun show(context: Context): IMMessageDialog {
            val dialog = IMMessageDialog(context)
            XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    /**
     * Adapter
     */
    class IMMessageAdapter : BaseQuickAdapter<Item, BaseViewHolder>(R.layout.test_im_message_item) {

        /**
         * Colours only the first match of keyword, searched in text; nothing happens when it is
         * absent, since indexOf returns -1.
         */
        private fun highlightKeyword(text: String, keyword: String, builder: SpannableStringBuilder) {
            val startIndex = text.indexOf(keyword)
            if (startIndex >= 0) {
                builder.setSpan(
                    ForegroundColorSpan(getColor(R.color.color_ff8737ff)),
                    startIndex, startIndex + keyword.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        /**
         * Each section is added only when its field is present and non-empty, and its label is
         * coloured right after it is appended.
         */
        override fun convert(helper: BaseViewHolder, item: Item) {
            val spannableBuilder = SpannableStringBuilder()

            // The time shown is the current time when the row is bound, not a value read from the
            // item, so it changes when the row is rebound.
            spannableBuilder.append("时间:--> ").append(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .append("\n")
            highlightKeyword(spannableBuilder.toString(), "时间:--> ", spannableBuilder)

            item.getString("route")?.takeIf { it.isNotEmpty() }?.also {
                spannableBuilder.append("route:--> ").append(it).append("\n")
                highlightKeyword(spannableBuilder.toString(), "route:--> ", spannableBuilder)
            }

            item.getJson("req_data")?.let { req_data ->
                val content = req_data.getString("content") ?: ""
                content.takeIf { it.isNotEmpty() }?.also {
                    spannableBuilder.append("content:--> ").append(it).append("\n")
                    highlightKeyword(spannableBuilder.toString(), "content:--> ", spannableBuilder)
                }

                // member is read as a raw JSON value and stringified, so it can be an object or an
                // array and not just a string.
                val member = if (req_data.has("member")) req_data.get("member").toString() else null
                member?.takeIf { it.isNotEmpty() }?.also {
                    spannableBuilder.append("member:--> ").append(it).append("\n")
                    highlightKeyword(spannableBuilder.toString(), "member:--> ", spannableBuilder)
                }

                val custom = req_data.getString("custom") ?: ""
                custom.takeIf { it.isNotEmpty() }?.also {
                    // Unlike the other sections, no newline follows custom.
                    spannableBuilder.append("custom:--> ").append(it)
                    highlightKeyword(
                        spannableBuilder.toString(),
                        "custom:--> ",
                        spannableBuilder
                    )
                }

                // Fallback: when content, member and custom are all empty, the whole req_data JSON
                // is shown so the row is not blank, e.g. {"type":1} gives "reqData:-->
                // {"type":1}".
                if (member.isNullOrEmpty() && custom.isEmpty() && content.isEmpty()) {
                    spannableBuilder.append("reqData:--> ").append(req_data.toString())
                    highlightKeyword(
                        spannableBuilder.toString(),
                        "reqData:--> ",
                        spannableBuilder
                    )
                }
            }

            item.getString("room_info")?.takeIf { it.isNotEmpty() }?.also {
                spannableBuilder.append("router-->enterWithOpenChatRoom").append("\n")
                highlightKeyword(spannableBuilder.toString(), "router-->", spannableBuilder)
                // The room_info value is followed directly by the whole item's JSON, with no
                // separator between them.
                spannableBuilder.append("进房信息:--> ").append(it).append(item.toString())
                highlightKeyword(
                    spannableBuilder.toString(),
                    "进房信息:--> ",
                    spannableBuilder
                )
            }

            helper.getView<TextView>(R.id.tv_content).text = spannableBuilder
        }
    }
}
