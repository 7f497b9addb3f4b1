/*
 * Serves as the base for tag collections whose equality ignores order but counts duplicates.
 * equals builds a multiset of this context's tags, strikes off each tag of the other context, and
 * succeeds only if every count reaches zero. hashCode sums the tag hashes, so ordering never
 * changes it.
 */
package tag.model;

import io.opencensus.tags.Tag;

import java.util.HashMap;
import java.util.Iterator;

public abstract class TagContext {
  protected abstract Iterator<Tag> getTags();

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof TagContext)) {
      return false;
    }

    TagContext other = (TagContext) o;

    // A null iterator from either side is treated as an empty tag set.
    Iterator<Tag> e1 = getTags();
    Iterator<Tag> e2 = other.getTags();

    HashMap<Tag, Integer> tags2freq = new HashMap<Tag, Integer>();
    while (e1 != null && e1.hasNext()) {
      Tag next = e1.next();
      if (tags2freq.containsKey(next)) {
        tags2freq.put(next, tags2freq.get(next) + 1);
      } else {
        tags2freq.put(next, 1);
      }
    }
    // Example: this side holds {a, a, b}, giving counts a=2, b=1. Against {a, b, a} every count
    // drops to zero and the result is true. Against {a, b}, a=1 remains and the result is false;
    // against {a, c}, c is absent and the method returns false immediately.
    while (e2 != null && e2.hasNext()) {
      Tag next = e2.next();
      if (!tags2freq.containsKey(next)) {
        return false;
      } else {
        int c = tags2freq.get(next);
        if (c > 1) {
          tags2freq.put(next, c - 1);
        } else {
          tags2freq.remove(next);
        }
      }
    }
    return tags2freq.isEmpty();
  }

  @Override
  public final int hashCode() {
    Iterator<Tag> e1 = getTags();
    int ret = 0;
    while (e1 != null && e1.hasNext()) {
      Tag next = e1.next();
      // Null tags are skipped when hashing, so they add nothing to the sum.
      if (next != null) {
        ret += next.hashCode();
      }
    }
    return ret;
  }

  @Override
  public String toString() {
    return "TagContext";
  }
}
