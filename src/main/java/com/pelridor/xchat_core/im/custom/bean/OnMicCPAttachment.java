/*
 * Carries the uid of the user currently on the mic and a list of CP entries as a custom message
 * attachment, in both directions. packData writes them into a fresh JSON object, and parseData
 * reads the same keys back. The keys "uid" and "cpList" must therefore stay in step between the
 * two methods.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;

import java.util.List;

/**
 * 上麦中的CP
 *
 */
public class OnMicCPAttachment extends CustomAttachment {

    //CP的信息
    private List<ActivityRoomSingerInfo.CPList> cpList;
    //当前上麦中的人
    private long uid;

    public OnMicCPAttachment(int first, int second) {
        super(first, second);
    }

    public List<ActivityRoomSingerInfo.CPList> getCpList() {
        return cpList;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        JSONArray jsonArray = new JSONArray();
        // A null or empty list still yields an empty "cpList" array, so the packed object always
        // contains that key.
        if (CollectionUtils2.isNotEmpty(cpList)) {
            jsonArray.addAll(cpList);
        }
        jsonObject.put("cpList", jsonArray);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // A missing key leaves the field at its current value, which on a new instance is 0 or
        // null.
        if (data.containsKey("uid")) {
            uid = data.getLongValue("uid");
        }
        if (data.containsKey("cpList")) {
            JSONArray jsonArray = data.getJSONArray("cpList");
            // The array is written back to text and reparsed with a TypeReference, so each element
            // becomes a typed CPList instead of a raw JSONObject.
            String result = jsonArray.toJSONString();
            cpList = JSON.parseObject(result, new TypeReference<List<ActivityRoomSingerInfo.CPList>>() {
            });
        }
    }

    public void setCpList(List<ActivityRoomSingerInfo.CPList> cpList) {
        this.cpList = cpList;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
