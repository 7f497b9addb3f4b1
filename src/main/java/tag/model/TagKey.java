/*
 * Validates and creates tag keys: create accepts names of 1 to 255 printable ASCII characters and
 * wraps them in StringTagKey.
 */
package tag.model;

import util.Preconditions;
import util.StringValidator;

public abstract class TagKey {

  TagKey() {}

  public static TagKey create(String name) {
    Preconditions.checkArgument(isValid(name), "Invalid TagKey name: %s", name);
    return new StringTagKey(name);
  }

  public abstract String name();

  private static boolean isValid(String name) {
    // A null name fails with NullPointerException from isEmpty before checkArgument runs.
    return !name.isEmpty() && name.length() <= MAX_LENGTH
        && StringValidator.isPrintableAscii(name);
  }

  private static final int MAX_LENGTH = 255;
}
