package app.signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A singleton empty signature useful when creating cache keys that don't require signatures.
 */
public final class EmptySignature implements Key {
  /**
   * There is only one instance, so the identity-based equals inherited from Object is enough.
   */
  private static final EmptySignature INSTANCE = new EmptySignature();

  private EmptySignature() {
  }

  @NonNull
  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  /**
   * Adds no bytes to the disk cache key.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
