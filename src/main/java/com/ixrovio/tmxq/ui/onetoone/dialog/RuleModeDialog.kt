/*
 * A bottom popup that lists four mode rules, read from string resources, in a vertical list, and
 * closes when its back button is tapped. show() builds a new instance each call and hands it to
 * XPopup with destroy-on-dismiss. The list is filled in onCreate, after the layout is inflated.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RoomModeRuleBinding
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.adapter.ModeRuleAdapter
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class RuleModeDialog(context: Context) : BottomPopupView(context) {
    /**
     * Deferred because root_layout only exists once getImplLayoutId() has been inflated; first use
     * is inside onCreate().
     */
    private val binding: RoomModeRuleBinding by lazy { RoomModeRuleBinding.bind(findViewById(R.id.root_layout)) }

    val adapter = ModeRuleAdapter()

    val gson: Gson = Gson()
    var pos = 0

    override fun getImplLayoutId(): Int = R.layout.room_mode_rule

    override fun onCreate() {
        super.onCreate()

        binding.apply {
            ivBack.setOnClickListener {
                dismiss()
            }

            rvRules.layoutManager = LinearLayoutManager(context)
            rvRules.adapter = adapter

            // Rules are appended, not replaced. The list starts empty only because the adapter
            // belongs to this instance and show() creates a fresh instance every time.
            adapter.addData(context.getString(R.string.mode_rule1))
            adapter.addData(context.getString(R.string.mode_rule2))
            adapter.addData(context.getString(R.string.mode_rule3))
            adapter.addData(context.getString(R.string.mode_rule4))
        }
    }

    companion object {
        /**
         * Returns the dialog after show() has been requested, so callers can keep a reference, for
         * example to dismiss it later.
         */
        fun show(context: Context): RuleModeDialog {
            return RuleModeDialog(context).apply {
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(this)
                    .show()
            }
        }
    }
}
