package app.net.resolver;

import io.grpc.netty.shaded.io.netty.resolver.AddressResolver;
import io.grpc.netty.shaded.io.netty.util.concurrent.EventExecutor;

import io.grpc.netty.shaded.io.netty.util.internal.logging.InternalLogger;
import io.grpc.netty.shaded.io.netty.util.internal.logging.InternalLoggerFactory;

import java.io.Closeable;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * {@link Closeable} {@link AddressResolver} registry.
 *
 * @param <T> the type of the {@link SocketAddress} resolved by the {@link AddressResolver}s
 */
public abstract class ResolverRegistry<T extends SocketAddress> implements Closeable {
    private static final InternalLogger logger = InternalLoggerFactory.getInstance(ResolverRegistry.class);

    /**
     * IdentityHashMap compares the executors by reference, not by equals. Guarded by its own monitor.
     */
    private final Map<EventExecutor, AddressResolver<T>> resolvers = new IdentityHashMap<EventExecutor, AddressResolver<T>>();

    protected ResolverRegistry() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void close() {
        final AddressResolver<T>[] rArray;
        // Copy and clear under the lock, then close outside it, so a slow close never holds the
        // lock.
        synchronized (resolvers) {
            Collection<AddressResolver<T>> values = resolvers.values();
            rArray = values.toArray(new AddressResolver[0]);
            resolvers.clear();
        }

        // A failing resolver is logged and the loop goes on, so the rest still get closed.
        for (final AddressResolver<T> r : rArray) {
            try {
                r.close();
            } catch (Throwable t) {
                logger.warn("Failed to close a resolver:", t);
            }
        }
    }
}
