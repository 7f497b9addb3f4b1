/*
 * Reads a string resource through the resources of the given Activity or Fragment.
 */
package com.ixrovio.tmxq.utils.ext.res

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Activity.getStringRes(@StringRes resId: Int): String = resources.getString(resId)

fun Fragment.getStringRes(@StringRes resId: Int): String = resources.getString(resId)
