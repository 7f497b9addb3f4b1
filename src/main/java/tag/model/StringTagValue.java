/*
 * Implements TagValue on a non-null string, comparing equal to any TagValue whose asString()
 * matches.
 */
package tag.model;

final class StringTagValue extends TagValue {
  private final String value;

  StringTagValue(String value) {
    if (value == null) {
      // The exception message names the asString accessor rather than the field.
      throw new NullPointerException("Null asString");
    }
    this.value = value;
  }

  @Override
  public String asString() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any TagValue subclass whose asString() returns an equal string.
    if (o instanceof TagValue) {
      TagValue that = (TagValue) o;
      return (this.value.equals(that.asString()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash reduces to 1000003 XOR value.hashCode(), so equal strings hash alike.
    int h = 1;
    h *= 1000003;
    h ^= this.value.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TagValue{"
        + "asString=" + value
        + "}";
  }
}
