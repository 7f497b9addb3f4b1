/*
 * Identifies the device ROM family and detects display notches with vendor-specific probes. isRom
 * reads system properties through getProp, which spawns a getprop process, and caches the first
 * match in static fields so later calls only compare strings. The notch checks call vendor classes
 * or SystemProperties by reflection and return false whenever the class or method is absent or the
 * call throws.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.provider.Settings;
import android.os.Build;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 可以获取Rom相关信息。
 */
public class RomUtils {

  private static final String TAG = "o";
  /**
   * Null until the first isRom call, then fixed for the life of the process.
   */
  private static String romName;
  /**
   * Holds the property value or Build.DISPLAY string that decided romName, or "unknown" when
   * nothing matched.
   */
  private static String lastProp;

  /**
   * Probes run in the order MIUI, EMUI, OPPO, VIVO, Smartisan, Flyme, and the first non-empty
   * property wins, so later properties are never read once one matches. Unmatched devices get the
   * upper-cased Build.MANUFACTURER as their name, so name can also be compared against that.
   */
  public static boolean isRom(String name) {
    if (romName != null) {
      return romName.equals(name);
    } else if (!TextUtils.isEmpty(lastProp = getProp(Property.KEY_MIUI_VERSION_NAME))) {
      romName = "MIUI";
    } else if (!TextUtils.isEmpty(lastProp = getProp(Property.KEY_EMUI_VERSION_NAME))) {
      romName = "EMUI";
    } else if (!TextUtils.isEmpty(lastProp = getProp(Property.KEY_OPPO_VERSION_NAME))) {
      romName = "OPPO";
    } else if (!TextUtils.isEmpty(lastProp = getProp(Property.KEY_VIVO_VERSION_NAME))) {
      romName = "VIVO";
    } else if (!TextUtils.isEmpty(lastProp = getProp(Property.KEY_SMARTISAN_VERSION_NAME))) {
      romName = "SMARTISAN";
    } else if ((lastProp = Build.DISPLAY).toUpperCase().contains(Property.KEY_FLYME_VERSION_NAME_INCLUDE)) {
      romName = "FLYME";
    } else { // other version
      lastProp = "unknown";
      romName = Build.MANUFACTURER.toUpperCase();
    }
    return romName.equals(name);
  }

  /**
   * mi notch height
   */
  public static int getMiNotchHeight(Context context) {
    int height = 0;
    // Looks up a dimension resource in the framework's android package; a missing resource gives
    // id 0 and height 0.
    int resourceId = context.getResources()
        .getIdentifier(MiuiNotchProperty.KEY_NOTCH_HEIGHT, "dimen", "android");
    if (resourceId > 0) {
      height = context.getResources().getDimensionPixelSize(resourceId);
    }
    LogUtil.d("getMiNotchHeight-height:" + height);
    return height;
  }

  /**
   * Returns the first output line of getprop, which is empty for an unset property and null on I/O
   * failure or when there is no output.
   */
  public static String getProp(String property) {
    BufferedReader input = null;
    try {
      java.lang.Process p = Runtime.getRuntime().exec("getprop " + property);
      input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
      String line = input.readLine();
      // The finally block closes the reader again; a second close of a BufferedReader has no
      // effect.
      input.close();
      LogUtil.d("getProp-line:" + line);
      return line;
    } catch (IOException ex) {
      LogUtil.e(TAG, "Unable to read prop " + property, ex);
      return null;
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * 判断华为的刘海屏
   *
   * @return {@code true}: 刘海屏手机
   * {@code false}: 非刘海屏手机
   */
  public static boolean hasHwNotchInScreen(Context context) {
    boolean ret = false;

    try {
      ClassLoader cl = context.getClassLoader();
      Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");

      Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
      // hasNotchInScreen is static, so the receiver passed to invoke is ignored.
      ret = (boolean) get.invoke(HwNotchSizeUtil);
    } catch (ClassNotFoundException e) {
      LogUtil.e(TAG, "hasNotchInScreen ClassNotFoundException");
    } catch (NoSuchMethodException e) {
      LogUtil.e(TAG, "hasNotchInScreen NoSuchMethodException");
    } catch (Exception e) {
      LogUtil.e(TAG, "hasNotchInScreen Exception");
    } finally {
      LogUtil.d("hasHwNotchInScreen-ret:" + ret);
      // Returning from finally discards any thrown error, so every failure path yields false.
      return ret;
    }
  }

  /**
   * 判断小米是否是刘海屏
   */
  public static boolean hasMiNotchInScreen(Context context) {
    boolean result = false;
    String notch = "";
    try {
      ClassLoader cl = context.getClassLoader();
      Class SystemProperties = cl.loadClass("android.os.SystemProperties");
      //参数类型
      Class[] typeParameters = new Class[]{String.class};
      //参数
      Object[] parameters = new Object[]{"ro.miui.notch"};

      Method get = SystemProperties.getMethod("get", typeParameters);
      // The same static-receiver rule applies; an unset property reads as empty, giving false.
      notch = (String) get.invoke(SystemProperties, parameters);
      // Only the exact value "1" counts as a notch.
      result = "1".equals(notch);
    } catch (Exception e) {
      e.printStackTrace();
    }

    LogUtil.d("hasMiNotchInScreen-result:" + result + " notch:" + notch);
    return result;
  }

  /**
   * 判断vivo是否是刘海屏
   */
  public static boolean hasVivoNotchInScreen(Context context) {
    boolean ret = false;

    try {
      ClassLoader cl = context.getClassLoader();
      Class FtFeature = cl.loadClass("android.util.FtFeature");

      Method get = FtFeature.getMethod("isFeatureSupport", int.class);
      // The flag 0x00000020 is passed as the feature id; a missing class or method, or any other
      // exception, leaves ret false.
      ret = (boolean) get.invoke(FtFeature, 0x00000020);
    } catch (ClassNotFoundException e) {
      LogUtil.e(TAG, "hasNotchInScreen ClassNotFoundException");
    } catch (NoSuchMethodException e) {
      LogUtil.e(TAG, "hasNotchInScreen NoSuchMethodException");
    } catch (Exception e) {
      LogUtil.e(TAG, "hasNotchInScreen Exception");
    } finally {
      LogUtil.d("hasVivoNotchInScreen-ret:" + ret);
      return ret;
    }
  }

  /**
   * MIUI's notch display setting (Settings.Global "force_black"): 0 while apps draw into the notch
   * area, 1 when the system blacks it out.
   */
  public static int getXiaomiNotchSetting(Context context) {
    // Defaults to 0 when the setting is absent.
    return Settings.Global.getInt(context.getContentResolver(), "force_black", 0);
  }

  /**
   * Property keys read by isRom; the Flyme entry is a substring searched for in Build.DISPLAY, not
   * a property name.
   */
  private interface Property {

    String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    String KEY_EMUI_VERSION_NAME = "ro.build.version.emui";
    String KEY_OPPO_VERSION_NAME = "ro.build.version.opporom";
    String KEY_VIVO_VERSION_NAME = "ro.vivo.os.version";
    String KEY_SMARTISAN_VERSION_NAME = "ro.smartisan.version";
    String KEY_FLYME_VERSION_NAME_INCLUDE = "FLYME";
  }

  private interface MiuiNotchProperty {

    //小米刘海高度的资源名
    String KEY_NOTCH_HEIGHT = "notch_height";
  }

}
