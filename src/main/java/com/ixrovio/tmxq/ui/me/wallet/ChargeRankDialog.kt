/*
 * Shows a centered popup with the user's charge ranking: the rows of ChangeRankBean.list in a
 * RecyclerView, plus the user's medals, country icon, nick, gift icons and rank. show builds it
 * through XPopup with destroy-on-dismiss, so each call creates a fresh dialog whose onCreate fills
 * the views from the bean once. Medal images are hidden when their URL is empty, gift icons become
 * 38dp image views that open a recharge web page, and ranks 1 to 3 get an image badge while every
 * other rank is shown as text.
 */
package com.ixrovio.tmxq.ui.me.wallet

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.me.ChangeRankBean
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.click
import app.binding.MyChargeRankDialogBinding
import com.lxj.xpopup.XPopup

class ChargeRankDialog(context: Context, val user: ChangeRankBean) : CenterPopupView(context) {
    /**
     * Bound in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MyChargeRankDialogBinding
    val signDayAdapter: ChargeRankAdapter = ChargeRankAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_mycharge_rank
    }

    override fun getMaxWidth(): Int {
        // Caps the width at 95% of the app width, so a 1080px wide app gives 1026px.
        return (XPopupUtils.getAppWidth(getContext()) * 0.95).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        binding = MyChargeRankDialogBinding.bind(contentView)
        binding.rvSign.layoutManager = LinearLayoutManager(getContext())
        binding.rvSign.adapter = signDayAdapter
        signDayAdapter.setNewData(user.list)
        binding.ivClose.click {
            dismiss()
        }
        binding.titleWen.click {
            ChargeWenDialog.show(getContext()).show()
        }
        // Each medal view is hidden with GONE when its picture URL is null or empty, so a missing
        // medal leaves no gap.
        if (TextUtils.isEmpty(user.usersDTO.userCharmLvPic)) {
            binding.svMedal1.visibility = GONE
        } else {
            binding.svMedal1.visibility = VISIBLE
            ImageLoader.loadUrl(getContext(), user.usersDTO.userCharmLvPic, binding.svMedal1)
        }
        if (TextUtils.isEmpty(user.usersDTO.userChargeLvPic)) {
            binding.svMedal2.visibility = GONE
        } else {
            binding.svMedal2.visibility = VISIBLE
            ImageLoader.loadUrl(getContext(), user.usersDTO.userChargeLvPic, binding.svMedal2)
        }
        if (TextUtils.isEmpty(user.usersDTO.vipMedal)) {
            binding.svMedal3.visibility = GONE
        } else {
            binding.svMedal3.visibility = VISIBLE
            ImageLoader.loadUrl(getContext(), user.usersDTO.vipMedal, binding.svMedal3)
        }
        ImageLoader.loadUrl(getContext(), user.usersDTO.countryIcon, binding.ivCountry)
        binding.tvNick.text = user.usersDTO.nick
        // Shimmer is enabled only for vipId 7 and above.
        binding.tvNick.setShimmerEnabled(user.usersDTO.vipId > 6)
        // Each URL adds one 38x38dp icon with a 10dp start margin to giftLine, in list order.
        if (user.usersDTO.giftUrl != null) {
            user.usersDTO.giftUrl.forEach {
                val imageView = ImageView(getContext())
                imageView.setLayoutParams(
                    LinearLayout.LayoutParams(
                        DensityUtils.dp2px(
                            getContext(),
                            38f
                        ), DensityUtils.dp2px(
                            getContext(), 38f
                        )
                    )
                )
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                // The cast works because LinearLayout.LayoutParams extends MarginLayoutParams;
                // assigning the params back applies the margin.
                val layoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = DensityUtils.dp2px(getContext(), 10f)
                imageView.layoutParams = layoutParams
                ImageLoader.loadUrl(getContext(), it, imageView)
                imageView.click {
                    // Every gift icon opens the same recharge page, whichever gift was tapped.
                    CommonWebViewActivity.start(getContext(), UrlConstants.recharge2025())
                }
                binding.giftLine.addView(imageView)
            }
        }
        // Defaults to the image badge; the else branch of the when below switches to text for
        // ranks other than 1 to 3.
        binding.tvXh.visibility = INVISIBLE
        binding.ivXh.visibility = VISIBLE

        LogUtil.d("user.usersDTO.rank:" + user.usersDTO.rank)
        // Ranks above 10 show the no_list text, so rank 12 shows no_list while rank 5 shows "5";
        // zero or negative ranks also show as numbers.
        if (user.usersDTO.rank > 10) {
            binding.tvXh.text = getContext().getString(R.string.no_list)
        } else {
            binding.tvXh.text = user.usersDTO.rank.toString() + ""
        }
        when (user.usersDTO.rank) {
            1 -> binding.ivXh.setImageResource(R.drawable.ch_rk1)
            2 -> binding.ivXh.setImageResource(R.drawable.ch_rk2)
            3 -> binding.ivXh.setImageResource(R.drawable.ch_rk3)

            else -> {
                binding.tvXh.visibility = VISIBLE
                binding.ivXh.visibility = INVISIBLE
            }
        }
    }

    companion object {
        fun show(
            context: Context,
            user: ChangeRankBean,
        ): ChargeRankDialog {
            // Destroy-on-dismiss releases the popup after it closes, so each display needs a new
            // show call; the returned dialog is not yet displayed, and the caller must call show()
            // on it, as titleWen does with ChargeWenDialog.
            val view =
                XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(ChargeRankDialog(context, user))
            return view as ChargeRankDialog
        }
    }

}
