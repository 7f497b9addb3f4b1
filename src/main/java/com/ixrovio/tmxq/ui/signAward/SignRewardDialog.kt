/*
 * Shows award records in a center popup. In onCreate it binds the layout, wires the title to close
 * the popup, and attaches itself to a SignDayPresenter as its SignDayView before asking for
 * records. The presenter answers through onRewardList, which swaps the adapter data and shows or
 * hides the empty image. On dismiss the presenter is torn down and detached before the base
 * dismiss runs, so it stops reporting to this view.
 */
package com.ixrovio.tmxq.ui.signAward

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.core.CenterPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.signAward.model.SignRewardBean
import com.ixrovio.tmxq.ui.signAward.presenter.SignDayPresenter
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import app.binding.SignRewardBinding
import com.lxj.xpopup.XPopup
import mvp.SignDayView

class SignRewardDialog(context: Context) : CenterPopupView(context), SignDayView {

    lateinit var binding: SignRewardBinding
    var signRewardAdapter: SignRewardAdapter = SignRewardAdapter()

    companion object {
        fun create(context: Context): SignRewardDialog {
            // The cast assumes asCustom hands back the same dialog instance it was given.
            return XPopup.Builder(context).asCustom(SignRewardDialog(context)) as SignRewardDialog
        }
    }

    // Reading the binding throws if it has not been set yet
    private fun ensureBinding() {
        binding
    }

    val signDayPresenter: SignDayPresenter = SignDayPresenter()

    override fun getImplLayoutId() = R.layout.dialog_sign_reward

    override fun onCreate() {
        super.onCreate()
        binding = SignRewardBinding.bind(contentView)
        click(binding.title1) {
            dismiss()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = signRewardAdapter
        // The view must be attached before the request, because the reply is delivered through
        // onRewardList on the attached view.
        signDayPresenter.attachMvpView(this)
        signDayPresenter.requestAwardRecords()
        ensureBinding()
    }

    override fun onDismiss() {
        signDayPresenter.apply {
            onDestroyPresenter()
            detachMvpView()
        }
        super.onDismiss()
    }

    override fun onRewardList(list: List<SignRewardBean>?) {
        signRewardAdapter.setNewData(list)
        // The count is read after the data is replaced, so an empty reply shows ivNo and any rows
        // hide it.
        if (signRewardAdapter.itemCount > 0) {
            binding.ivNo.gone()
        } else {
            binding.ivNo.visible()
        }
    }

}
