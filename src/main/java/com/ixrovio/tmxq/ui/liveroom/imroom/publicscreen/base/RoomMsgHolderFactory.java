/*
 * Creates the message holders for RecyclerView view types from a static registry of holder
 * classes, filled once when the class loads. The layout comes from a HolderLayout annotation on
 * the class or its direct superclass. The holder is then built by reflection through a constructor
 * that takes a View. An unregistered type, a missing annotation or a failed construction all end
 * in a RoomMsgDefaultTextHolder.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.InRoomActivityHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomDailyTaskHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgChatTxtHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgGameTipHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgGiftHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgImageHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgMemberInHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgPKResultHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgTxtHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgTxtNoBgHolder;

import com.pelridor.erban.libcommon.widget.recycler.HolderLayout;

public class RoomMsgHolderFactory {
    /**
     * Keyed by the value getItemViewType returns, which is the item's getMsgShowType or 1 for a
     * null item.
     */
    private static SparseArray<Class<? extends BaseRoomMsgHolder>> holderTypes;

    static {
        holderTypes = new SparseArray<>();
        // Order does not matter; types 0 to 3 and 5 to 11 are registered, so a type such as 4
        // falls through to the default holder.
        registerHolder(0, RoomMsgDefaultTextHolder.class);
        registerHolder(1, RoomMsgTxtHolder.class);
        registerHolder(2, RoomMsgChatTxtHolder.class);
        registerHolder(6, RoomMsgMemberInHolder.class);
        registerHolder(3, RoomMsgGiftHolder.class);
        registerHolder(5, RoomMsgTxtNoBgHolder.class);
        registerHolder(7, RoomMsgPKResultHolder.class);
        registerHolder(8, RoomMsgImageHolder.class);
        registerHolder(9, RoomMsgGameTipHolder.class);
        registerHolder(10, RoomDailyTaskHolder.class);
        registerHolder(11, InRoomActivityHolder.class);
    }

    public static BaseRoomMsgHolder createHolder(Context context, ViewGroup parent, int viewType) {
        Class<? extends BaseRoomMsgHolder> holderType = holderTypes.get(viewType);
        BaseRoomMsgHolder holder = null;
        View view = null;
        if (holderType != null) {
            // Only one level of superclass is checked for the annotation.
            HolderLayout holderLayout = holderType.getAnnotation(HolderLayout.class);
            if (holderLayout == null) {
                if (holderType.getSuperclass() != null) {
                    holderLayout = holderType.getSuperclass().getAnnotation(HolderLayout.class);
                }
            }
            if (holderLayout != null) {
                try {
                    view = LayoutInflater.from(context).inflate(holderLayout.value(), parent, false);
                    // Each registered class needs a public constructor that takes a single View,
                    // or getConstructor throws and the default holder is used.
                    holder = holderType.getConstructor(View.class).newInstance(view);
                } catch (Exception e) {
                    holder = null;
                    e.printStackTrace();
                }
            }
        }
        // Used for unknown types and for missing annotations, where nothing was inflated yet.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_room_msg_default_txt, parent, false);
        }

        if (holder == null) {
            holder = new RoomMsgDefaultTextHolder(view);
        }

        return holder;
    }

    public static void registerHolder(int viewType, Class<? extends BaseRoomMsgHolder> holder) {
        // Registering a view type that is already present replaces its holder class.
        holderTypes.put(viewType, holder);
    }

}
