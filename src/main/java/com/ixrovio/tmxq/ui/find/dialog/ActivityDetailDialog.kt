/*
 * Shows a centred popup with an event's title, its total gold and diamond counts, and a podium of
 * the top three ranked users. show builds the dialog and hands it to XPopup, which destroys it on
 * dismiss. In onCreate the dialog observes the view model's detail data, fills the static fields
 * from the given ActivitiesInfo, and then asks the view model to load by id. Each emitted list
 * redraws the podium through bindRankList. onDestroy removes the observers registered against the
 * host's lifecycle.
 */
package com.ixrovio.tmxq.ui.find.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.Spanned
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.find.ActivitiesViewModel
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo
import com.ixrovio.tmxq.utils.ext.loadAvatar
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.res.getString
import app.binding.ActivityDetailDialogBinding
import com.lxj.xpopup.XPopup
import java.io.Serializable

@SuppressLint("ViewConstructor")
class ActivityDetailDialog(
    private val activitiesInfo: ActivitiesInfo,
    context: Context
) : CenterPopupView(context) {

    companion object{
        @JvmStatic
        fun show(context: Context, activitiesInfo: ActivitiesInfo){
            val dialog = ActivityDetailDialog(activitiesInfo, context)
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
        }
    }

    /**
     * The binding must not be read before onCreate. Until the layout holding root_layout is in
     * place, findViewById cannot find it.
     */
    private val binding by lazy {
        ActivityDetailDialogBinding.bind(findViewById(R.id.root_layout))
    }

    /**
     * A plain instance owned by this dialog; it is not obtained from a ViewModelProvider.
     */
    private val viewModel= ActivitiesViewModel()

    /**
     * Builds the gap text from the upper rank's gold minus the lower rank's. For example, 1500.0
     * and 1200.0 pass 300.0 to formatCountCompact, and the result goes into an HTML string
     * resource. Any exception gives null, which leaves the text view empty.
     */
    private fun formatGoldGap(gold1: Double, gold2: Double): Spanned? {
        return try {
            Html.fromHtml(getString(R.string.next_rank_number, StringUtils3.formatCountCompact(gold1 - gold2)))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fills up to three podium slots, and each slot after the first shows how much gold it is
     * behind the slot above. A null or empty list changes nothing. Slots past the list's size keep
     * whatever they showed before.
     */
    private fun bindRankList(dialog: ActivityDetailDialogBinding, list: List<ActivityDetailInfo>?) {
        list.takeUnless { it.isNullOrEmpty() }?.let {
            it.takeIf {
                it.size > 0
            }?.let {
                val firstDTO = it[0]
                loadAvatar(firstDTO.avatar, dialog.ivFirst)
                loadImage(firstDTO.vipIcon, dialog.ivFirstVip, 0)
                loadImage(firstDTO.levelIcon, dialog.ivFirstLevel, 0)
                dialog.tvFirstName.text = firstDTO.nick
            }

            it.takeIf {
                it.size > 1
            }?.let {
                val nextDTO = it[1]
                loadAvatar(nextDTO.avatar, dialog.ivSecond)
                // The gap is first minus second, so it is non-negative only if the list is sorted
                // by gold, highest first.
                dialog.tvSecond.text = formatGoldGap(it[0].gold, nextDTO.gold)
                loadImage(nextDTO.vipIcon, dialog.ivSecondVip, 0)
                loadImage(nextDTO.levelIcon, dialog.ivSecondLevel, 0)
                dialog.tvSecondName.text = nextDTO.nick
            }
            it.takeIf {
                it.size > 2
            }?.let {
                val nextDTO = it.get(2)
                loadAvatar(nextDTO.avatar, dialog.ivThird)
                dialog.tvThird.text = formatGoldGap(it[1].gold, nextDTO.gold)
                loadImage(nextDTO.vipIcon, dialog.ivThirdVip, 0)
                loadImage(nextDTO.levelIcon, dialog.ivThirdLevel, 0)
                dialog.tvThirdName.text = nextDTO.nick
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_activity_detail

    override fun onCreate() {
        super.onCreate()
        // The host context must be a LifecycleOwner, or the cast throws. The observer is tied to
        // the host's lifecycle, not the popup's.
        viewModel.getActivityDetailData().observe(context as LifecycleOwner, Observer {
            bindRankList(binding, it)
        })
        // Arabic gets the right-side cover background; every other language gets the left-side
        // one.
        if (LanguageUtils2.isArabic(context)) {
            binding.ivCover.setImageResource(R.drawable.act_detail_right_bg)
        } else {
            binding.ivCover.setImageResource(R.drawable.act_detail_left_bg)
        }
        binding.tvCoinNum.text = activitiesInfo.totalGiftGold
        binding.tvZsNum.text = activitiesInfo.totalGiftDiamond
        binding.tvTitle.text = activitiesInfo.title
        viewModel.loadActivityDetail(activitiesInfo.id)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The removal is needed because the host's lifecycle outlasts this dialog. Otherwise the
        // observer would keep binding into a destroyed popup.
        viewModel.getActivityDetailData().removeObservers(context as LifecycleOwner)
    }

    /**
     * One ranked user as bindRankList reads it. Its gold value is what the gap text subtracts.
     */
    class ActivityDetailInfo(
        val avatar: String?,
        val gold: Double,
        val nick: String?,
        val vipIcon: String?,
        val levelIcon: String?
    ) : Serializable
}
