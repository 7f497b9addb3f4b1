/*
 * Generic callback delivering exactly one value of type T to listeners.
 */
package app.callback;

public interface ValueCallback2<T> {
    void onValue(T result);
}
