/*
 * Converts between OpenCensus's two forms of a message event, MessageEvent and NetworkEvent, which
 * are both subtypes of BaseMessageEvent. Each method returns its input unchanged when it already
 * has the target type. Otherwise it casts the input to the other type and builds a new event
 * carrying the same message id, direction, and uncompressed and compressed sizes.
 */
package app.tracing;

import io.opencensus.trace.BaseMessageEvent;
import io.opencensus.trace.MessageEvent;
import io.opencensus.trace.NetworkEvent;

import util.Preconditions;

public final class TraceEventConverter {

    /**
     * 转消息
     */
    public static MessageEvent toMessageEvent(BaseMessageEvent event) {
        Preconditions.checkNotNull(event, "event");
        if (event instanceof MessageEvent) {
            return (MessageEvent) event;
        }
        // Any other BaseMessageEvent subtype fails this cast with a ClassCastException.
        NetworkEvent networkEvent = (NetworkEvent) event;
        // Only RECV maps to RECEIVED, and every other network type becomes SENT.
        return MessageEvent.builder(
                        (networkEvent.getType() == NetworkEvent.Type.RECV
                                ? MessageEvent.Type.RECEIVED
                                : MessageEvent.Type.SENT),
                        networkEvent.getMessageId())
                .setUncompressedMessageSize(networkEvent.getUncompressedMessageSize())
                .setCompressedMessageSize(networkEvent.getCompressedMessageSize())
                .build();
    }

    /**
     * 网络转换
     */
    public static NetworkEvent toNetworkEvent(BaseMessageEvent event) {
        Preconditions.checkNotNull(event, "event");
        if (event instanceof NetworkEvent) {
            return (NetworkEvent) event;
        }
        MessageEvent messageEvent = (MessageEvent) event;
        // Only RECEIVED maps to RECV, and any other message type becomes SENT.
        return NetworkEvent.builder(
                        (messageEvent.getType() == MessageEvent.Type.RECEIVED
                                ? NetworkEvent.Type.RECV
                                : NetworkEvent.Type.SENT),
                        messageEvent.getMessageId())
                .setUncompressedMessageSize(messageEvent.getUncompressedMessageSize())
                .setCompressedMessageSize(messageEvent.getCompressedMessageSize())
                .build();
    }
}
