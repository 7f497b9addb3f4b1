package home;

/**
 * Follows a PK connection: the waiting time, a stop asked by the other side, cancel and finish.
 */
public interface ConnectStateListener {
    void onPkWaitStateChanged(int duration);

    void onPkStopRequested();

    void onCancel();

    void onFinish();
}
