/*
 * Shows a bottom popup with the rule text as a vertical list of strings, delivered by a
 * BeansPresenter through the WalletView callback showStringList. create builds and shows it.
 * onCreate attaches the presenter, sets up the list, close button and inset handling, then asks
 * for the rules. onDismiss logs, detaches and destroys the presenter.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.core.BottomPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.adapter.RuleAdapter
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.presenter.BeansPresenter
import app.binding.RoomBeansRecordBinding
import app.view.WalletView
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class BeansRuleDialog(context: Context) : BottomPopupView(context), WalletView {
    companion object {
        /**
         * Builds a new popup on every call and shows it through XPopup, which is set to destroy it
         * on dismiss.
         */
        fun create(context: Context): BeansRuleDialog {
            val dialog = BeansRuleDialog(context)
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
            return dialog
        }
    }

    private val binding by lazy {
        RoomBeansRecordBinding.bind(findViewById(R.id.root_layout))
    }

    val beansPresenter = BeansPresenter()

    private val ruleAdapter = RuleAdapter()

    val recordAdapter: RuleAdapter
        get() = ruleAdapter

    /**
     * Null keeps the current rows; any non-null list, even an empty one, replaces them.
     */
    override fun showStringList(v: List<String>?) {
        v?.let { ruleAdapter.setNewData(it) }
    }

    override fun onCreate() {
        super.onCreate()
        // Attached first so that the rules requested at the end of onCreate can be delivered back
        // to this view.
        beansPresenter.attachMvpView(this)
        binding.titleText.setText(R.string.rule)
        binding.recordsList.layoutManager = LinearLayoutManager(context)
        binding.recordsList.adapter = ruleAdapter
        binding.closeImage.setOnClickListener { dismiss() }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog.window?.decorView?.let { decorView ->
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets -> applyBottomInsets(view, insets) }
            }
        }
        // Requested last, after the adapter is set on the list, so delivered rules land in a list
        // that is already set up.
        beansPresenter.loadRuleDescription()
    }

    // Pads the bottom once with the inset height when no bottom padding is set yet.
    private fun applyBottomInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        if (view.paddingBottom == 0 && bottom != 0) {
            view.setPadding(view.paddingStart, view.paddingTop, view.paddingEnd, bottom)
        }
        return insets
    }

    override fun onDismiss() {
        LogUtil.d("BeansRuleDialog onDismiss")
        // The presenter is detached and destroyed before the base dismissal runs.
        beansPresenter.detachMvpView()
        beansPresenter.onDestroyPresenter()
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.room_beans_record_dialog

}
