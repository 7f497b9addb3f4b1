/*
 * Inspects running tasks and processes through ActivityManager and platform APIs.
 * getAppAliveStatus classifies a package by where its task sits in the running task list.
 * getProcessName and inMainProcess share one lookup order for the current process name:
 * Application.getProcessName on API 28 and later, then reflection on ActivityThread, then polling
 * running app processes. Each step moves on when its source gives null or an empty name, and the
 * package name is the final answer.
 */
package com.qualerix.library_utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build

object SystemUtil {
    /**
     * 获取app 存活情况
     *
     * @param context     上下文.
     * @param packageName app包名
     * @return 0表示app结束，1表示app处于前台，2表示app处于后台
     */
    @Suppress("deprecation")
    @JvmStatic
    fun getAppAliveStatus(context: Context, packageName: String): Int {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the first 20 tasks are examined. A match on the first task means foreground (1), a
        // match further down means background (2), and a null or empty list or no match gives 0.
        val taskInfos = activityManager.getRunningTasks(20)
        if (taskInfos != null && !taskInfos.isEmpty()) {
            if (taskInfos[0].topActivity?.packageName == packageName) {
                return 1
            }
            for (taskInfo in taskInfos) {
                if (taskInfo.topActivity?.packageName == packageName) {
                    return 2
                }
            }
        }
        return 0
    }

    private fun getCurrentProcessNameByActivityManager(context: Context): String {
        val myPid = android.os.Process.myPid()
        var i = 1
        val am =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Makes up to four attempts, each followed by a 100 ms sleep, so a miss blocks the caller
        // for about 400 ms before the package name is returned. An interrupt is printed and the
        // loop keeps going.
        while (i < 5) {
            if (null != am) {
                am.getRunningAppProcesses()
                    ?.let {
                        if (it.isNotEmpty()) {
                            it.firstOrNull { info -> info.pid == myPid }?.let { info ->
                                return info.processName
                            }
                        }
                    }
            }
            try {
                Thread.sleep(100L)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            i++
        }
        return context.getPackageName()
    }

    private fun getCurrentProcessNameByActivityThread(): String? {
        var processName: String? = null
        try {
            // Any failure or a non-String result leaves the name null, so the caller falls through
            // to the next source.
            @SuppressLint("PrivateApi") val declaredMethod =
                Class.forName("android.app.ActivityThread", false, Application::class.java.getClassLoader())
                    .getDeclaredMethod("currentProcessName", *arrayOfNulls<Class<*>>(0))
            declaredMethod.setAccessible(true)
            val invoke = declaredMethod.invoke(null)
            if (invoke is String) {
                processName = invoke
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return processName
    }

    private fun getCurrentProcessNameByApplication(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else null
    }

    /**
     * 获取进程名称
     *
     * @param context 上下文
     * @return 进程名
     */
    @JvmStatic
    fun getProcessName(context: Context): String {
        var processName: String?
        processName = getCurrentProcessNameByApplication()
        if (null != processName && processName.isNotEmpty()) {
            return processName
        }
        processName = getCurrentProcessNameByActivityThread()
        if (null != processName && !processName.isEmpty()) {
            return processName
        }
        processName = getCurrentProcessNameByActivityManager(context)
        return processName
    }

    /**
     * 判断当前进程是否为app主进程
     *
     * @param context 上下文
     * @return 当前进程为主进程则返回true
     */
    @JvmStatic
    fun inMainProcess(context: Context): Boolean {
        var packageName: String?
        packageName = getCurrentProcessNameByApplication()
        // Uses the same order as getProcessName, and if every source fails, the package-name
        // fallback makes this return true.
        if (null != packageName && packageName.isNotEmpty()) {
            return context.packageName == packageName
        }
        packageName = getCurrentProcessNameByActivityThread()
        if (null != packageName && packageName.isNotEmpty()) {
            return context.packageName == packageName
        }
        packageName = getCurrentProcessNameByActivityManager(context)
        return context.packageName == packageName
    }

    /**
     * 判断进程名是否为app主进程
     * @param context 上下文
     * @param processName 进程名
     * @return 次进程为app主进程则返回true
     */
    @JvmStatic
    fun isMainProcess(context: Context, processName: String): Boolean {
        // This is an exact string match, so a secondary process named as the package plus a colon
        // suffix returns false.
        return context.packageName == processName
    }
}
