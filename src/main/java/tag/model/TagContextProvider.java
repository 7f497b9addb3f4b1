/*
 * Supplies tag contexts: the current one, an empty one, and a builder seeded from an existing
 * context.
 */
package tag.model;

import io.opencensus.tags.TagContextBuilder;

public abstract class TagContextProvider {

  public abstract TagContext getCurrentContext();

  public abstract TagContextBuilder toBuilder(TagContext tagContext);

  public abstract TagContext getEmptyContext();
}
