/*
 * Wraps a java.net SocketOption as a ChannelOption and offers static helpers that read or write it
 * on a NIO channel. Both helpers cast the channel to NetworkChannel. An option missing from
 * supportedOptions(), or IP_TOS on a ServerSocketChannel, counts as unavailable: readOption
 * returns null and writeOption returns false. An IOException from the channel is rethrown wrapped
 * in ChannelException.
 */
package net.valroza;

import io.grpc.netty.shaded.io.netty.channel.ChannelException;
import io.grpc.netty.shaded.io.netty.channel.ChannelOption;

import java.io.IOException;
import java.net.SocketOption;
import java.net.StandardSocketOptions;
import java.nio.channels.Channel;
import java.nio.channels.NetworkChannel;
import java.nio.channels.ServerSocketChannel;

public final class NioChannelOption<T> extends ChannelOption<T> {

    private SocketOption<T> option;

    static <T> T readOption(Channel channel, NioChannelOption<T> option) {
        // A channel that is not a NetworkChannel fails here with ClassCastException before any
        // check runs.
        NetworkChannel ch = (NetworkChannel) channel;
        if (!ch.supportedOptions().contains(option.option)) {
            return null;
        }
        // The comparison is by reference, so only the StandardSocketOptions.IP_TOS constant itself
        // is excluded.
        if (ch instanceof ServerSocketChannel
                && option.option == StandardSocketOptions.IP_TOS) {
            // Not supported for ServerSocketChannels.
            return null;
        }
        try {
            return ch.getOption(option.option);
        } catch (IOException e) {
            throw new ChannelException(e);
        }
    }

    static <T> boolean writeOption(Channel channel, NioChannelOption<T> option, T value) {
        NetworkChannel ch = (NetworkChannel) channel;
        if (!ch.supportedOptions().contains(option.option)) {
            return false;
        }
        if (ch instanceof ServerSocketChannel
                && option.option == StandardSocketOptions.IP_TOS) {
            // Not supported for ServerSocketChannels.
            return false;
        }
        try {
            ch.setOption(option.option, value);
            return true;
        } catch (IOException e) {
            throw new ChannelException(e);
        }
    }

    protected NioChannelOption(SocketOption<T> option) {
        super(null);
        this.option = option;
    }

}
