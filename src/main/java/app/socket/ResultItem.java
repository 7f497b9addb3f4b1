package app.socket;

/**
 * One probe of a ping: the host, its address, the probe's number, whether it was answered and in
 * how many ms.
 */
public final class ResultItem {
    private final String host;
    private final String ip;
    private final int seq;
    private final boolean reached;
    private final long timeMs;

    public ResultItem(String host, String ip, int seq, boolean reached, long timeMs) {
        this.host = host;
        this.ip = ip;
        this.seq = seq;
        this.reached = reached;
        this.timeMs = timeMs;
    }

    /** Adds this probe as one line of the ping's log. */
    public void appendTo(StringBuilder builder) {
        builder.append(toString()).append('\n');
    }

    @Override
    public String toString() {
        return host + " (" + ip + ") seq=" + seq + (reached ? " time=" + timeMs + " ms" : " timeout");
    }
}
