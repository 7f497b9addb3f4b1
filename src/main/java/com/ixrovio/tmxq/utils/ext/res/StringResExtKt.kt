/*
 * Reads string resources from an Activity's or Fragment's own resources; the Fragment must be
 * attached to a context.
 */
package com.ixrovio.tmxq.utils.ext.res

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

public fun Activity.getStringRes(@StringRes resId: Int): String {
    return this.resources.getString(resId)
}

public fun Fragment.getStringRes(@StringRes resId: Int): String {
    return this.resources.getString(resId)
}
