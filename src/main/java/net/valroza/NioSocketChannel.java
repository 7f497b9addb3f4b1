/*
 * Wraps a java.nio SocketChannel as a channel. The constructors open or accept a SocketChannel and
 * build a NioSocketChannelConfig around its Socket, and every overridden I/O step reaches the
 * socket through d1(). The write loop H0 drains the outbound buffer within a spin budget, and
 * after each socket write adjustSendBuffer rewrites the config's maxBytesPerRead, which H0 uses to
 * cap the next buffer fetch. Binding, shutdown and option access branch on PlatformDependent.c0()
 * >= 7, using SocketChannel methods directly or falling back to the Socket. Input shutdown is run
 * on or queued to the channel's executor and reported through a promise.
 */
package net.valroza;

import ei.s_2;

import io.grpc.netty.shaded.io.netty.channel.ChannelException;
import io.grpc.netty.shaded.io.netty.channel.p0_2;
import io.grpc.netty.shaded.io.netty.channel.q_2;
import io.grpc.netty.shaded.io.netty.channel.r_2;
import io.grpc.netty.shaded.io.netty.channel.v0_2;
import io.grpc.netty.shaded.io.netty.channel.x_2;
import io.grpc.netty.shaded.io.netty.util.internal.PlatformDependent;
import io.grpc.netty.shaded.io.netty.util.internal.z_2;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.SelectorProvider;
import java.util.concurrent.Executor;

/**
 * Socket channel that performs its I/O through a NIO {@link SocketChannel}.
 */
public class NioSocketChannel extends xh.a_2 implements yh.h_2 {

    private static final io.grpc.netty.shaded.io.netty.util.internal.logging.b_2 logger =
            io.grpc.netty.shaded.io.netty.util.internal.logging.c_2.b(NioSocketChannel.class);

    private static final SelectorProvider defaultProvider = SelectorProvider.provider();

    private final yh.i_2 config;

    /**
     * Create a new instance
     */
    public NioSocketChannel() {
        this(defaultProvider);
    }

    private static SocketChannel newSocketChannel(SelectorProvider provider) {
        try {
            return provider.openSocketChannel();
        } catch (IOException e) {
            // An IOException from openSocketChannel surfaces as an unchecked ChannelException, so
            // the no-argument constructor throws nothing checked.
            throw new ChannelException("Failed to open a socket.", e);
        }
    }

    private void bindToAddress(SocketAddress localAddress) throws Exception {
        // With c0() at 7 or more, the SocketChannel itself is bound; otherwise its Socket is.
        if (PlatformDependent.c0() >= 7) {
            z_2.d(this.d1(), localAddress);
        } else {
            z_2.c(d1().socket(), localAddress);
        }
    }

    /**
     * Create a new instance using a channel opened by the given {@link SelectorProvider}.
     */
    public NioSocketChannel(SelectorProvider provider) {
        this(newSocketChannel(provider));
    }

    /**
     * Create a new instance using the given {@link SocketChannel}.
     */
    public NioSocketChannel(SocketChannel socket) {
        this(null, socket);
    }

    /**
     * Create a new instance using the given {@link SocketChannel}.
     */
    public NioSocketChannel(io.grpc.netty.shaded.io.netty.channel.d_2 parent, SocketChannel socket) {
        super(parent, socket);
        // The config's constructor runs doubleMaxBytes at once, so maxBytesPerRead starts at F()
        // doubled instead of Integer.MAX_VALUE whenever that doubled value is positive.
        config = new NioSocketChannelConfig(this, socket.socket());
    }

    @Override
    public yh.i_2 W() {
        return config;
    }

    @Override
    protected void C0() throws Exception {
        super.C0();

        d1().close();
    }

    @Override
    public boolean isActive() {
        SocketChannel ch = d1();
        // Both conditions are needed: an open socket that has not yet connected counts as
        // inactive.
        return ch.isOpen() && ch.isConnected();
    }

    @Override
    protected void E0() throws Exception {
        // E0 delegates to C0, so both paths run super.C0() and then close the SocketChannel.
        C0();
    }

    @Override
    protected int k1(io.grpc.netty.shaded.io.netty.buffer.j_2 byteBuf) throws Exception {
        v0_2.c_2 allocHandle = k0().u();
        allocHandle.a(byteBuf.d2());
        return byteBuf.f2(d1(), allocHandle.j());
    }

    @Override
    protected int m1(io.grpc.netty.shaded.io.netty.buffer.j_2 buf) throws Exception {
        final int expectedWrittenBytes = buf.x1();
        return buf.h1(d1(), expectedWrittenBytes);
    }

    @Override
    protected long n1(p0_2 region) throws Exception {
        final long position = region.c();
        return region.e(d1(), position);
    }

