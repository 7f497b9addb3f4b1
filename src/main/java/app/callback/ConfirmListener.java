/*
 * Callback pair reporting that a prompt was either confirmed or dismissed.
 */
package app.callback;

public interface ConfirmListener {
    void onConfirm();
    void onDismiss();
}
