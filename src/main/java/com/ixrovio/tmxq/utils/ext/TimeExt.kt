/*
 * Provides countdown and delay helpers built on coroutines, plus a date formatter. Each countdown
 * calls its block once with the start value, then runs a flow of the remaining values with a
 * one-second delay before each one, so a start of 3 gives 3, 2, 1, 0 over three seconds. The
 * returned Job runs in a fragment's view lifecycle, in a lifecycle owner's scope, or in a fresh
 * MainScope, and cancelling it stops any further ticks. The variants with a Boolean call the block
 * with 0 and true when the flow fails.
 */
package com.ixrovio.tmxq.utils.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 1：倒计时
 */
fun Fragment.countDown(time: Int, block: (Int, Boolean) -> Unit): Job {
    // This uses viewLifecycleOwner, so the countdown ends when the fragment's view is destroyed,
    // not the fragment itself, and calling it before the view exists throws.
    return viewLifecycleOwner.lifecycleScope.launch {
        //发射这个这个数
        block.invoke(time, false)
        //开始倒计时
        (time - 1 downTo 0).asFlow()
            .onEach { delay(1000) }
            .flowOn(Dispatchers.Main)
            .catch {
                //倒计时出错
                block.invoke(0, true)
            }
            //下面的collect每次发送倒计时的数
            .collect {
                // Every regular tick passes false; only the catch branch passes true.
                block.invoke(it, false)
            }


    }
}

fun Fragment.countDown(time: Int, block: (Int) -> Unit): Job {
    return viewLifecycleOwner.lifecycleScope.launch {
        //发射这个这个数
        block.invoke(time)
        //开始倒计时
        (time - 1 downTo 0).asFlow()
            .onEach { delay(1000) }
            .flowOn(Dispatchers.Main)
            .collect {
                block.invoke(it)
            }
    }
}

fun LifecycleOwner.countDown(time: Int, block: (Int) -> Unit): Job {
    return lifecycleScope.launch {
        //发射这个这个数
        block.invoke(time)
        //开始倒计时：依次发射 time-1 到 0
        flow {
            // This emits time-1 down to 0, so time 3 gives 2, 1, 0. A zero or negative time emits
            // nothing, which leaves only the initial call.
            for (i in 0 until time) {
                emit(time - (i + 1))
            }
        }
            .onEach { delay(1000) }
            .flowOn(Dispatchers.Main)
            .collect {
                block.invoke(it)
            }
    }
}

fun LifecycleOwner.countDown(time: Int, block: (Int, Boolean) -> Unit): Job {
    return lifecycleScope.launch {
        //发射这个这个数
        block.invoke(time, false)
        //开始倒计时
        (time - 1 downTo 0).asFlow()
            .onEach { delay(1000) }
            .flowOn(Dispatchers.Main)
            .catch {
                block.invoke(0, true)
            }
            .collect {
                block.invoke(it, false)
            }
    }
}

/**
 * 2：全局倒计时
 */
fun countDown(time: Int, block: (Int, Boolean) -> Unit): Job? {
    // Non-positive times return null without calling the block, unlike the lifecycle variants,
    // which still call it once with the start value.
    if (time <= 0) {
        return null
    }
    // Each call creates its own MainScope, and only the returned Job refers to it. The countdown
    // is not bound to any screen, so the caller has to cancel that Job to stop it early.
    return MainScope().launch {
        //发射这个这个数
        block.invoke(time, false)
        //开始倒计时
        (time - 1 downTo 0).asFlow()
            .onEach { delay(1000) }
            .flowOn(Dispatchers.Main)
            .catch {
                block.invoke(0, true)
            }
            .collect {
                block.invoke(it, false)
            }
    }

}

/**
 * There is no separate initial call here, and the start value itself waits one delay. For example,
 * second 2 gives 2, 1, 0 at one, two and three seconds.
 */
fun LifecycleCoroutineScope.timeDown(second: Long, block: (Long) -> Unit): Job {
    return launch {
        //开始倒计时
        (second downTo 0).asFlow()
            .onEach { delay(1000) }
            .collect {
                block(it)
            }
    }
}

fun Fragment.delay(second: Long, block: () -> Unit): Job {
    return viewLifecycleOwner.lifecycleScope.launch {
        // The argument goes straight to the coroutine delay, so it counts milliseconds.
        delay(second)
        block.invoke()
    }
}

fun LifecycleOwner.delay(second: Long, block: () -> Unit): Job {
    return lifecycleScope.launch {
        // As above, the value is treated as milliseconds.
        delay(second)
        block.invoke()
    }
}

/**
 * 格式化日期：今天、明天返回"今天/明天, HH:mm"，其他日期返回yyyy-MM-dd HH:mm
 */
fun formatTime(time: Long): String {
    // Today and tomorrow are matched by year and day of year in the default time zone. Tomorrow
    // comes from adding one day to now, so on 31 December it rolls into the next year.
    val nowDate = Calendar.getInstance()
    val destDate = Calendar.getInstance()
    destDate.timeInMillis = time
    val bIsToday =
        nowDate[Calendar.YEAR] == destDate[Calendar.YEAR] && nowDate[Calendar.DAY_OF_YEAR] == destDate[Calendar.DAY_OF_YEAR]
    val tomorrow = Calendar.getInstance()
    tomorrow.add(Calendar.DAY_OF_YEAR, 1)
    val bIsTomorrow =
        tomorrow[Calendar.YEAR] == destDate[Calendar.YEAR] && tomorrow[Calendar.DAY_OF_YEAR] == destDate[Calendar.DAY_OF_YEAR]
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    val dateStr: String
    // Any other time, including yesterday and all past dates, uses the full date pattern.
    dateStr = if (bIsToday) {
        XChatApplication.getInstance().getString(R.string.str_today) + ", " + sdf.format(Date(time))
    } else if (bIsTomorrow) {
        XChatApplication.getInstance().getString(R.string.tomorrow) + ", " + sdf.format(Date(time))
    } else {
        // 其他日期
        sdf2.format(Date(time))
    }
    return dateStr
}
