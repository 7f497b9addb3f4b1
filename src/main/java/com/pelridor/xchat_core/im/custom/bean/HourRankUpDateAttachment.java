/*
 * Carries a list of strings under the "hourRankList" key of a custom attachment. packData copies
 * the list into a JSON array, and parseData lets the superclass parse first and then rebuilds a
 * new ArrayList from that array.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class HourRankUpDateAttachment extends CustomAttachment {

    private List<String> hourRankList;

    public HourRankUpDateAttachment(int first, int second) {
        super(first, second);
    }

    public List<String> getHourRankList() {
        return hourRankList;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // A null or empty list is packed as an empty array, so the key is always written; reading
        // it back gives an empty list, not null.
        if (CollectionUtils2.isNotEmpty(hourRankList)) {
            jsonArray.addAll(hourRankList);
        }
        jsonObject.put("hourRankList", jsonArray);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);

        // When the key is absent the previous list is kept, which is null on a fresh instance.
        if (data.containsKey("hourRankList")) {
            JSONArray jsonArray = data.getJSONArray("hourRankList");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                // 添加元素到列表
                list.add(jsonArray.getString(i));
            }
            hourRankList = list;
        }
    }

    public void setHourRankList(List<String> hourRankList) {
        this.hourRankList = hourRankList;
    }
}
