/*
 * Pairs a timestamp with a list of VideoMultiDiamondInfo entries; toString prints the list through
 * each element's own toString and shows null when the list was never set.
 */
package com.pelridor.xchat_core.bean;

import java.util.List;

public class MicGiftDiamond {
    private long timeStamp;
    private List<VideoMultiDiamondInfo> dataList;

    public List<VideoMultiDiamondInfo> getDataList() {
        return dataList;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setDataList(List<VideoMultiDiamondInfo> dataList) {
        this.dataList = dataList;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "MicGiftDiamond{" +
                "timeStamp=" + timeStamp +
                ", dataList=" + dataList +
                '}';
    }
}
