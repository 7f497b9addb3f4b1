/*
 * Generic callback delivering an ArrayList result, or reporting cancellation instead.
 */
package app.callback;

import java.util.ArrayList;

public interface ResultCallback<T> {
    void onResult(ArrayList<T> items);
    void onCancel();
}
