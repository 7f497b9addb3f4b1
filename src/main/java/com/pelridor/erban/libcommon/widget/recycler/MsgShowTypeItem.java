package com.pelridor.erban.libcommon.widget.recycler;

/**
 * A row of a message list; its show type picks the row's view holder.
 */
public interface MsgShowTypeItem {
    int getMsgShowType();
}
