/*
 * Generic class exposing setItems, taking an ArrayList and a reverse flag.
 */
package app.callback;

import java.util.ArrayList;

public class ListProvider<T> {

    public void setItems(ArrayList<T> list, boolean reverse) {
        throw null;
    }
}
