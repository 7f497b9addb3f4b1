/*
 * Single-method callback signalling that some operation has now finished.
 */
package app.callback;

public interface FinishListener {
    void onFinish();
}
