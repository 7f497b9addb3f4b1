/*
 * Generic callback handing over a result list of element type T.
 */
package app.callback;

import java.util.List;

public interface ListCallback<T> {
    void onList(List<T> result);
}
