/*
 * Shows gifts for a relation request in a three-column grid and reports the chosen gift when the
 * send button is pressed. The relation type, kept in the fragment arguments, picks the button text
 * and whether the CP activity link is shown. Gifts arrive through addGifts, are kept in a local
 * list and passed to the adapter. Taps in the grid update selectedGift, which the send click hands
 * to clickSendListener; it can be null when no gift exists.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FragmentRelationGiftBinding
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.xchat_core.bean.GiftPurseBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.click
import app.gift.GiftPurseAdapter

class RelationGiftFragment() : BaseFragment() {

    /**
     * Keeping the type in arguments rather than in a field lets it survive when the system
     * re-creates the fragment through the no-argument constructor.
     */
    constructor(relationType: Int) : this() {
        arguments = Bundle().apply { putInt("relationType", relationType) }
    }

    /**
     * Read lazily on first use; requireArguments throws if the fragment was built without
     * arguments.
     */
    private val relationType by lazy { requireArguments().getInt("relationType") }

    private var adapter: GiftPurseAdapter? = null
    private val gifts = mutableListOf<GiftPurseBean>()
    private var selectedGift: GiftPurseBean? = null
    private val binding: FragmentRelationGiftBinding by FragmentViewBindingDelegate(FragmentRelationGiftBinding::class.java)

    lateinit var clickSendListener: ((GiftPurseBean?) -> Unit)

    override fun getRootLayoutId(): Int =
        R.layout.fragment_relation_gift

    override fun initiate() {
        // When gifts are stored, the selection goes back to the first of them and the whole list
        // is handed to the adapter again.
        if (gifts.size > 0) {
            selectedGift = gifts[0]
            adapter?.setGiftList(gifts)
        }
    }

    override fun onFindViews() {
        // 0: CP relation
        if (relationType == 0) {
            binding.tvCpActivity.visibility = View.VISIBLE
            binding.tvSend.text = getString(R.string.become_cp)
        } else {
            binding.tvCpActivity.visibility = View.GONE
            binding.tvSend.text = getString(R.string.become_friends)
        }

        binding.rvGift.layoutManager = GridLayoutManager(context, 3)
        adapter = GiftPurseAdapter(context)
        binding.rvGift.adapter = adapter
        adapter?.setOnGiftSelectListener { giftEntity, position ->
            selectedGift = giftEntity
            adapter?.notifyDataSetChanged()
        }

    }

    fun addGifts(gifts: List<GiftPurseBean>) {
        // Appends rather than replaces; while there is no adapter, the gifts wait in the list.
        this.gifts += gifts
        // The adapter shows the first gift as selected, so it is the default here too.
        if (selectedGift == null) selectedGift = this.gifts.firstOrNull()
        adapter?.setGiftList(this.gifts)
    }

    override fun onSetListener() {
        binding.tvCpActivity.click {
            CommonWebViewActivity.start(mContext, UrlConstants.cpDetail())
        }

        binding.tvSend.click {
            // Clicks before the listener is set are ignored instead of throwing.
            if (::clickSendListener.isInitialized) {
                clickSendListener.invoke(selectedGift)
            }
        }
    }
}
