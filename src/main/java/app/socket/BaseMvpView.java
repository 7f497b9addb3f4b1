package app.socket;

import java.net.InetAddress;

/**
 * Pings one host for the socket heartbeat's diagnosis: a few reachability probes with a timeout,
 * each told to the callback as a ResultItem, then a FinishedItem with the summary (or the error).
 * The probes run on the calling thread.
 */
public final class BaseMvpView {

    /** Probes sent to the host. */
    private static final int COUNT = 4;

    private final String address;
    private int timeoutMs = 1000;

    private BaseMvpView(String address) {
        this.address = address;
    }

    public static BaseMvpView forAddress(String address) {
        return new BaseMvpView(address);
    }

    public BaseMvpView setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public void start(Callback callback) {
        InetAddress host;
        try {
            host = InetAddress.getByName(address);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        int received = 0;
        long totalMs = 0;
        for (int i = 0; i < COUNT; i++) {
            long begin = System.currentTimeMillis();
            boolean reached;
            try {
                reached = host.isReachable(timeoutMs);
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            long timeMs = System.currentTimeMillis() - begin;
            if (reached) {
                received++;
                totalMs += timeMs;
            }
            callback.onResult(new ResultItem(address, host.getHostAddress(), i + 1, reached, timeMs));
        }
        callback.onFinished(new FinishedItem(address, COUNT, received, received == 0 ? 0 : totalMs / received));
    }

    public interface Callback {
        void onResult(ResultItem result);

        void onFinished(FinishedItem finished);

        void onError(Exception e);
    }
}
