/*
 * Runs one guarded round of checks against three addresses and logs their combined text. start
 * sets the pinging flag and zips one Observable per address from pingAddress, so logResults runs
 * once each has emitted. pingHost builds each address's text from its callback. Any subscriber
 * handler clears the flag, and a new start is refused until then.
 */
package app.socket

import com.qualerix.library_utils.log.LogUtil

object SocketHeartbeat {

    /**
     * Set by start and cleared by each subscriber handler.
     */
    private var pinging = false

    private fun pingAddress(address: String): io.reactivex.Observable<String> {
        // Observable.create defers pingHost until subscription; work runs on the IO scheduler and
        // emissions are delivered on the Android main thread.
        return io.reactivex.Observable.create<String> { emitter ->
            pingHost(address, emitter)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    private fun pingHost(address: String, emitter: io.reactivex.ObservableEmitter<String>) {
        val builder = StringBuilder()
        BaseMvpView.forAddress(address)
            .setTimeout(10000)
            .start(object: BaseMvpView.Callback {
                override fun onResult(r: ResultItem?) {
                    LogUtil.i("socket_action_ping", "onResult : $r")
                    r?.appendTo(builder)
                }

                override fun onFinished(f: FinishedItem?) {
                    // A null finish item emits an empty string, which still counts as this
                    // source's value for the zip.
                    emitter.onNext(f?.text(builder) ?: "")
                    LogUtil.i("socket_action_ping", "onFinished : $f")
                }

                override fun onError(e: java.lang.Exception?) {
                    e?.printStackTrace()
                    LogUtil.i("socket_action_ping", "onError :" + e?.message)
                    builder.append("exception = ${e?.message}")
                    // The error is emitted as an ordinary value rather than through onError, so
                    // the zip still combines it with the other two results.
                    emitter.onNext(builder.toString())
                }
            })
    }

    // Pings three hosts in parallel and logs their combined results once all have answered.
    @JvmStatic
    fun start() {
        if (pinging) {
            LogUtil.d("socket_action_ping", "----- socket heart beat timeout ping is running -----")
            return
        }
        pinging = true
        LogUtil.i("socket_action_ping", "<<----- socket heart beat timeout start ----->>")
        val googlePing  : io.reactivex.Observable<String> = pingAddress("www.amazon.com")
        val javaPing    : io.reactivex.Observable<String> = pingAddress("www.service.example")
        val socketPing  : io.reactivex.Observable<String> = pingAddress("im.service.example")

        io.reactivex.Observable.zip(
            googlePing,
            javaPing,
            socketPing
        ) { google, java, socket -> logResults(google, java, socket) }
            .subscribe(
                { t: Unit -> onPingNext(t) }, 
                { t: Throwable -> onPingError(t) },
                { onPingComplete() }
            )
    }

    private fun logResults(google: String, java: String, socket: String) {
        LogUtil.i("socket_action_ping", "$google\n$java\n$socket\n<<----------------------------------")
    }

    private fun onPingNext(t: Unit) {
        // Clearing the flag here lets a later start call begin a new round.
        pinging = false
        LogUtil.i("socket_action_ping", "requestPingFrame onNext")
    }

    private fun onPingError(t: Throwable) {
        pinging = false
        LogUtil.i("socket_action_ping", "requestPingFrame onError")
    }

    private fun onPingComplete() {
        pinging = false
        LogUtil.i("socket_action_ping", "requestPingFrame onComplete")
    }
}
