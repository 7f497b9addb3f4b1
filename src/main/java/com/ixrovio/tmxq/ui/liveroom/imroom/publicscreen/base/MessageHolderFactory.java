/*
 * Maps view-type numbers to holder classes and builds holders by reflection. Each class's
 * HolderLayout annotation names the layout to inflate, and a public constructor taking a View
 * creates the holder. The static block fills the registry with ten types when the class loads. An
 * unknown type, a missing annotation or a construction failure ends in RoomMsgDefaultTextHolder.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelridor.erban.libcommon.widget.recycler.HolderLayout;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomDailyTaskHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgChatTxtHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgGameTipHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgGiftHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgImageHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgMemberInHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgPKResultHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgTxtHolder;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder.RoomMsgTxtNoBgHolder;

public class MessageHolderFactory {
    /**
     * Shared static registry; a later registerHolder call for the same view type replaces the
     * earlier class.
     */
    private static SparseArray<Class<? extends BaseMessageHolder>> holderClasses = new SparseArray();

    public MessageHolderFactory() {
    }

    public static BaseMessageHolder createHolder(Context context, ViewGroup parent, int viewType) {
        Class<? extends BaseMessageHolder> cls = (Class)holderClasses.get(viewType);
        BaseMessageHolder holder = null;
        View itemView = null;
        if (cls != null) {
            HolderLayout annotation = (HolderLayout)cls.getAnnotation(HolderLayout.class);
            // The annotation is checked on the class and then on its direct superclass only, no
            // further up.
            if (annotation == null && cls.getSuperclass() != null) {
                annotation = (HolderLayout)cls.getSuperclass().getAnnotation(HolderLayout.class);
            }

            if (annotation != null) {
                try {
                    itemView = LayoutInflater.from(context).inflate(annotation.value(), parent, false);
                    // getConstructor finds only a public constructor whose single parameter is a
                    // View.
                    holder = (BaseMessageHolder)cls.getConstructor(new Class[]{View.class}).newInstance(new Object[]{itemView});
                } catch (Exception e) {
                    // Inflation or construction errors are printed, and the fallback below takes
                    // over.
                    e.printStackTrace();
                }
            }
        }

        // If no layout was found or inflation failed, the default text layout is inflated.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_room_msg_default_txt, parent, false);
        }

        // When the annotated layout inflated but construction failed, the default holder wraps
        // that annotated layout rather than the default one.
        return holder == null ? new RoomMsgDefaultTextHolder(itemView) : holder;
    }

    public static void registerHolder(int viewType, Class<? extends BaseMessageHolder> clazz) {
        holderClasses.put(viewType, clazz);
    }

    static {
        // Type 4 is not registered, so it falls back to the default holder, as does any other
        // unlisted value.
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
    }
}
