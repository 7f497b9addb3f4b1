/*
 * Abstract source for a TagContextCodec; a subclass decides which codec getCodec returns.
 */
package app.tags;

public abstract class TagCodecProvider {

    public abstract TagContextCodec getCodec();
}
