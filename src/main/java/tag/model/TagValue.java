/*
 * Validates and creates tag values: up to 255 printable ASCII characters, empty allowed unlike
 * keys, wrapped in StringTagValue.
 */
package tag.model;

import util.Preconditions;
import util.StringValidator;

public abstract class TagValue {

  TagValue() {}

  public static TagValue create(String value) {
    Preconditions.checkArgument(isValid(value), "Invalid TagValue: %s", value);
    return new StringTagValue(value);
  }

  public abstract String asString();

  private static boolean isValid(String value) {
    // There is no emptiness check, so "" is a valid value, while a null value throws from
    // length().
    return value.length() <= MAX_LENGTH && StringValidator.isPrintableAscii(value);
  }

  private static final int MAX_LENGTH = 255;
}
