package app.callback;

import com.luck.picture.lib.entity.b_2;

public interface ItemSelectListener {
    /**
     * Receives the selected item's position together with the item itself.
     */
    void onItemSelected(int position, b_2 item);
}
