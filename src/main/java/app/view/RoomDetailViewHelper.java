/*
 * Two static bind methods for a RoomDetailView, both with empty bodies, so calling either has no
 * effect.
 */
package app.view;

import com.pelridor.xchat_core.liveroom.im.model.bean.RoomDetailBean;

import java.util.List;

// No-op default implementations of the RoomDetailView callbacks.
public final class RoomDetailViewHelper {

    public static void bindRoomDetail(RoomDetailView roomDetailView, RoomDetailBean roomDetailBean){
    }

    public static void bindActivityList(RoomDetailView roomDetailView, List activities){
    }

}
