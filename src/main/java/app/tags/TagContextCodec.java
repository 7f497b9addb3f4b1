/*
 * Abstract converter between a TagContext and a byte array, with one checked exception for each
 * direction.
 */
package app.tags;

import io.opencensus.tags.propagation.TagContextDeserializationException;
import io.opencensus.tags.propagation.TagContextSerializationException;

import tag.model.TagContext;

public abstract class TagContextCodec {


    /**
     * Implementations signal failure with TagContextSerializationException, which callers must
     * catch or declare.
     */
    public abstract byte[] serialize(TagContext tagContext) throws TagContextSerializationException;

    /**
     * 反序列化tag
     */
    public abstract TagContext deserialize(byte[] buffer) throws TagContextDeserializationException;

}
