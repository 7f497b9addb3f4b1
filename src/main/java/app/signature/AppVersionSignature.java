/*
 * Produces a Glide Key from the app's version code, kept per package name in a process-wide
 * concurrent map. obtain builds it once, as an ObjectKey around the version string.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 使用应用版本信息创建签名Key，通常用于磁盘缓存，只要升级应用程序，就可以有效地绕过所有旧的缓存
 * 条目。
 * 请注意，此类使用应用程序版本代码来创建签名，而不是应用程序版本名称。因此，在某些情况
 * 下，不能依靠此类来缓存那些版本代码不变的但版本名称不断更新的应用程序。
 */
public final class AppVersionSignature {
  private static final ConcurrentMap<String, Key> CACHE = new ConcurrentHashMap<>();

  private static PackageInfo readPackageInfo(@NonNull Context context) {
    PackageInfo result = null;
    try {
      result =  context.getPackageManager().getPackageInfo(context.getPackageName(), 0  /*flags*/);
    } catch (PackageManager.NameNotFoundException e) {
      // The lookup failure is logged and yields null, which versionString then handles.
      Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
    }
    return result;
  }

  @NonNull
  private static String versionString(PackageInfo packageInfo) {
    // With package info, the key text is the version code; for example, 57 gives "57". Without it,
    // a random UUID is used, so the key differs in every process.
    return packageInfo != null
        ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
  }

  @NonNull
  public static Key obtain(@NonNull Context context) {
    String packageName = context.getPackageName();
    Key result = CACHE.get(packageName);
    if (result == null) {
      result = createSignature(context);
      // If two threads miss at once, putIfAbsent keeps the first stored key and both callers
      // return that same instance.
      Key toPut = CACHE.putIfAbsent(packageName, result);
      result = toPut != null ? toPut : result;
    }
    return result;
  }

  @NonNull
  private static Key createSignature(@NonNull Context context) {
    PackageInfo packageInfo = readPackageInfo(context);
    String versionCode = versionString(packageInfo);

    return new ObjectKey(versionCode);
  }
}
