/*
 * Wraps a non-null object as a Glide Key whose equality and hash come from that object.
 */
package app.signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A simple {@link Key} that wraps an {@link Object}.
 */
public final class ObjectKey implements Key {
  private final Object value;

  public ObjectKey(@NonNull Object object) {
    this.value = Preconditions.checkNotNull(object);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
        "object=" + value +
        '}';
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Digests toString() in Key.CHARSET, so the string "57" and the integer 57 give the same disk
    // key yet are unequal.
    messageDigest.update(value.toString().getBytes(Key.CHARSET));
  }
}
