package com.pelridor.xchat_core.room.face;

import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;

import java.util.List;

/**
 * The faces (animated emoji) of rooms: the face list the server configures (its frames downloaded
 * once), sending a face in the room and the faces received.
 */
public interface IFaceCore extends CoreService {

    /** The face configuration of the init answer (JSON: version, zipUrl, faces). */
    void onReceiveOnlineFaceJson(String json);

    List<FaceInfo> getFaceInfos(int type);

    FaceInfo findFaceInfoById(int faceId);

    boolean isShowingFace();

    void sendFace(FaceInfo faceInfo);

    /** A face message of the room (sent by the user or received): shows its faces. */
    void onImSendRoomMessageSuccess(IMRoomMessage message);
}
