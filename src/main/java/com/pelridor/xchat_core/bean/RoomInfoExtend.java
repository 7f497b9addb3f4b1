/*
 * Groups a room's extra data, PK values and mic gift diamonds, with a readable toString.
 */
package com.pelridor.xchat_core.bean;

/**
 * 房间拓展信息
 */
public class RoomInfoExtend {

    private PkValueInfo pkInfo;
    private MicGiftDiamond micGiftDiamond;

    public PkValueInfo getPkInfo() {
        return pkInfo;
    }

    public void setPkInfo(PkValueInfo pkInfo) {
        this.pkInfo = pkInfo;
    }

    public MicGiftDiamond getMicGiftDiamond() {
        return micGiftDiamond;
    }

    public void setMicGiftDiamond(MicGiftDiamond micGiftDiamond) {
        this.micGiftDiamond = micGiftDiamond;
    }

    /**
     * Builds its text from each part's own toString; a part that was never set prints as "null".
     */
    @Override
    public String toString() {
        return "RoomInfoExtend{" +
                "pkInfo=" + pkInfo +
                ", micGiftDiamond=" + micGiftDiamond +
                '}';
    }
}
