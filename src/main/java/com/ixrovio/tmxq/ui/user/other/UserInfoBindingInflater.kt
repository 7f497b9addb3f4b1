/*
 * Fits wherever a no-argument function is expected: each invoke inflates a new
 * ActivityUserInfoBinding, makes its root the content view and returns it.
 */
package com.ixrovio.tmxq.ui.user.other

import android.app.Activity
import app.binding.ActivityUserInfoBinding

class UserInfoBindingInflater(private val activity: Activity) : Function0<ActivityUserInfoBinding> {
    override fun invoke(): ActivityUserInfoBinding {
        val binding = ActivityUserInfoBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        return binding
    }
}
