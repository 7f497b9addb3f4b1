/*
 * Bottom popup for a bean-planting round: it loads the wallet balance through BeansPresenter, lets
 * the user pick a round of 1, 10 or 50, and can play an SVGA clip before asking the presenter for
 * the gift purse. The presenter answers through showGiftPurse and showWalletInfo. showGiftPurse
 * either plays a second clip with the first gift's picture or opens a gift list dialog, then
 * reloads the balance. The field type carries the chosen round code from the click handler to the
 * clip finish callback and to showGiftPurse. onDismiss stops the FlowBus observer, detaches the
 * presenter and clears both clip callbacks.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.RoomPlantingBeansDialogBinding
import app.view.WalletView
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.core.BottomPopupView
import com.opensource.svgaplayer.SVGACallback
import com.pelridor.erban.libcommon.utils.LanguageUtils2 as LanguageUtils
import com.pelridor.xchat_core.bean.GiftPurseBean
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.pay.bean.WalletInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.presenter.BeansPresenter
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Job
import java.text.DecimalFormat

/**
* 种豆子对话框
* PlantingBeansDialog
*/
@SuppressLint("ViewConstructor")
class PlantingBeansDialog constructor(
    context: Context,
    private val ownRoom: Boolean
) : BottomPopupView(context), WalletView {

    companion object {

        @JvmStatic
        fun create(context: Context, ownRoom: Boolean): PlantingBeansDialog {
            // The popup is built with destroy-on-dismiss and shown before it is returned, so
            // callers get an instance that is already on screen.
            return PlantingBeansDialog(context, ownRoom).apply {
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(this).show()
            }
        }
    }

    var job: Job? = null
    /**
     * findViewById only finds root_layout after the layout from getImplLayoutId is inflated, so
     * the first access must come in or after onCreate.
     */
    private val mBinding: RoomPlantingBeansDialogBinding by lazy {
        RoomPlantingBeansDialogBinding.bind(findViewById(R.id.root_layout))
    }

    /**
     * Shows the balance with one decimal, for example 12.345 becomes "12.3".
     */
    private val decimalFormat = DecimalFormat("0.0")

    fun isOwnRoom(): Boolean = ownRoom

    val beansPresenter = BeansPresenter()

    /**
     * When false, playAnimation skips the primary clip and requests the purse at once.
     */
    private var open: Boolean = true

    fun setOpen(open: Boolean) {
        this.open = open
    }

    /**
     * Round codes are 1, 2 and 4 for the 1, 10 and 50 buttons, not the counts themselves.
     */
    var type = 1

    override fun onCreate() {
        super.onCreate()
        beansPresenter.attachMvpView(this)
        beansPresenter.loadWalletInfo()
        if (context is AppCompatActivity) {
            // Repeats a planting round with the requested count
            job = FlowBus.with<Int>("AGAINBEANS").observe(context as AppCompatActivity) { times: Int ->
                when (times) {
                    // The posted value uses the same codes as type, so 4 replays the 50-times
                    // button and any other value is ignored.
                    1 -> mBinding.tvTime1.callOnClick()
                    2 -> mBinding.tvTime10.callOnClick()
                    4 -> mBinding.tvTime50.callOnClick()
                }
            }
        }
        mBinding.tvRank.setOnClickListener { BeansRankDialog.show(context) }
        mBinding.tvRecord.setOnClickListener { BeansRecordDialog.show(context) }
        mBinding.tvRoulette.setOnClickListener { BeansRuleDialog.create(context) }
        mBinding.tvReward.setOnClickListener { BeansRewardDialog.create(context) }

        mBinding.ivSelect.setOnClickListener {
            // The icon follows the state before the flip, so switching animation off shows
            // zd_select and switching it back on shows zd_noselect.
            if (open) {
                mBinding.ivSelect.setImageResource(R.drawable.zd_select)
            } else {
                mBinding.ivSelect.setImageResource(R.drawable.zd_noselect)
            }
            open = !open
        }
        mBinding.lineRecharge.setOnClickListener {
            MyWalletActivity.start(context)
        }
        mBinding.tvCz.text = getString(R.string.charge) + ">>"

        // For Arabic or Persian the three round labels are centred.
        if (LanguageUtils.isArabic(context) || LanguageUtils.isPersian(context)) {
            mBinding.tvTime1.setGravity(Gravity.CENTER)
            mBinding.tvTime10.setGravity(Gravity.CENTER)
            mBinding.tvTime50.setGravity(Gravity.CENTER)
        }
        mBinding.tvTime1.text = "1 ${getString(R.string.times)}"
        mBinding.tvTime10.text = "10 ${getString(R.string.times)}"
        mBinding.tvTime50.text = "50 ${getString(R.string.times)}"
        mBinding.tvTime1.setOnClickListener {
            type = 1
            playAnimation()
        }
        mBinding.tvTime10.setOnClickListener {
            type = 2
            playAnimation()
        }
        mBinding.tvTime50.setOnClickListener {
            type = 4
            playAnimation()
        }
        mBinding.svgPrimary.callback = object : SVGACallback {
            override fun onFinished() {
                // The clip can end after dismissal, so the purse request and view update are
                // skipped once the popup is gone.
                if (!isDismiss()) {
                    beansPresenter.loadGiftPurse(type, isOwnRoom())
                    mBinding.ivPen.visible()
                }
            }

            override fun onPause() {}

            override fun onRepeat() {}

            override fun onStep(frame: Int, percentage: Double) {}

        }
        mBinding.svgSecondary.callback = object : SVGACallback {

            override fun onFinished() {
                if (!isDismiss()) {
                    // Hides the gift picture that showGiftPurse made visible for the single round.
                    mBinding.ivGift.gone()
                }
            }

            override fun onPause() {}

            override fun onRepeat() {}

            override fun onStep(frame: Int, percentage: Double) {}

        }
        // From Android 15 the decor view is padded by the system bar inset. It is only padded
        // while its bottom padding is zero, so repeated inset passes do not stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog.window?.let { window ->
                window.decorView?.let { decorView ->
                    ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets ->
                        val extra = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        if (v.paddingBottom == 0 && extra.bottom != 0) {
                            v.setPadding(
                                v.paddingStart,
                                v.paddingTop,
                                v.paddingEnd,
                                extra.bottom
                            )
                        }
                        // The insets are returned unconsumed so child views still receive them.
                        insets
                    }
                }
            }
        }
    }

    fun playAnimation() {
        if (!open) {
            beansPresenter.loadGiftPurse(type, ownRoom)
            return
        }
        // The callback is detached while the running clip is stopped, so any finish event raised
        // by stopping is not delivered and cannot start an extra purse request; it is restored
        // before the new clip loads.
        val primaryCallback = mBinding.svgPrimary.callback
        mBinding.svgPrimary.callback = null
        mBinding.svgPrimary.stopAnimation()
        mBinding.svgPrimary.clearAnimation()
        mBinding.svgPrimary.callback = primaryCallback
        mBinding.svgPrimary.load("otherroomzd.svga")
        // The pen stays hidden until the primary clip's onFinished shows it again.
        mBinding.ivPen.gone()
    }

    override fun onDismiss() {
        LogUtil.d("beansPresenter onDismiss")
        // The observer is cancelled first so no replayed round can click a button while the popup
        // is being torn down.
        job?.cancel()
        beansPresenter.detachMvpView()
        beansPresenter.onDestroyPresenter()
        // Callbacks are cleared before stopping so neither finish handler runs during teardown.
        mBinding.svgPrimary.callback = null
        mBinding.svgSecondary.callback = null
        mBinding.svgPrimary.stopAnimation()
        mBinding.svgPrimary.clearAnimation()
        mBinding.svgSecondary.stopAnimation()
        mBinding.svgSecondary.clearAnimation()
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.room_planting_beans_dialog
    }

    override fun showGiftPurse(giftPurseBeans: MutableList<GiftPurseBean>?) {
        // A null list is ignored and the balance is not reloaded.
        giftPurseBeans?.let { list ->
            if (type == 1 && open) {
                mBinding.svgSecondary.load("zijizhongzdou.svga")
                // An empty list still plays the second clip but shows no gift picture.
                if (list.size > 0) {
                    mBinding.ivGift.visible()
                    ImageLoader.loadUrlWithPlaceholder(
                        context, list[0].picUrl, mBinding.ivGift,
                        R.drawable.ic_default_avatar
                    )
                }
            } else {
                BeansGiftDialog.show(context, list, type)
            }
            // The balance is reloaded after each result to reflect what the round spent.
            beansPresenter.loadWalletInfo()
        }
    }

    override fun showWalletInfo(walletInfo: WalletInfo?) {
        // A null wallet leaves the previous balance text in place.
        walletInfo?.let {
            mBinding.tvBi.text = decimalFormat.format(walletInfo.goldNum).toString()
        }
    }
}
