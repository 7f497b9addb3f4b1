/*
 * Shows a confirm dialog with a title, message and cancel and confirm buttons, whose texts and
 * listener come from a builder. ConfirmDialogBuilder (or the chained Builder that wraps it) packs
 * everything into a Config and stores it in the fragment arguments under "CONFIG_PROPERTY".
 * onCreate reads it back, and initiate fills the views from it through bindConfig. Each button
 * calls the Config's ClickAction and then dismisses the dialog.
 */
package com.ixrovio.tmxq.base.dialog

import android.os.Bundle
import android.text.Spannable
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.ixrovio.tmxq.R
import app.binding.CommonConfirmBinding
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import java.io.Serializable

/**
 * 通用确认弹窗
 */
class BaseConfirmDialog : BaseCustomDialogFragment() {

    private class Config : Serializable {
        var title: String? = null
        var leftStr: String? = null
        var rightStr: String? = null
        var bottomStr: String? = null
        var content: String? = null
        @Transient
        var contentSpannableString: Spannable? = null
        @Transient
        var clickAction: ClickAction? = null
        var touchOutSideCancel: Boolean = true
    }

    /**
     * Built from the fragment's view, so it is only usable once that view exists, as in
     * bindConfig.
     */
    private val binding by FragmentViewBindingDelegate(CommonConfirmBinding::class.java)

    /**
     * Null until onCreate finds a Config in the arguments; while null, bindConfig leaves the views
     * untouched.
     */
    private var config: Config? = null

    private fun bindConfig() {
        with(binding) {
            config?.let {
                // A null title hides the title view, while an empty string set through the builder
                // keeps it visible.
                if (it.title == null) {
                    gone(titleView)
                }
                config = it
                titleView.text = it.title ?: ""
                cancelView.text = it.leftStr ?: ""
                confirmView.text = it.rightStr ?: ""
                contentView.text = it.content ?: ""
                //获取内容标签
                it.contentSpannableString?.let { content ->
                    contentView.text = content
                }
                // Both handlers receive the Config captured by let, not the field, so they use the
                // listener held when the views were bound.
                cancelView.clickSkip { handleCancel(it, this@BaseConfirmDialog) }
                confirmView.clickSkip { handleConfirm(it, this@BaseConfirmDialog) }
                this@BaseConfirmDialog.isCancelableDialog()
            }
        }
    }

    override fun getLayoutId() = R.layout.common_comfirm_layout

    override fun initiate() {
        bindConfig()
    }

    /**
     * Falls back to true when no Config was loaded.
     */
    override fun isCancelableDialog(): Boolean = config?.touchOutSideCancel ?: true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one build() writes; a missing or other-typed value leaves config
        // null.
        config = arguments?.getSerializable("CONFIG_PROPERTY") as? Config
    }

    /**
     * Subclasses only implement onConfirm; cancel does nothing beyond the dismiss in handleCancel.
     */
    abstract class NoOpClickAction : ClickAction {
        override fun onCancel() {

        }
    }

    interface ClickAction {
        fun onConfirm()

        fun onCancel()
    }

    class ConfirmDialogBuilder {

        private var title: String? = null
        private var leftStr: String? = null
        private var rightStr: String? = null
        /**
         * Starts empty rather than null, so Config.content is never null for dialogs made here.
         */
        private var content: String = ""
        private var contentSpannableString: Spannable? = null
        private var bottomStr: String? = null
        private var touchOutSideCancel: Boolean = true
        private var clickAction: ClickAction? = null

        fun setTitle2(title: String) = apply { this.title = title }

        fun setContent2(content: String) = apply { this.content = content }

        fun setContentSpannableString2(content: Spannable) = apply { this.contentSpannableString = content }

        fun setClickAction2(clickAction: ClickAction) = apply { this.clickAction = clickAction }

        /**
         * Fills both buttons from string resources through the application context held by
         * BasicConfig.
         */
        fun setDefaultButtons() = apply {
            leftStr = BasicConfig.INSTANCE.appContext.getString(R.string.cancel)
            rightStr = BasicConfig.INSTANCE.appContext.getString(R.string.ok)
        }

        /**
         * Only the confirm button gets a text; the cancel button stays empty.
         */
        fun setSingleButton() = apply {
            rightStr = BasicConfig.INSTANCE.appContext.getString(R.string.ok)
        }

        /**
         * Each call makes a new dialog and a new Config from the builder's current values; later
         * builder calls do not change dialogs already built.
         */
        fun build(): BaseConfirmDialog {
            return BaseConfirmDialog().also {
                val arg = Bundle()
                val config = Config().apply {
                    this.title = this@ConfirmDialogBuilder.title
                    this.leftStr = this@ConfirmDialogBuilder.leftStr
                    this.rightStr = this@ConfirmDialogBuilder.rightStr
                    this.bottomStr = this@ConfirmDialogBuilder.bottomStr
                    this.content = this@ConfirmDialogBuilder.content
                    this.contentSpannableString = this@ConfirmDialogBuilder.contentSpannableString
                    this.clickAction = this@ConfirmDialogBuilder.clickAction
                    this.touchOutSideCancel = this@ConfirmDialogBuilder.touchOutSideCancel
                }
                // Same key as read in onCreate.
                arg.putSerializable("CONFIG_PROPERTY", config)
                it.arguments = arg
            }
        }
    }

    /**
     * The chained builder some screens use: setTitle/setContent, showCancel for both buttons or
     * setSingleButton, and the confirm listener; it builds through ConfirmDialogBuilder.
     */
    class Builder {
        /**
         * Every call below forwards to this inner builder and returns this Builder, so both styles
         * produce the same Config.
         */
        private val builder = ConfirmDialogBuilder()

        fun setTitle(title: String) = apply { builder.setTitle2(title) }

        fun setContent(content: String) = apply { builder.setContent2(content) }

        fun setContentSpannableString(content: Spannable) = apply { builder.setContentSpannableString2(content) }

        fun showCancel() = apply { builder.setDefaultButtons() }

        fun setSingleButton() = apply { builder.setSingleButton() }

        fun setListener(listener: ClickAction) = apply { builder.setClickAction2(listener) }

        /**
         * Same effect as setListener; the later call wins.
         */
        fun setClickAction(listener: ClickAction) = apply { builder.setClickAction2(listener) }

        fun build(): BaseConfirmDialog = builder.build()
    }

    /** Confirm-only listeners under the names the screens use; cancel just dismisses. */
    abstract class OnConfirmListener : NoOpClickAction()

    abstract class OnConfirmClickListener : NoOpClickAction()

    abstract class EmptyClickAction : NoOpClickAction()

    companion object {
        /**
         * The listener runs before dismiss; with no listener the dialog is only dismissed.
         */
        private fun handleConfirm(config: Config, dialog: BaseConfirmDialog) {
            config.clickAction?.onConfirm()
            dialog.dismiss()
        }

        private fun handleCancel(config: Config, dialog: BaseConfirmDialog) {
            config.clickAction?.onCancel()
            dialog.dismiss()
        }
    }
}
