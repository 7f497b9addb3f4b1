/*
 * Extension helpers for activities, fragments and contexts: activity-scoped ViewModels,
 * soft-keyboard control, lambda-based LiveData observing and launching activities by reified type.
 * Every launch helper funnels into Context.getIntent, which builds an explicit Intent for the
 * target class and applies optional flags and a Bundle. The list overload then copies key/value
 * pairs into extras according to each value's runtime type. The fragment variants go through the
 * host activity and do nothing while the fragment is detached.
 */
package com.pelridor.xchat_core.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import java.io.Serializable

/**
 * The lambdas defer reading the store and factory until the lazy value is first read, so this can
 * be declared as a property before onCreate runs.
 */
inline fun <reified VM : ViewModel> FragmentActivity.activityViewModels(): Lazy<VM>{
    return ViewModelLazy(VM::class,
        { viewModelStore },
        { defaultViewModelProviderFactory })
}


fun AppCompatActivity.showKeyboard(show: Boolean) {
    val manager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    if (show) {
        // With no focused view, it falls back to toggling the IME, which hides the keyboard again
        // if it was already showing.
        currentFocus?.let {
            manager.showSoftInput(it, 0)
        } ?: manager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0)
    } else {
        // Hiding needs a window token, so nothing happens when no view has focus.
        currentFocus?.let {
            manager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}


/**
 * <p> 隐藏输入框 </p>
 *
 */
fun AppCompatActivity.hideIME(view: View? = this.currentFocus) {
    // The view defaults to the focused view; with no focus, the function returns without touching
    // the keyboard.
    view ?: return
    val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(
        view.windowToken,
        0
    ); //强制隐藏键盘
}


/**
 * <p> 更方便监听ViewModel </p>
 *
 */
fun <T> LifecycleOwner.observer(liveData: LiveData<T>, observer: (T) -> Unit) {
    // The observer is bound to this owner's lifecycle, so LiveData stops delivering once the owner
    // is destroyed.
    liveData.observe(this, Observer {
        observer.invoke(it)
    })
}


fun <T : android.view.View> AppCompatActivity.findViews(@IdRes idRes: Int): T {
    // T is inferred at the call site, so a mismatched view type only fails where the result is
    // used.
    return findViewById(idRes)
}


/**
 * 跳转到其他Activity
 */
inline fun <reified T : Activity> Context.startKtxActivity(flags: Int? = null, bundle: Bundle? = null) {
    // When called from a non-Activity Context, the caller may need to pass FLAG_ACTIVITY_NEW_TASK
    // in flags.
    startActivity(getIntent<T>(flags, bundle))
}


inline fun <reified T : Activity> Context.startKtxActivity(
    flags: Int? = null, bundle: Bundle? = null,
    params: Pair<String, Any>
) {
    // A single pair is wrapped in a one-element list so that it reuses the list overload.
    val intent = getIntent<T>(flags, bundle, arrayListOf(params))
    startActivity(intent)
}

/**
 * 跳转到其他Activity
 */
inline fun <reified T : AppCompatActivity> AppCompatActivity.startActivity() {
    // Builds an Intent with no flags or extras, and only accepts AppCompatActivity targets.
    startActivity(
        Intent()
            .setClass(this, T::class.java)
    )
}

inline fun <reified T : Activity> Activity.startKtxActivity(flags: Int? = null, bundle: Bundle? = null) {
    startActivity(getIntent<T>(flags, bundle))
}

inline fun <reified T : Context> Context.getIntent(flags: Int? = null, bundle: Bundle? = null): Intent {
    val intent = Intent(this, T::class.java)
    if (flags != null) {
        // The flags replace any flags already on the intent rather than being OR-ed in.
        intent.flags = flags
    }
    // A null bundle adds no extras.
    bundle?.let {
        intent.putExtras(it)
    }
    return intent
}





inline fun <reified T : Activity> Activity.startKtxActivity(flags: Int? = null,
                                                            bundle: Bundle? = null,
                                                            params: Pair<String, Any>) {
    val intent = getIntent<T>(flags, bundle, arrayListOf(params))
    startActivity(intent)
}


inline fun <reified T : Activity> Activity.startKtxActivity(flags: Int? = null,
                                                            bundle: Bundle? = null,
                                                            params: List<Pair<String, Any>>) {
    val intent = getIntent<T>(flags, bundle, params)
    startActivity(intent)
}


inline fun <reified T : Activity> Activity.startKtxActivityForResult(
        requestCode: Int,
        flags: Int? = null,
        bundle: Bundle? = null) {

    // The requestCode comes back to this activity's onActivityResult.
    startActivityForResult(getIntent<T>(
            flags, bundle), requestCode)
}




inline fun <reified T : Context> Context.getIntent(flags: Int? = null,
                                                   bundle: Bundle? = null,
                                                   params: List<Pair<String, Any>>): Intent {

    // The bundle goes in first and the pairs after it, so a pair that shares a key with a bundle
    // entry overwrites that entry.
    val intent = getIntent<T>(flags, bundle)
    params.forEach {
        val any = it.second
        // The first matching branch wins. Boxed primitives reach their own branches before
        // Serializable. A value that is both Serializable and Parcelable is stored as
        // Serializable. A value of any other type is skipped without error.
        when (any) {
            is Int -> intent.putExtra(it.first, any)
            is Long -> intent.putExtra(it.first, any)
            is CharSequence -> intent.putExtra(it.first, any)
            is String -> intent.putExtra(it.first, any)
            is Float -> intent.putExtra(it.first, any)
            is Double -> intent.putExtra(it.first, any)
            is Char -> intent.putExtra(it.first, any)
            is Short -> intent.putExtra(it.first, any)
            is Boolean -> intent.putExtra(it.first, any)
            is Serializable -> intent.putExtra(it.first, any)
            is Bundle -> intent.putExtra(it.first, any)
            is Parcelable -> intent.putExtra(it.first, any)
            is Array<*> -> {
                when {
                    any.isArrayOf<Parcelable>() -> intent.putExtra(it.first, any)
                    any.isArrayOf<CharSequence>() -> intent.putExtra(it.first, any)
                    any.isArrayOf<String>() -> intent.putExtra(it.first, any)
                }
            }
            is IntArray -> intent.putExtra(it.first, any)
            is LongArray -> intent.putExtra(it.first, any)
            is FloatArray -> intent.putExtra(it.first, any)
            is DoubleArray -> intent.putExtra(it.first, any)
            is CharArray -> intent.putExtra(it.first, any)
            is ShortArray -> intent.putExtra(it.first, any)
            is BooleanArray -> intent.putExtra(it.first, any)
        }
    }
    return intent
}

/**
 * Fragment 中囊括了 Activity 里面所有方法
 */
inline fun <reified T : Activity> Fragment.startKtxActivity(flags: Int? = null, bundle: Bundle? = null) =
        activity?.let {
            // The Intent is built from the host activity but started by the fragment; when the
            // fragment is detached, activity is null and the call returns null.
            startActivity(it.getIntent<T>(flags, bundle))
        }


/**
 * A single pair is wrapped in a list, and the call is a no-op while the fragment is detached.
 */
inline fun <reified T : Activity> Fragment.startKtxActivity(flags: Int? = null,
                                                            bundle: Bundle? = null,
                                                            params: Pair<String, Any>) =
        activity?.let {
            val intent = it.getIntent<T>(flags, bundle, arrayListOf(params))
            startActivity(intent)
        }


inline fun <reified T : Activity> Fragment.startKtxActivity(flags: Int? = null,
                                                            bundle: Bundle? = null,
                                                            params: List<Pair<String, Any>>) =
        activity?.let {
            val intent = it.getIntent<T>(flags, bundle, params)
            startActivity(intent)
        }



inline fun <reified T : Activity> Fragment.startKtxActivityForResult(
        requestCode: Int,
        flags: Int? = null,
        bundle: Bundle? = null) = activity?.let {
    // The fragment starts the activity, so the result is delivered to the fragment's
    // onActivityResult.
    startActivityForResult(it.getIntent<T>(flags, bundle), requestCode)
}

inline fun <reified T : Activity> Context.startKtxActivity(flags: Int? = null,
                                                              bundle: Bundle? = null,
                                                              params: List<Pair<String, Any>>) {
    // This is the Context counterpart of the list overload; pairs are converted to extras exactly
    // as in getIntent.
    val intent = getIntent<T>(flags, bundle, params)
    startActivity(intent)
}
