/*
 * Pairs a tag codec provider with a tag context provider.
 */
package tag.model;

import app.tags.TagCodecProvider;

public abstract class TagSpanProvider {
  public abstract TagCodecProvider getSpanContext();

  public abstract TagContextProvider getContextProvider();

}
