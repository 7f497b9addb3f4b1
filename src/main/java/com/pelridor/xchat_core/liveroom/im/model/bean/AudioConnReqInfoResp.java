package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The mic link requests of a single audio room: linked now, waiting, and finished; and whether the
 * host takes requests (openState 1).
 */
public class AudioConnReqInfoResp implements Serializable {
    public List<AudioConnReqInfo> micList;
    public List<AudioConnReqInfo> applyList;
    public List<AudioConnReqInfo> overList;
    public int openState;
}
