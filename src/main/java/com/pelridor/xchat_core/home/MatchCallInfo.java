/*
 * Holds numbers, flags and a message string that Gson fills from JSON, with every field except
 * msgId bound to a fixed key through @SerializedName. All members are plain accessors apart from
 * getMsg, which treats the stored msg string as a nested JSON document and parses it into a MsgDTO
 * on each call. Only the string is stored, so Java serialization of this class never needs to
 * handle a MsgDTO.
 */
package com.pelridor.xchat_core.home;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelridor.xchat_core.utils.GsonUtils;

import java.io.Serializable;

public class MatchCallInfo implements Serializable {
    @SerializedName("callPrice")
    private int callPrice;
    @SerializedName("diamond")
    private int diamond;
    @SerializedName("freeCount")
    private int freeCount;
    @SerializedName("inMatch")
    private boolean inMatch;
    @SerializedName("intervalHour")
    private int intervalHour;
    @SerializedName("lastCallTime")
    private long lastCallTime;
    @SerializedName("lastHour")
    private int lastHour;
    @SerializedName("manTotal")
    private int manTotal;
    /**
     * Holds the message as raw JSON text rather than as an object. setMsg stores it unchanged and
     * getMsg decodes it.
     */
    @SerializedName("msg")
    private String msg;
    private int msgId;
    @SerializedName("staySecond")
    private int staySecond;
    @SerializedName("total")
    private int total;
    @SerializedName("virtualTotal")
    private int virtualTotal;

    public int getCallPrice() {
        return callPrice;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public int getIntervalHour() {
        return intervalHour;
    }

    public long getLastCallTime() {
        return lastCallTime;
    }

    public int getLastHour() {
        return lastHour;
    }

    public int getManTotal() {
        return manTotal;
    }

    /**
     * Returns null when msg is null or "", without parsing. Otherwise it passes the text to
     * GsonUtils to build a MsgDTO. Nothing is cached, so each call parses again and sees any later
     * setMsg value at once. For example, a msg of {"en":"hi"} gives a MsgDTO whose getEn() returns
     * "hi" and whose other getters return null.
     */
    public MsgDTO getMsg() {
        return !TextUtils.isEmpty(msg) ? GsonUtils.Companion.fromJson(msg, MsgDTO.class) : null;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getStaySecond() {
        return staySecond;
    }

    public int getTotal() {
        return total;
    }

    public int getVirtualTotal() {
        return virtualTotal;
    }

    public boolean isInMatch() {
        return inMatch;
    }

    public void setCallPrice(int callPrice) {
        this.callPrice = callPrice;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public void setInMatch(boolean inMatch) {
        this.inMatch = inMatch;
    }

    public void setIntervalHour(int intervalHour) {
        this.intervalHour = intervalHour;
    }

    public void setLastCallTime(long lastCallTime) {
        this.lastCallTime = lastCallTime;
    }

    public void setLastHour(int lastHour) {
        this.lastHour = lastHour;
    }

    public void setManTotal(int manTotal) {
        this.manTotal = manTotal;
    }

    /**
     * Takes the JSON text rather than a MsgDTO, so the getter and setter types differ. A value set
     * here is parsed only when getMsg is called.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setStaySecond(int staySecond) {
        this.staySecond = staySecond;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVirtualTotal(int virtualTotal) {
        this.virtualTotal = virtualTotal;
    }

    /**
     * The target type for getMsg, with one String per JSON key that stays null when its key is
     * absent. It is never stored as a field of MatchCallInfo and is only built on demand.
     */
    public static class MsgDTO {
        @SerializedName("ar")
        private String ar;
        @SerializedName("cn")
        private String cn;
        @SerializedName("en")
        private String en;
        @SerializedName("es")
        private String es;
        @SerializedName("hk")
        private String hk;
        @SerializedName("in")
        private String in;
        @SerializedName("pt")
        private String pt;
        @SerializedName("th")
        private String th;
        @SerializedName("tr")
        private String tr;
        @SerializedName("tw")
        private String tw;
        @SerializedName("vi")
        private String vi;
        @SerializedName("vn")
        private String vn;

        public String getAr() {
            return ar;
        }

        public String getCn() {
            return cn;
        }

        public String getEn() {
            return en;
        }

        public String getEs() {
            return es;
        }

        public String getHk() {
            return hk;
        }

        public String getIn() {
            return in;
        }

        public String getPt() {
            return pt;
        }

        public String getTh() {
            return th;
        }

        public String getTr() {
            return tr;
        }

        public String getTw() {
            return tw;
        }

        public String getVi() {
            return vi;
        }

        public String getVn() {
            return vn;
        }

        /**
         * These setters and the getters above only copy references, and none of them falls back to
         * another key when its own value is null.
         */
        public void setAr(String ar) {
            this.ar = ar;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setEs(String es) {
            this.es = es;
        }

        public void setHk(String hk) {
            this.hk = hk;
        }

        public void setIn(String in) {
            this.in = in;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public void setTh(String th) {
            this.th = th;
        }

        public void setTr(String tr) {
            this.tr = tr;
        }

        public void setTw(String tw) {
            this.tw = tw;
        }

        public void setVi(String vi) {
            this.vi = vi;
        }

        public void setVn(String vn) {
            this.vn = vn;
        }

    }
}