    // Grows the gathering write limit after a full write and shrinks it after a short one.
    private void adjustSendBuffer(int attemptedBytes, int actualBytes, int maxBytesPerGatheringWrite) {
        // Worked numbers with maxBytesPerGatheringWrite = 4096: a full write of 3000 gives 6000 >
        // 4096, so the limit becomes 6000. A write of 3000 out of 10000 is below 5000, so the
        // limit becomes 5000. A short write of 4096 bytes or fewer never shrinks the limit.
        if (attemptedBytes == actualBytes) {
            if (attemptedBytes * 2 > maxBytesPerGatheringWrite) {
                ((NioSocketChannelConfig) config).setMaxBytesPerRead(attemptedBytes << 1);
            }
        } else  if (attemptedBytes > 4096 && actualBytes < (attemptedBytes >>> 1)) {
            ((NioSocketChannelConfig) config).setMaxBytesPerRead(attemptedBytes >>> 1);
        }
    }

    @Override
    protected void H0(r_2 in) throws Exception {
        SocketChannel ch = d1();
        // Because this is a do-while loop, at least one pass runs even when W().h() returns zero
        // or less.
        int writeSpinCount = W().h();
        do {
            if (in.p()) {
                j1();
                return;
            }

            // The limit is read again on each pass, so a change made by adjustSendBuffer in the
            // previous pass applies to this fetch.
            final int maxBytesPerRead = ((NioSocketChannelConfig) config).getMaxBytesPerRead();
            ByteBuffer[] nioBuffers = in.v(1024, maxBytesPerRead);
            int nioBufferCnt = in.s();

            switch (nioBufferCnt) {
                case 0:
                    // We have something else beside ByteBuffers to write so fallback to normal writes.
                    writeSpinCount -= l1(in);
                    // Case 0 subtracts whatever l1(in) returns instead of 1, so the budget can
                    // drop below zero only through this branch.
                    break;
                case 1: {
                    // Only one ByteBuf so use non-gathering write
                    ByteBuffer buffer = nioBuffers[0];
                    int attemptedBytes = buffer.remaining();
                    final int localWrittenBytes = ch.write(buffer);
                    // A write of zero or fewer bytes ends the method at once with p1(true),
                    // without calling in.A or changing the budget.
                    if (localWrittenBytes <= 0) {
                        p1(true);
                        return;
                    }
                    adjustSendBuffer(attemptedBytes, localWrittenBytes, maxBytesPerRead);
                    in.A(localWrittenBytes);
                    --writeSpinCount;
                    break;
                }
                default: {
                    // For a gathering write, the attempted count comes from in.t() rather than
                    // from a single buffer's remaining(), since several buffers go out in one
                    // call.
                    long attemptedBytes = in.t();
                    final long localWrittenBytes = ch.write(nioBuffers, 0, nioBufferCnt);
                    if (localWrittenBytes <= 0) {
                        p1(true);
                        return;
                    }
                    adjustSendBuffer((int) attemptedBytes, (int) localWrittenBytes, maxBytesPerRead);
                    in.A(localWrittenBytes);
                    --writeSpinCount;
                    break;
                }
            }
        } while (writeSpinCount > 0);
        // This passes true only when the budget went below zero; a budget that reaches exactly
        // zero through the 1-per-pass branches passes false.
        p1(writeSpinCount < 0);
    }

    @Override
    protected xh.b_2.b_3 N0() {
        return new NioSocketChannelUnsafe();
    }

    @Override
    protected SocketAddress K0() {
        return d1().socket().getLocalSocketAddress();
    }

    @Override
    protected SocketAddress O0() {
        return d1().socket().getRemoteSocketAddress();
    }

    @Override
    protected boolean Z0(SocketAddress remoteAddress, SocketAddress localAddress) throws Exception {
        if (localAddress != null) {
            bindToAddress(localAddress);
        }

        boolean success = false;
        try {
            // A true result means the connect finished at once. False means it is pending, and the
            // interest set is changed before returning; a1() later calls finishConnect for such a
            // connect.
            boolean connected = z_2.e(d1(), remoteAddress);
            if (!connected) {
                f1().interestOps(8);
            }
            success = true;
            return connected;
        } finally {
            // If binding is skipped but the connect or interest change throws, success stays false
            // and C0() closes the socket before the exception propagates.
            if (!success) {
                C0();
            }
        }
    }

    @Override
    protected void a1() throws Exception {
        // A finishConnect that still reports the connection as pending ends in a thrown Error
        // here.
        if (!d1().finishConnect()) {
            throw new Error();
        }
    }

    @Override
    protected SocketChannel d1() {
        return (SocketChannel) super.d1();
    }

