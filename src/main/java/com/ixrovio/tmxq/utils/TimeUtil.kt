/*
 * Runs a per-second countdown into a TextView, tied to the lifecycle scope of the FragmentActivity
 * that hosts it. startCountDown writes the starting value first. A flow then emits the remaining
 * seconds from time - 1 down to 0, each after a one-second delay on the IO dispatcher. Each value
 * is formatted by formatCountDown into the rank_count_down string on the collecting side.
 */
package com.ixrovio.tmxq.utils

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ixrovio.tmxq.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TimeUtil {

    private var countDownJob: Job? = null

    var seconds = 0

    fun startCountDown(textview: TextView, time: Int) {
        if (time == 0) return

        // Once a job has been stored, any later call is ignored. Nothing starts when the view's
        // context is not a FragmentActivity.
        if (countDownJob != null) return

        if (textview.context is FragmentActivity) {
            var activity = textview.context as FragmentActivity
            countDownJob = activity.lifecycleScope.launch {
                textview.setText(
                    activity.getString(
                        R.string.rank_count_down,
                        formatCountDown(time)
                    )
                )
                // 每秒发射一次剩余秒数，直到 0
                (time - 1 downTo 0).asFlow()
                    .onEach { delay(1000) }
                    .flowOn(Dispatchers.IO)
                    .onCompletion { formatCountDown(0) }
                    .collect {
                        textview.setText(
                            activity.getString(
                                R.string.rank_count_down,
                                formatCountDown(it)
                            )
                        )
                    }
            }
        }
    }

    private fun formatCountDown(timeInSeconds: Int): String? {
        // This is timeInSeconds modulo one day. For 3725 it stays 3725, which gives 1 hour, 2
        // minutes and 5 seconds.
        val days =
            (timeInSeconds - timeInSeconds / (24 * 3600) * (24 * 3600))

        var hours = days / 3600
        var minutes = (days % 3600) / 60
        var secs = days % 60

        // The day field printed comes from the seconds property, not from the argument. With that
        // property at 0, 3725 formats as " 1h 2m 5s ".
        if (seconds == 0 && hours == 0) {
            return " ${minutes}m ${secs}s "
        }

        if (seconds == 0) {
            return " ${hours}h ${minutes}m ${secs}s "
        }

        return " ${seconds}d ${hours}h ${minutes}m ${secs}s "
    }
}
