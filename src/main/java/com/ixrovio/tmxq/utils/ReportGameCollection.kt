/*
 * Limits per-game-type analytics events using a persisted list of entries holding type, count and
 * day-start time in seconds. reportGame passes the work to ThreadManager. recordGameCollection
 * then reads the list, creates, resets or increments the entry for the type, saves the list and
 * logs the event. In the counted branches an entry stops growing, and nothing is saved or logged,
 * once it reaches five on the same day.
 */
package com.ixrovio.tmxq.utils

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.ThreadManager
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.bean.GameReportBean
import com.pelridor.xchat_core.ext.isNull
import java.util.Calendar

object ReportGameCollection {

    /**
     * 记录游戏行为
     * @param gameType：游戏类型
     */
    private fun recordGameCollection(gameType: Int, adjustCode: String) {
        // Local midnight in seconds is the day key stored in each entry and compared on every
        // call.
        val startTimeOfDay = getTodayStartMillis() / 1000
        try {
            val reportList = DemoCache.readGameCollection()
            val list: MutableList<GameReportBean> = reportList.toMutableList()
            // Only the first entry with this type is considered.
            var index = list.indexOfFirst {
                it.type == gameType
            }
            if (index < 0) {
                // 意味着当前不存在类型，需要创建,记得保存
                GameReportBean().also {
                    it.type = gameType
                    it.count = 1
                    it.time = startTimeOfDay
                }.run {
                    list.add(this)
                }
                DemoCache.saveGameCollection(list)
                AppsFlyerLogger.logEvent2(adjustCode)
            } else {
                //1、当前存在此类型，需要更新品记录的数量
                val oldBean = list[index]
                // A stored time from an earlier day starts the count again at 1. For example,
                // yesterday's key becomes today's key with a count of 1, and the event is logged.
                if (oldBean.time != startTimeOfDay) {
                    // 过期了就意味着，新的一天了，需要重置,更新时间为当天的起始时间
                    oldBean.count = 1
                    oldBean.time = startTimeOfDay
                    // Removing and re-adding moves the updated entry to the end of the list before
                    // saving.
                    list.removeAt(index)
                    list.add(oldBean)
                    DemoCache.saveGameCollection(list)
                    AppsFlyerLogger.logEvent2(adjustCode)
                } else if (oldBean.time == startTimeOfDay && oldBean.count < 5) {
                    // 在同一天呢
                    oldBean.count++
                    oldBean.time = startTimeOfDay
                    // For example, a count of 4 becomes 5 and is logged. A later call that day
                    // finds 5, matches neither branch, and neither saves nor logs.
                    list.removeAt(index)
                    list.add(oldBean)
                    DemoCache.saveGameCollection(list)
                    AppsFlyerLogger.logEvent2(adjustCode)
                }
            }
            if (Unit.isNull) {
                GameReportBean().also {
                    it.type = gameType
                    it.count = 1
                    it.time = startTimeOfDay
                }.run {
                    list.add(this)
                }
                DemoCache.saveGameCollection(list)
                AppsFlyerLogger.logEvent2(adjustCode)
            }
        } catch (e: Exception) {
            // Errors from reading or saving the cache, or from logging, are logged and swallowed,
            // so the list may be left unsaved.
            LogUtil.e("ReportGameCollectionFailure ---> ${e.message}")
        }
    }

    /**
     * Today's local midnight in the default time zone, in milliseconds.
     */
    fun getTodayStartMillis(): Long {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * 开放公开的需要调共的方法
     */
    fun reportGame(gameType: Int, adjustCode: String) {
        // The record step is submitted to ThreadManager.execute rather than run inline.
        ThreadManager.execute {
            recordGameCollection(gameType, adjustCode)
        }
    }
}
