/*
 * Login outcome callbacks; only FacebookLogin calls onCancel, while GoogleLogin reports success or
 * error.
 */
package login;

public interface LoginListener {
    void onSuccess();

    void onCancel();

    void onError(Exception e);
}
