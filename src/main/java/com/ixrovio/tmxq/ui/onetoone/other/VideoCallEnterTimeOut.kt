/*
 * Runs a delayed timeout on the main scope. After the first delay a long toast shows, and 5
 * seconds later block runs, unless cancelTimeOutTask cancels the job first.
 */
package com.ixrovio.tmxq.ui.onetoone.other

import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.toastLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object VideoCallEnterTimeOut {

    private var timeOutJob: Job? = null

    fun postTimeOutTask(second: Long, block: () -> Unit) {
        timeOutJob = MainScope().launch {
            // second goes straight to delay, so it is counted in milliseconds.
            delay(second)
            R.string.other_cannot_connect_within_time.getString().toastLong()
            delay(5000)
            block()
        }
    }

    fun cancelTimeOutTask() {
        // Cancelling during either delay stops both the toast and block.
        timeOutJob?.cancel()
        timeOutJob = null
    }

}
