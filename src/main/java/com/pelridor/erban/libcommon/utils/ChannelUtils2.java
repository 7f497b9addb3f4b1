/*
 * Resolves the distribution channel string through three tiers: a static in-memory field, default
 * shared preferences stamped with the app version code, and an entry name inside the installed
 * APK's META-INF directory. A value found in the APK is written to preferences with the current
 * version code, so after an app update the stored value no longer matches and the APK is scanned
 * again. The fallback default is returned but never cached.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道工具类，用于获取当前包渠道信息
 */
public class ChannelUtils2 {

    /**
     * Process-wide cache; getChannelOrDefault sets it even when a lookup yields an empty string,
     * so later calls repeat the lookup.
     */
    private static String channel;

    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "googlePlay");
    }

    /**
     * 依次从内存、本地存储、apk中获取渠道，从apk中获取到时缓存到本地；都没有则返回默认渠道
     */
    public static String getChannelOrDefault(Context context, String defaultChannel) {
        LogUtil.d("getChannel-defaultChannel:" + defaultChannel + " mChannel:" + channel);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // Overwrites the cache; an empty result falls through to the APK scan.
        channel = getChannelFromPrefs(context);
        LogUtil.d("getChannel-mChannel-sp:" + channel);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = getChannelFromApk(context, "googlePlaychannel");
        LogUtil.d("getChannel-mChannel-apk:" + channel);
        if (!TextUtils.isEmpty(channel)) {
            saveChannel(context, channel);
            return channel;
        }

        return defaultChannel;
    }

    private static String getChannelFromPrefs(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        int versionCode = getVersionCode(context);
        if (versionCode == -1) {
            return "";
        }
        // Both keys are written together by saveChannel; a stored version of -1 means no saved
        // value, and the stored string is then ignored.
        int saveVersionCode = prefs.getInt("googlePlaychannel" + "_version", -1);
        if (saveVersionCode == -1) {
            return "";
        }

        // A mismatch means the app version changed since saving, so the stored channel is ignored.
        if (versionCode != saveVersionCode) {
            return "";
        }
        return prefs.getString("googlePlaychannel", "");
    }


    /**
     * 从apk的META-INF中以fileStartName开头的文件名获取渠道
     */
    private static String getChannelFromApk(Context context, String fileStartName) {
        String channel = "";
        String apkSourceDir = context.getApplicationInfo().sourceDir;
        String fileStartName2 = "META-INF/" + fileStartName;

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkSourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String dirName = ((ZipEntry) entries.nextElement()).getName();
                // The first entry whose full path starts with META-INF/ plus the prefix wins;
                // later matches are not read.
                if (dirName.startsWith(fileStartName2)) {
                    channel = dirName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 这里才是真正的channeId
        String[] channels = channel.split("_");
        // Everything after the first underscore is the channel, e.g.
        // META-INF/googlePlaychannel_abc_1 splits into three parts and yields abc_1; with no match
        // channel is empty, split gives one part, and "" is returned.
        return channels != null && channels.length >= 2 ? channel.substring(channels[0].length() + 1) : "";
    }

    /**
     * Returns -1 when the package info cannot be read, which getChannelFromPrefs treats as no
     * stored channel.
     */
    private static int getVersionCode(Context context) {
        int code = -1;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            code = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException err) {
            err.printStackTrace();
        } catch (Exception err) {
            err.printStackTrace();
        }
        return code;
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("googlePlaychannel", channel);
        editor.putInt("googlePlaychannel" + "_version", getVersionCode(context));
        // commit writes synchronously, so the value is on disk before getChannelOrDefault returns.
        editor.commit();
    }

}
