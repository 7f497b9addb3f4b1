package roommsg;

import com.pelridor.erban.libcommon.widget.recycler.MsgShowTypeItem;

/**
 * A row of the room's public message list; its show type picks the row's holder.
 */
public abstract class RoomMsgItem implements MsgShowTypeItem {

    @Override
    public abstract int getMsgShowType();
}
