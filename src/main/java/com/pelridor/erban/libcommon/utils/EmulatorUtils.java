/*
 * Classifies the running device as one of several emulator tags or a real-device tag by probing
 * installed package names and the build fingerprint, and caches the tag in one static field.
 * checkSimulatorEnv fills the cache on its first full run and returns it unchanged afterwards.
 * getSimulatorEnv and getSimulatorName only read the cache, so before any check they see the empty
 * string and the default name. getCpuCoreCount is separate: it counts per-CPU entries in sysfs,
 * using cpuFilter to pick them out.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;

import java.io.File;
import java.io.FileFilter;

public class EmulatorUtils {
    /**
     * 模拟器环境 xiaoyao:逍遥 yeshen:夜神 tencent:腾讯手游助手 leidian:雷电 mumu:木木 tiantian:天天 bluestacks:蓝叠bs haima:海马 zhenji:真机
     */
    private static String simulatorEnv = "";

    /**
     * Logs the Build fields on every call, including cached ones, then probes in a fixed order
     * where the first match wins. A device carrying packages from two groups therefore gets the
     * earlier group's tag. Because the last branch falls back to the real-device tag, a completed
     * run always leaves a non-empty tag, and later calls skip the probes.
     */
    public static String checkSimulatorEnv(Context context) {
        LogUtil.d("chechSiemulatorEnv-----------start------>");
        long start = System.currentTimeMillis();
        LogUtil.d("chechSiemulatorEnv-Build.BRAND:" + Build.BRAND);
        String finger = Build.FINGERPRINT;
        LogUtil.d("chechSiemulatorEnv-Build.FINGERPRINT:" + finger);
        LogUtil.d("chechSiemulatorEnv-Build.DEVICE:" + Build.DEVICE);
        LogUtil.d("chechSiemulatorEnv-Build.MODEL :" + Build.MODEL);
        LogUtil.d("chechSiemulatorEnv-Build.PRODUCT:" + Build.PRODUCT);
        LogUtil.d("chechSiemulatorEnv-Build.MANUFACTURER:" + Build.MANUFACTURER);
        LogUtil.d("chechSiemulatorEnv-Build.HARDWARE:" + Build.HARDWARE);


        // A non-empty tag means a previous call already finished probing, so the package manager
        // is not queried again.
        if (!TextUtils.isEmpty(simulatorEnv)) {
            LogUtil.d("chechSiemulatorEnv-currSimulatorEnv:" + simulatorEnv);
            LogUtil.d("chechSiemulatorEnv-----------end ,total time:" + (System.currentTimeMillis() - start));
            return simulatorEnv;
        }

        //逍遥模拟器
        if (PackageUtils.isPackageInstalled(context, "com.microvirt.launcher")
                || PackageUtils.isPackageInstalled(context, "com.microvirt.market")) {
            simulatorEnv = "xiaoyao";
        } else {
            //夜神模拟器
            if (PackageUtils.isPackageInstalled(context, "com.vphone.helper")
                    || PackageUtils.isPackageInstalled(context, "com.vphone.launcher")) {
                simulatorEnv = "yeshen";
            } else {
                //腾讯手游助手
                if (PackageUtils.isPackageInstalled(context, "com.tencent.tinput")) {
                    simulatorEnv = "tencent";
                } else {
                    //雷电模拟器
                    if (PackageUtils.isPackageInstalled(context, "com.android.launcher3")
                            || PackageUtils.isPackageInstalled(context, "com.android.flysilkworm")) {
                        simulatorEnv = "leidian";
                    } else {
                        //木木
                        if (PackageUtils.isPackageInstalled(context, "com.mumu.launcher")
                                || PackageUtils.isPackageInstalled(context, "com.mumu.store")) {
                            simulatorEnv = "mumu";
                        } else {
                            //天天
                            if (PackageUtils.isPackageInstalled(context, "com.tiantian.ime")
                                    || PackageUtils.isPackageInstalled(context, "com.kop.zkop")) {
                                simulatorEnv = "tiantian";
                            } else {

                                //蓝叠bs
                                if (!TextUtils.isEmpty(finger) && (finger.toUpperCase().contains("KOT49H"))) {
                                    simulatorEnv = "bluestacks";
                                } else {
                                    //海马玩模拟器（haima）
                                    if (PackageUtils.isPackageInstalled(context, "me.haima.androidassist")
                                            || PackageUtils.isPackageInstalled(context, "com.example.android.softkeyboard")) {
                                        simulatorEnv = "haima";
                                    } else {
                                        // No probe matched. getSimulatorName maps this tag to the
                                        // same default name it uses for an empty or unknown tag.
                                        simulatorEnv = "zhenji";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        LogUtil.d("chechSiemulatorEnv-currSimulatorEnv:" + simulatorEnv);
        LogUtil.d("chechSiemulatorEnv-----------end ,总耗时:" + (System.currentTimeMillis() - start));
        return simulatorEnv;
    }

    /**
     * Reads the cached tag without probing; it is the empty string until checkSimulatorEnv has run
     * once.
     */
    public static String getSimulatorEnv() {
        return simulatorEnv;
    }

    /**
     * Gets Number of CPU Cores
     *
     * @return the number of cpu entries found, or 0 on failure
     */
    public static int getCpuCoreCount() {
        // Stays 0 when the directory cannot be listed: listFiles then returns null, files.length
        // throws NullPointerException, and the catch below keeps this value.
        int coreCount = 0;
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(cpuFilter);
            // Return the number of cores (virtual CPU devices)
            coreCount = files.length;
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return coreCount;
    }

    /**
     * Accepts a name only if it starts with "cpu" and every later character is a digit. "cpu0" and
     * "cpu12" pass, "cpufreq" fails on 'f', and a bare "cpu" passes because the loop has nothing
     * to check.
     */
    private static final FileFilter cpuFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            // Accept names made of "cpu" followed only by digits
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Maps the cached tag to a display name. The empty tag, the real-device tag and any unknown
     * value all fall through to the combined real-device-or-other-emulator name.
     */
    public static String getSimulatorName() {
        if (TextUtils.isEmpty(simulatorEnv)) {
            return "真机|其他模拟器";
        }
        if (simulatorEnv.equals("xiaoyao")) {
            return "逍遥模拟器";
        }
        if (simulatorEnv.equals("yeshen")) {
            return "夜神模拟器";
        }
        if (simulatorEnv.equals("tencent")) {
            return "腾讯手游助手";
        }
        if (simulatorEnv.equals("leidian")) {
            return "雷电模拟器";
        }
        if (simulatorEnv.equals("mumu")) {
            return "木木模拟器";
        }
        if (simulatorEnv.equals("tiantian")) {
            return "天天模拟器";
        }
        if (simulatorEnv.equals("bluestacks")) {
            return "蓝叠BS模拟器";
        }
        if (simulatorEnv.equals("haima")) {
            return "海马模拟器";
        }
        return "真机|其他模拟器";
    }
}
