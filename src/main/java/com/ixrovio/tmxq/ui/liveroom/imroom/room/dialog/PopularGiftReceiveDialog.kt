/*
 * Shows the result of a popular-gift claim in a full-screen, transparent, undimmed dialog. The
 * constructor inflates the layout and caches its views. bindReceiveInfo then fills them in one of
 * two states, so it works whether it is called before or after show. The confirm button only
 * dismisses, and a failure inside show is swallowed.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.ext.dp2px
import com.pelridor.xchat_core.room.bean.PopularGiftReceiveInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader

class PopularGiftReceiveDialog(
    context: Context,
) : AppCompatDialog(context, R.style.ErbanUserInfoDialog) {

    /**
     * Each view comes from findViewById and stays null if the layout lacks that id, so every later
     * use goes through a safe call.
     */
    private var titleView : TextView? = null
    private var resultView: TextView? = null
    private var giftNameView: TextView? = null
    private var giftImageView: ImageView? = null
    private var contentImageView: ImageView? = null


    init {
        setContentView(R.layout.dialog_layout_room_popupar_receive)
        titleView = findViewById(R.id.tv_title)
        resultView = findViewById(R.id.tv_result)
        giftNameView = findViewById(R.id.tv_gift_name)
        giftImageView = findViewById(R.id.iv_gift)
        contentImageView = findViewById(R.id.iv_content)
        // Confirm only closes the dialog; the caller gets no result or callback.
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 展示礼物领取信息
     */
    fun bindReceiveInfo(giftReceiveInfo: PopularGiftReceiveInfo) {
        // isHasGift picks the branch; for example, giftName "Rose" and giftNum 3 render as "Rose *
        // 3".
        if (giftReceiveInfo.isHasGift) {
            titleView?.let {
                it.text = context.getString(R.string.popular_receive_has_gift_title)
            }
            resultView?.let {
                it.text = context.getString(R.string.popular_receive_has_gift_result)
            }
            giftNameView?.let {
                it.visibility = View.VISIBLE
                it.text = giftReceiveInfo.giftName + " * " + giftReceiveInfo.giftNum
            }
            // The gift thumbnail is requested at 50dp by 50dp, converted to pixels.
            ImageLoader.loadResizedThumb(context, giftReceiveInfo.giftUrl, giftImageView, 50.dp2px(), 50.dp2px())
            contentImageView?.setImageResource(R.mipmap.ic_receive_gift_content)
        } else {
            titleView?.let {
                it.text = context.getString(R.string.popular_receive_no_gift_title)
            }
            resultView?.let {
                it.text = context.getString(R.string.popular_receive_no_gift_result)
            }
            giftNameView?.let {
                // INVISIBLE keeps the name's space, so the layout does not shift between the two
                // states.
                it.visibility = View.INVISIBLE
            }
            giftImageView?.let {
                it.setImageResource(R.mipmap.ic_receive_gift_content_empty)
            }
            ImageLoader.clearImage(context, giftImageView)
            contentImageView?.setImageResource(R.mipmap.ic_receive_gift_content_bg_empty)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows,
            // and clearing FLAG_DIM_BEHIND leaves the screen behind undarkened.
            it.setBackgroundDrawable(ColorDrawable(0))
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // The height is the measured screen height rather than MATCH_PARENT.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(it.context))
        }
    }

    override fun show() {
        // Any Exception from super.show is printed and dropped, so the caller never sees it and
        // the dialog simply does not appear.
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }
}
