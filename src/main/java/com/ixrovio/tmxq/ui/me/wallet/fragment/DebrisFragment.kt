/*
 * Shows one wallet amount in a tab. The host pushes the value in through setDebrisText, and the
 * lifecycle hooks do nothing.
 */
package com.ixrovio.tmxq.ui.me.wallet.fragment

import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import app.binding.DebrisFragmentBinding
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate

class DebrisFragment : BaseFragment() {

    private val binding: DebrisFragmentBinding by FragmentViewBindingDelegate(DebrisFragmentBinding::class.java)

    override fun getRootLayoutId(): Int = R.layout.fragment_debris

    override fun onFindViews() {

    }

    override fun onSetListener() {}

    override fun initiate() {}

    fun setDebrisText(amount: String?) {
        // Calling toString on the nullable String means a null amount is shown as the text "null".
        binding.tvAccessoriesNum.text = amount.toString()
    }

}
