/*
 * Converts a ValnoToInfo into a flat set of named JSON fields for sending, and maps a received
 * payload back onto a ValnoToInfo with Gson. Sending and receiving are not symmetric: packData
 * picks fields by hand, while parseData relies on Gson matching keys to field names.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelridor.xchat_core.lucky.ValnoToInfo;

public class CreateRoomValnoToAttachment extends CustomAttachment {
    private ValnoToInfo valnoToInfo;

    public CreateRoomValnoToAttachment(int first, int second) {
        super(first, second);
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // When no info is set, every key is still written with a default: 0 for numbers, "" for
        // strings, "ROOM" for bagType and true for hadGrab.
        boolean isNUll = valnoToInfo == null;
        data.put("luckyBagsId", isNUll?0:valnoToInfo.getLuckyBagsId());
        data.put("bagType", isNUll?"ROOM":valnoToInfo.getBagType());
        data.put("totalGold", isNUll?0:valnoToInfo.getTotalGold());
        data.put("bagNum", isNUll?0:valnoToInfo.getBagNum());
        // The value comes from getRemainSecond but is stored under the key "remindSecond".
        data.put("remindSecond", isNUll?0:valnoToInfo.getRemainSecond());
        data.put("uid", isNUll?0:valnoToInfo.getUid());
        data.put("nick", isNUll?"":valnoToInfo.getNick());
        data.put("avatar", isNUll?"":valnoToInfo.getAvatar());
        // Short-circuits: with no info this is true without calling isHadGrab. Otherwise it is the
        // info's own flag.
        data.put("hadGrab", isNUll||valnoToInfo.isHadGrab());
        data.put("roomUid",isNUll?0:valnoToInfo.getRoomUid());
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // On any parse failure the stack trace is printed and valnoToInfo keeps its previous
        // value.
        try {
            // Gson fills ValnoToInfo by matching payload keys to its field names. Keys with no
            // matching field are ignored.
            valnoToInfo = new Gson().fromJson(data.toString(), ValnoToInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setValnoToInfo(ValnoToInfo valnoToInfo) {
        this.valnoToInfo = valnoToInfo;
    }

    public ValnoToInfo getValnoToInfo() {
        return valnoToInfo;
    }


    /**
     * Prints only valnoToInfo; the base-class state is left out.
     */
    @Override
    public String toString() {
        return "CreateRoomValnoToAttachment{" +
                "valnoToInfo=" + valnoToInfo +
                '}';
    }
}
