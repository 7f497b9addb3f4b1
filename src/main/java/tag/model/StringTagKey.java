/*
 * Implements TagKey on a non-null string name, comparing equal to any TagKey whose name() matches.
 */
package tag.model;

final class StringTagKey extends TagKey {
  private final String name;

  StringTagKey(String name) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any TagKey subclass, not only this one, as long as the names match.
    if (o instanceof TagKey) {
      TagKey that = (TagKey) o;
      return (this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // 1 * 1000003 is a constant, so the hash is 1000003 XOR name.hashCode(). Equal names therefore
    // give equal hashes, consistent with equals.
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TagKey{"
        + "name=" + name
        + "}";
  }
}
