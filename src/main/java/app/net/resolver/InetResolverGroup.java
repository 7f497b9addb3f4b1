/*
 * Single shared registry for InetSocketAddress resolvers; the private constructor allows no other
 * instance.
 */
package app.net.resolver;

import java.net.InetSocketAddress;

public final class InetResolverGroup extends ResolverRegistry<InetSocketAddress> {

    public static final InetResolverGroup instance = new InetResolverGroup();

    private InetResolverGroup() { }
}
