/*
 * A screen that lists withdrawal channels. Every channel view sends its clicks to the activity's
 * single onClick, which compares the clicked view with each channel view in the binding and opens
 * BindPayAccountActivity for a match.
 */
package com.ixrovio.tmxq.ui.me.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.binding.WithdrawChannelBinding
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity

class WithdrawlchannelActivity : BaseActivity(), View.OnClickListener{

    // Inflated reflectively on first access and set as the content view
    private val binding: WithdrawChannelBinding by lazy {
        // The generated static inflate(LayoutInflater) method is found and called by reflection
        // with a null receiver because it is static; the cast throws if the call returns any other
        // type.
        val inflated = WithdrawChannelBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as WithdrawChannelBinding
        setContentView(inflated.root)
        inflated
    }

    override fun onClick(v: View?) {
        // Each channel in this chain opens the same BindPayAccountActivity with an empty string,
        // and a view that matches no branch is ignored.
        if (v == binding.payAny){
           BindPayAccountActivity.start(this,"")
        }else if(v==binding.payCash){
            BindPayAccountActivity.start(this,"")
        }else if(v==binding.payOvo){
            BindPayAccountActivity.start(this,"")
        }else if(v==binding.payEasy){
            BindPayAccountActivity.start(this,"")
        }else if(v==binding.payDana){
            BindPayAccountActivity.start(this,"")
        }else if(v==binding.payPix){
            BindPayAccountActivity.start(this,"")
        }else if(v==binding.payPres){
            BindPayAccountActivity.start(this,"")
        }else if(v==binding.payUpi){
            BindPayAccountActivity.start(this,"")
        }else if(v==binding.payVoda){
            BindPayAccountActivity.start(this,"")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawlchannel)
        // This is the first read of binding, so its initializer runs now and the binding's root
        // becomes the content view in place of the layout set on the line above.
        initTitleBarWithTitle(binding.titleBar, "Withdrawl channels")

        // All nine channel views share this activity as their listener, so every tap is routed
        // through onClick.
        binding.payAny.setOnClickListener(this)
        binding.payCash.setOnClickListener(this)
        binding.payOvo.setOnClickListener(this)
        binding.payEasy.setOnClickListener(this)
        binding.payDana.setOnClickListener(this)
        binding.payPix.setOnClickListener(this)
        binding.payPres.setOnClickListener(this)
        binding.payUpi.setOnClickListener(this)
        binding.payVoda.setOnClickListener(this)

    }
}
