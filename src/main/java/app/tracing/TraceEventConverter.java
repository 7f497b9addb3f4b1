package app.tracing;

import io.opencensus.trace.BaseMessageEvent;
import io.opencensus.trace.MessageEvent;
import io.opencensus.trace.NetworkEvent;

import app.common.Preconditions;

/**
 * Converts between the two OpenCensus event types. An event already of the target type is returned
 * unchanged.
 */
public final class TraceEventConverter {

    /**
     * 转消息
     */
    public static MessageEvent toMessageEvent(BaseMessageEvent event) {
        Preconditions.checkNotNull(event, "event");
        if (event instanceof MessageEvent) {
            return (MessageEvent) event;
        }
        // Any event that is not a MessageEvent is cast here. Another subtype would throw
        // ClassCastException.
        NetworkEvent networkEvent = (NetworkEvent) event;
        // Every type other than RECV becomes SENT.
        return MessageEvent.a(
                        (networkEvent.e() == NetworkEvent.Type.RECV
                                ? MessageEvent.Type.RECEIVED
                                : MessageEvent.Type.SENT),
                        networkEvent.d())
                .d(networkEvent.f())
                .b(networkEvent.b())
                .a();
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
        // Every type other than RECEIVED becomes SENT.
        return NetworkEvent.a(
                        (messageEvent.d() == MessageEvent.Type.RECEIVED
                                ? NetworkEvent.Type.RECV
                                : NetworkEvent.Type.SENT),
                        messageEvent.c())
                .d(messageEvent.e())
                .b(messageEvent.b())
                .a();
    }
}
