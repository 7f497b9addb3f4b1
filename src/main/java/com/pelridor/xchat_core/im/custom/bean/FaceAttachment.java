/*
 * Sends and receives a room face as a typed list of FaceReceiveInfo rather than through the raw
 * data object. packData builds a fresh object holding only that list, so other keys in the stored
 * data are not sent. parseData rebuilds the list from the JSON text of the received array.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;

import java.util.List;

/**
 * A face sent in a room (type 9, subtype 91): the faces and their result frames, under
 * "faceReceiveInfos".
 */
public class FaceAttachment extends CustomAttachment {
    private List<FaceReceiveInfo> faceReceiveInfos;

    public FaceAttachment(int first, int second) {
        super(first, second);
    }

    public List<FaceReceiveInfo> getFaceReceiveInfos() {
        return faceReceiveInfos;
    }

    public void setFaceReceiveInfos(List<FaceReceiveInfo> faceReceiveInfos) {
        this.faceReceiveInfos = faceReceiveInfos;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("faceReceiveInfos", JSON.toJSON(faceReceiveInfos));
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // When data is null or the key is missing, the list keeps its previous value.
        if (data != null && data.containsKey("faceReceiveInfos")) {
            faceReceiveInfos = JSON.parseArray(data.getString("faceReceiveInfos"), FaceReceiveInfo.class);
        }
    }
}
