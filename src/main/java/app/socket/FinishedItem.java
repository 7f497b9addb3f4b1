package app.socket;

/**
 * The end of a ping: how many probes went out and came back, and their mean time.
 */
public final class FinishedItem {
    private final String host;
    private final int sent;
    private final int received;
    private final long averageMs;

    public FinishedItem(String host, int sent, int received, long averageMs) {
        this.host = host;
        this.sent = sent;
        this.received = received;
        this.averageMs = averageMs;
    }

    /** The probes' log followed by the summary line. */
    public String text(StringBuilder probes) {
        return probes + toString();
    }

    @Override
    public String toString() {
        return host + ": " + sent + " sent, " + received + " received, "
                + (sent == 0 ? 0 : (sent - received) * 100 / sent) + "% loss, avg " + averageMs + " ms";
    }
}
