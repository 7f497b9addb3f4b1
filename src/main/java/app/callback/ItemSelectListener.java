/*
 * Callback receiving the position and LocalMediaFolder of a selected item.
 */
package app.callback;

import com.luck.picture.lib.entity.LocalMediaFolder;

public interface ItemSelectListener {
    void onItemSelected(int position, LocalMediaFolder item);
}
