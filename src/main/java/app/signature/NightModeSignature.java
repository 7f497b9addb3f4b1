/*
 * Wraps the app-version key and adds the configuration's night-mode bits, so keys differ between
 * light and dark mode as well as between versions.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 *
 * 此类的目的是简化应用程序中白天/黑夜模式的缓存问题。它包装应用程序版本签名，
 * 并添加夜间模式信息。
 *
 */
public final class NightModeSignature implements Key {
  private final int uiMode;
  private final Key wrapped;

  private NightModeSignature(int uiMode, Key wrapped) {
    this.uiMode = uiMode;
    this.wrapped = wrapped;
  }

  @NonNull
  public static Key create(@NonNull Context context) {
    Key wrapped = AppVersionSignature.obtain(context);
    // Masking keeps only the night bits, so other uiMode changes leave the key unchanged.
    int uiMode = context.getResources().getConfiguration().uiMode & Configuration
        .UI_MODE_NIGHT_MASK;
    return new NightModeSignature(uiMode, wrapped);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof NightModeSignature) {
      NightModeSignature other = (NightModeSignature) o;
      // equals and hashCode both use uiMode and the wrapped key, which keeps the two consistent.
      return uiMode == other.uiMode && wrapped.equals(other.wrapped);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(wrapped, uiMode);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    wrapped.updateDiskCacheKey(messageDigest);
    // The wrapped key is digested first, then uiMode as four big-endian bytes. Reordering these
    // steps changes every disk key.
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }
}
