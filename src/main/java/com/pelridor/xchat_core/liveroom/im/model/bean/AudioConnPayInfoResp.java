package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;

/**
 * What asking the host of a single audio room for a mic link costs: the allowed range and the
 * user's gold.
 */
public class AudioConnPayInfoResp implements Serializable {
    public long highest;
    public long lowest;
    public double goldNum;
}