    @Override
    protected boolean s1() {
        return isInputShutdown2();
    }

    @Override
    public InetSocketAddress l() {
        return (InetSocketAddress) super.l();
    }

    @Override
    public InetSocketAddress h() {
        return (InetSocketAddress) super.h();
    }

    public boolean isInputShutdown2() {
        // This is also true for a closed or not-yet-connected channel, since isActive() requires
        // both open and connected; s1() returns this value.
        return d1().socket().isInputShutdown() || !isActive();
    }

    @Override
    protected final void G0() throws Exception {
        if (PlatformDependent.c0() >= 7) {
            d1().shutdownOutput();
        } else {
            d1().socket().shutdownOutput();
        }
    }

    @Override
    public io.grpc.netty.shaded.io.netty.channel.h_2 v1() {
        return shutdownInput2(X());
    }

    public io.grpc.netty.shaded.io.netty.channel.h_2 shutdownInput2(final x_2 promise) {
        final xh.d_2 executor = R();
        // When executor.J() is true, the shutdown runs inline on this thread; otherwise it is
        // queued as a Runnable. Either way, the same promise is returned at once, and callers
        // learn the outcome from it.
        if (executor.J()) {
            shutdownInputSafely(promise);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    shutdownInputSafely(promise);
                }
            });
        }

        return promise;
    }

    private void shutdownInputSafely(final x_2 promise) {
        // Every Throwable is caught, so a failure calls e(t) on the promise instead of escaping
        // from the executor task.
        try {
            shutdownInputSocket();
            promise.d();
        } catch (Throwable t) {
            promise.e(t);
        }
    }

    private void shutdownInputSocket() throws Exception {
        if (PlatformDependent.c0() >= 7) {
            d1().shutdownInput();
        } else {
            d1().socket().shutdownInput();
        }
    }

    private final class NioSocketChannelConfig extends yh.e_2 {
        /**
         * H0 reads this value as the byte cap for each buffer fetch, and adjustSendBuffer rewrites
         * it. It is volatile, so a write made on one thread is seen by the next read on any
         * thread.
         */
        private volatile int maxBytesPerRead = Integer.MAX_VALUE;

        private NioSocketChannelConfig(NioSocketChannel channel, Socket javaSocket) {
            super(channel, javaSocket);
            doubleMaxBytes();
        }

        @Override
        protected void m() {
            NioSocketChannel.this.X0();
        }

        @Override
        public <T> T a(q_2<T> option) {
            // Only NioChannelOption values with c0() at 7 or more go to the static helpers; every
            // other option, or a lower c0(), falls through to the superclass.
            if (PlatformDependent.c0() >= 7 && option instanceof NioChannelOption) {
                return (T) NioChannelOption.readOption(channel(), (NioChannelOption<T>) option);
            }
            return super.a(option);
        }

        @Override
        public <T> boolean j(q_2<T> option, T value) {
            if (PlatformDependent.c0() >= 7 && option instanceof NioChannelOption) {
                return NioChannelOption.writeOption(channel(), (NioChannelOption<T>) option, value);
            }
            return super.j(option, value);
        }

        private void doubleMaxBytes() {
            // The shift guards against overflow: F() = 65536 gives 131072 and is stored. F() = 1
            // << 30 shifts to Integer.MIN_VALUE and F() = 0 gives 0, and both leave the current
            // value unchanged.
            if (F() << 1 > 0) {
                setMaxBytesPerRead(F() << 1);
            }
        }

        int getMaxBytesPerRead() {
            return maxBytesPerRead;
        }

        void setMaxBytesPerRead(int maxBytesPerRead) {
            this.maxBytesPerRead = maxBytesPerRead;
        }

        @Override
        public NioSocketChannelConfig V(int receiveBufferSize) {
            super.V(receiveBufferSize);
            // Runs after super.V so that maxBytesPerRead is derived from F() as it stands after
            // the new receive buffer size is applied.
            doubleMaxBytes();
            return this;
        }

        private SocketChannel channel() {
            // Reaches the owning channel through the base class's a_5 field and returns its
            // SocketChannel via d1().
            return ((NioSocketChannel) a_5).d1();
        }
    }

    private final class NioSocketChannelUnsafe extends xh.a_2.b_2 {
        @Override
        protected Executor F() {
            try {
                // D0() is called and s_2.o returned only when the socket is open and W().g() is
                // positive. Otherwise, or when any step throws, the result is null.
                if (NioSocketChannel.this.d1().isOpen() && NioSocketChannel.this.W().g() > 0) {
                    NioSocketChannel.this.D0();
                    return s_2.o;
                }
            } catch (Throwable ignored) {
                // Ignored
            }
            return null;
        }
    }
}
