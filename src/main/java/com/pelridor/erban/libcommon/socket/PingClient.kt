package com.pelridor.erban.libcommon.socket

import java.net.InetAddress

/**
 * Checks whether a host answers: it resolves the name, then tries to reach it COUNT times, each
 * within the timeout, telling the listener of every try and then of the summary. Setting the
 * listener runs the check on the calling thread.
 */
class PingClient private constructor(private val address: String) {

    interface PingListener {
        fun onResult(result: PingResponse?)

        fun onFinished(result: PingResult?)

        fun onError(exception: Exception?)
    }

    private var timeoutMs = 1000

    fun setTimeout(timeoutMs: Int) {
        this.timeoutMs = timeoutMs
    }

    fun setListener(listener: PingListener) {
        try {
            val host = InetAddress.getByName(address)
            val result = PingResult(address)
            repeat(COUNT) { seq ->
                val start = System.nanoTime()
                val reached = host.isReachable(timeoutMs)
                val response = PingResponse(address, host.hostAddress ?: "", seq, reached,
                        (System.nanoTime() - start) / 1_000_000f)
                result.add(response)
                listener.onResult(response)
            }
            listener.onFinished(result)
        } catch (e: Exception) {
            listener.onError(e)
        }
    }

    companion object {
        private const val COUNT = 3

        @JvmStatic
        fun create(address: String): PingClient = PingClient(address)
    }
}

/**
 * One try of a ping: whether the host answered and how long it took.
 */
class PingResponse(
        val address: String,
        val ip: String,
        val seq: Int,
        val reached: Boolean,
        val timeMs: Float
) {
    fun appendTo(sb: StringBuilder) {
        sb.append(toString()).append('\n')
    }

    override fun toString(): String =
            if (reached) "$address ($ip) seq=$seq time=${"%.1f".format(timeMs)} ms" else "$address ($ip) seq=$seq timeout"
}

/**
 * The tries of one ping, summed up.
 */
class PingResult(val address: String) {
    private val responses = ArrayList<PingResponse>()

    fun add(response: PingResponse) {
        responses.add(response)
    }

    /**
     * The tries collected in sb followed by the count of answers and their average time.
     */
    fun summarize(sb: StringBuilder): String {
        val answered = responses.filter { it.reached }
        val avg = if (answered.isEmpty()) 0f else answered.map { it.timeMs }.average().toFloat()
        return sb.toString() + "$address: ${answered.size}/${responses.size} answered, avg ${"%.1f".format(avg)} ms"
    }

    override fun toString(): String = "PingResult($address, ${responses.size} tries)"
}
