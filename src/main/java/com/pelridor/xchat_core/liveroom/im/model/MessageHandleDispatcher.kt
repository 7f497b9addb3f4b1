/*
 * Buffers room IM messages so that member-entry messages arriving close together are spaced out
 * before reaching the manager, while other routes are passed on at once. handleMsg sorts each JSON
 * by its route, wraps the queued ones in pooled Message objects, and offer puts them on a
 * concurrent deque. A loop started at construction runs on the IO dispatcher and waits for the
 * head message's delay. It then switches to the main thread, where realDispatchMsg removes the
 * head, gives its json to the manager and returns the object to the pool. offer and
 * realDispatchMsg keep counts of waiting entry and gift messages in step.
 */
package com.pelridor.xchat_core.liveroom.im.model

import com.alibaba.fastjson.JSONObject
import com.pelridor.xchat_core.BuildConfig
import java.util.concurrent.ConcurrentLinkedDeque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageHandleDispatcher(private val imRoomMessageManager: IMRoomMessageManager) {

	/**队列*/
	private val messageCache by lazy { ConcurrentLinkedDeque<Message>() }

	private var lastComeTime = 0L
	var current = 0L
	var difference = 0L

	/**同一个消息需要间隔gap以后才执行*/
	private var frequencyTimeRate = 300L

	private var enterRoomMsgWaitDealSize = 0
	private var giftMsgWaitDealSize = 0

	init {
		dispatch()
	}

	/**IM派发的msg数据先压堆栈，等待，进行中转*/
	class Message(
		var timeMillis: Long = 0,
		var json: JSONObject? = null,
		var msgType: Int = 0,
		var isSyncMsg: Boolean = false,
	) {
		private var next: Message? = null

		companion object {

			private var createTimes = 0

			/**
			 * The pool is a stack linked through next: obtain pops the head or creates a new
			 * Message when empty, and recycle pushes.
			 */
			var mPool: Message? = null

			var mSize = 0

			const val MAX_SIZE = 50

			fun obtain() = mPool?.let {
				mPool = it.next
				it.apply { next = null }
				mSize--
				it
			} ?: run {
				createTimes++
				log("Message create times=$createTimes")
				create()
			}

			private fun create() =
				Message()
		}

		fun recycle() {
			// The pool keeps at most MAX_SIZE (50) objects, and any beyond that are not kept.
			if (mSize >= MAX_SIZE) return
			next = mPool
			mPool = this
			++mSize
		}
	}

	/**
	 * When isHandle is true a message is counted into the queue, and when false it is counted out.
	 * Types other than entry and gift leave both counters unchanged.
	 */
	private fun dealMsgSize(isHandle: Boolean, msgType: Int) {
		if (isHandle) {
			if (msgType == ENTER_ROOM_MSG) {
				enterRoomMsgWaitDealSize++
			}
			if (msgType == GIFT_MSG) {
				giftMsgWaitDealSize++
			}
		} else {
			if (msgType == ENTER_ROOM_MSG) {
				enterRoomMsgWaitDealSize--
			}
			if (msgType == GIFT_MSG) {
				giftMsgWaitDealSize--
			}
		}
	}

	private fun dispatch() {
		MainScope().launch(Dispatchers.IO) {
			while (true) {
				if (messageCache.isEmpty()) continue
				messageCache.firstOrNull()?.apply {
					log("queue size=${messageCache.size} enterRoomMsg=$enterRoomMsgWaitDealSize giftMsg=$giftMsgWaitDealSize")
					val currentTime = System.currentTimeMillis()
					// With a timeMillis of zero, dispatch goes ahead with no wait.
					delay(timeMillis)
					val gap = System.currentTimeMillis() - currentTime
					if (gap > 0) {
						log("delay time= $gap ms")
					}
					withContext(Dispatchers.Main) {
						realDispatchMsg()
					}
				}
			}
		}
	}


	var count = 0

	/**消息是否来的过快*/
	private fun isMsgComeTooFrequency(): Boolean {
		current = System.currentTimeMillis()
		difference = current - lastComeTime
		return difference < frequencyTimeRate
	}

	/**同步消息插到队首，其余追加到队尾*/
	private fun offer(message: Message) {

		dealMsgSize(true, message.msgType)

		if (message.isSyncMsg) {
			messageCache.addFirst(message)
		} else {
			messageCache.add(message)
		}
	}

	private fun parseMsgType(route: String): Int {
		return when (route) {
			"chatRoomMemberIn" -> ENTER_ROOM_MSG
			else -> OTHER_MSG
		}
	}

	/**实际派发消息*/
	internal fun realDispatchMsg() {
		if (messageCache.isEmpty()) return
		messageCache.removeFirst().apply {
			dealMsgSize(false, msgType)
			imRoomMessageManager.dealIMMessage(json)
			recycle()
		}
	}

	fun handleMsg(json: JSONObject?) {
		json ?: return
		try {

			val route = json.getString("route")

			// Only entry messages that come within frequencyTimeRate (300 ms) of the last queued
			// message count as too frequent.
			val tooFrequent = isMsgComeTooFrequency() && route == "chatRoomMemberIn"

			val rateGap = System.currentTimeMillis() - lastComeTime

			val msgType = parseMsgType(route)

			/*实际处理消息*/
			if (msgType == OTHER_MSG) {
				imRoomMessageManager.dealIMMessage(json)
				return
			}

			val message = Message.obtain().also {
				// The delay fills the rest of the gap. For example, a message 120 ms after the
				// last one waits 300 − 120 = 180 ms.
				it.timeMillis = if (tooFrequent) frequencyTimeRate - rateGap else 0
				it.json = json
				it.msgType = msgType
				it.isSyncMsg = msgType != ENTER_ROOM_MSG
			}
			// lastComeTime moves only for queued messages, because OTHER_MSG returns before this
			// line.
			lastComeTime = System.currentTimeMillis()

			offer(message)

		} catch (e: Exception) {
			e.printStackTrace()
			log("handleMsg-->error->${e.message}")
		}
	}

	companion object {

		private const val TAG = "MessageHandleDispatcher"

		private fun log(log: String) {
			if (BuildConfig.NET_MONITOR) {
				"-->$log"
			}
		}

		private const val OTHER_MSG = 0

		private const val ENTER_ROOM_MSG = 1

		private const val GIFT_MSG = 2

	}
}
