/*
 * Lets the user pick an amount from one option list and coins or debris as the currency, and hands
 * both to the fragment's listener on send, while a banner previews the current user's nick with
 * the chosen amount. The amount list lives in the shared Constants and is seeded from a resource
 * array when null or empty. The user info fetched in initiate is kept in a field, and the
 * item-select callback reads it to rebuild the banner. Views are lateinit, so onFindViews must
 * assign them before initiate or any listener runs.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.utils.StringUtils
import com.pelridor.xchat_core.Constants
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.MultiAudioRoomPresenter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToTypeView
import com.ixrovio.tmxq.utils.ImageLoadHelper
import mvp.binding.CreatePresenter
import app.room.view.RoomEventView

@CreatePresenter(MultiAudioRoomPresenter::class)
class WorldValnoToFragment : BaseValnoToFragment<RoomEventView, MultiAudioRoomPresenter>() {
    companion object {
        fun newInstance() = WorldValnoToFragment()
    }

    private lateinit var coinsTypeView: ValnoToTypeView
    private var userInfo: UserInfo? = null
    private lateinit var userAvatar: ImageView
    private lateinit var tvTip: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tv_nick: TextView
    private lateinit var tvSend: TextView
    private lateinit var iv_at: ImageView
    private lateinit var rbCoin: RadioButton
    private lateinit var rbDebris: RadioButton
    private lateinit var rgPayType: RadioGroup
    private lateinit var tvTips: TextView
    // 1: coins, 2: debris
    private var payType = 1
    override fun getRootLayoutId(): Int {
        return R.layout.fragment_world_lucky_bag
    }

    override fun initiate() {
        val allValnoToGolds = Constants.allRoomValnoToGolds
        if (allValnoToGolds.isNullOrEmpty()) {
            val nums = resources.getStringArray(R.array.allRoomValnoToGolds)
            val defaultGolds = listOf(*nums)
            Constants.allRoomValnoToGolds = defaultGolds
        }
        // Read back from Constants after seeding, so the resource default is used when the shared
        // list was empty.
        val valnoToGolds = Constants.allRoomValnoToGolds
        coinsTypeView.setupValnoToTypeView(valnoToGolds)


        // When the presenter has no user info, the number, level image, banner and avatar are left
        // unset, and later amount selections do not update the banner because userInfo stays null.
        val info = mvpPresenter.userInfo
        userInfo = info

        if (info != null) {
            // A null nick becomes an empty string, so the banner is still formatted with an empty
            // name slot.
            var nick = info.nick ?: ""
            // The number label shows erbanNo, not the nick; the nick is used only inside the
            // banner.
            tv_nick.text = info.erbanNo.toString()
            // The image URL comes from the user's experLevel and is loaded into iv_at.
            val cfImgUrl = UrlConstants.getCFImgUrl(info.experLevel)
            ImageLoadHelper.loadUrl(mContext, cfImgUrl, iv_at)
            // Index 0 needs a non-empty list. The fallback above keeps it non-empty as long as
            // R.array.allRoomValnoToGolds has entries. The banner starts with the first amount.
            setBannerText(nick, valnoToGolds[0])
            ImageLoadHelper.loadAvatarWithStyle(mContext, info.avatar, userAvatar, true)
            tvTip.isSelected = true
        }

    }

    override fun onFindViews() {
        coinsTypeView = mView.findViewById<ValnoToTypeView>(R.id.lucky_type_coins)
        tvTitle = mView.findViewById<TextView>(R.id.tv_coins_title)
        userAvatar = mView.findViewById<ImageView>(R.id.user_avatar)
        tvTip = mView.findViewById<TextView>(R.id.tv_tip)
        tv_nick = mView.findViewById<TextView>(R.id.tv_nick)
        tvSend = mView.findViewById<TextView>(R.id.tv_send)
        iv_at = mView.findViewById<ImageView>(R.id.iv_at)
        rbCoin = mView.findViewById<RadioButton>(R.id.rb_coin)
        rbDebris = mView.findViewById<RadioButton>(R.id.rb_debris)
        rgPayType = mView.findViewById<RadioGroup>(R.id.rg_currency)
        tvTips = mView.findViewById<TextView>(R.id.tv_tips)
    }

    override fun onSetListener() {
        coinsTypeView.setOnItemSelectListener(object : ValnoToTypeView.OnItemSelectListener {
            // Each selection rebuilds the banner from the stored user's nick and the chosen value,
            // for example nick "A" and value "100" format the banner string with those two
            // arguments.
            override fun onItemSelected(value: String) {
                userInfo?.let {
                    var nick = it.getNick() ?: ""
                    setBannerText(nick, value)
                }
            }
        })
        // Pay type and labels change only through this callback, so the first render keeps
        // whatever text the layout gives tvTitle and tvTips.
        rgPayType.setOnCheckedChangeListener { group, checkedId -> onPayTypeChanged(group, checkedId) }
        tvSend.setOnClickListener { view -> onSendClick(view) }
    }

    private fun onPayTypeChanged(group: RadioGroup, checkedId: Int) {
        // Checks rbDebris rather than checkedId, so any state other than debris checked counts as
        // coins.
        if (rbDebris.isChecked) {
            payType = 2
            tvTitle.text = getString(R.string.debris)
            tvTips.text = getString(R.string.luck_bag_debris)
        } else {
            payType = 1
            tvTitle.text = getString(R.string.gift_expend_gold)
            tvTips.text = getString(R.string.luck_bag_coins)
        }
    }

    private fun onSendClick(view: View) {
        val coinsType = coinsTypeView.getSelectData()
        // Only the amount is validated here. On failure the listener still gets an empty amount
        // and pay type 0, a value onPayTypeChanged never sets.
        if (StringUtils.isEmpty(coinsType)) {
            toast("Select Data Error, Please try again later !")
            listener?.onSendWorldValnoTo("", 0)
        } else {
            listener?.onSendWorldValnoTo(coinsType, payType)
        }
    }

    /**
     * The banner resource is formatted with nick and value, then parsed as HTML so markup in the
     * string styles the text.
     */
    @SuppressLint("StringFormatInvalid")
    private fun setBannerText(nick: String, value: String) {
        // API 24 added the flags overload of Html.fromHtml; older devices use the single-argument
        // form. FROM_HTML_MODE_COMPACT separates block-level elements with single line breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTip.setText(
                Html.fromHtml(
                    getString(R.string.room_lucky_bag_banner, nick, value),
                    Html.FROM_HTML_MODE_COMPACT
                )
            )
        } else {
            tvTip.setText(Html.fromHtml(getString(R.string.room_lucky_bag_banner, nick, value)))
        }
    }

}
