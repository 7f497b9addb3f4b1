/*
 * Inflates a data-bound tips layout into a ConstraintLayout and shows one avatar image in it, set
 * through setupMicApplyTipsView.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.MicApplyTipsBinding
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadAvatar

class MicApplyTipsView : ConstraintLayout {

    private var binding: MicApplyTipsBinding? = null

    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attr, defStyleAttr) {

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_mic_apply_tips, this, true
        )
    }

    /**
     * The URL is passed as given, including null, to loadAvatar on tipImage.
     */
    fun setupMicApplyTipsView(defaultImage: String?) {
        binding?.tipImage.loadAvatar(defaultImage)
    }


}
