/*
 * Runs a one-off network check when the socket heartbeat times out. startHeartbeat pings three
 * hosts on the io scheduler and logs their combined summaries on the main thread. Each ping emits
 * one text summary built in its own StringBuilder from the per-reply results plus the final result
 * or the error. isPinging blocks overlapping runs and is cleared in each of the subscriber's
 * callbacks.
 */
package com.pelridor.erban.libcommon.socket

import com.qualerix.library_utils.log.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

object SocketHeartbeat {
    private var isPinging = false

    private fun pingObservable(address: String): Observable<String> {
        return Observable.create<String> {
            runPing(address, it)
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Only onNext is ever called on the emitter. onFinished emits result.summarize(sb), or "" when
     * result is null, and onError emits the collected lines followed by the exception message.
     */
    private fun runPing(address: String, emitter: ObservableEmitter<String>) {
        val sb = StringBuilder()
        PingClient.create(address).run {
            setTimeout(10_000)

            setListener(object : PingClient.PingListener {
                override fun onResult(result: PingResponse?) {
                    LogUtil.i("socket_action_ping", "onResult : $result")
                    result?.appendTo(sb)
                }

                override fun onFinished(result: PingResult?) {
                    emitter.onNext(result?.summarize(sb) ?: "")
                    LogUtil.i("socket_action_ping", "onFinished : $result")
                }

                override fun onError(exception: Exception?) {
                    exception?.printStackTrace()
                    LogUtil.i("socket_action_ping", "onError :${exception?.message}")

                    sb.append("exception = ${exception?.message}")
                    emitter.onNext(sb.toString())
                }

            })
        }
    }

    @JvmStatic
    fun startHeartbeat() {
        // isPinging stays true from the start until the zipped subscriber gets its first signal,
        // so a call in that window only logs and returns.
        if (isPinging) {
            LogUtil.d("socket_action_ping", "----- socket heart beat timeout ping is running -----")
            return
        }
        isPinging = true
        LogUtil.i("socket_action_ping", "<<----- socket heart beat timeout start ----->>")
        // zip waits until all three pings have emitted before calling the combiner. The combiner
        // only logs and returns Unit, which is the value onPingSuccess receives.
        Observable.zip(
            pingObservable("www.amazon.com"),
            pingObservable("www.chat-service.example"),
            pingObservable("im.chat-service.example"),
            { google, java, socket -> combinePingResults(google, java, socket) }
        ).subscribe(
            { onPingSuccess(it) },
            { onPingFailure(it) },
            { onPingComplete() }
        )
    }

    /**
     * The three parameters match the hosts by position and are logged in that order, followed by a
     * separator line.
     */
    private fun combinePingResults(google: String, java: String, socket: String) {
        LogUtil.i(
            "socket_action_ping",
            google + "\n" + java + "\n" + socket + "\n" + "<<----------------------------------"
        )
    }

    private fun onPingSuccess(unit: Unit) {
        isPinging = false
        LogUtil.i("socket_action_ping", "requestPingFrame onNext")
    }

    private fun onPingFailure(e: Throwable) {
        isPinging = false
        LogUtil.i("socket_action_ping", "requestPingFrame onError")
    }

    private fun onPingComplete() {
        isPinging = false
        LogUtil.i("socket_action_ping", "requestPingFrame onComplete")
    }
}
