package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of my fans as the server returns it.
 */
public class FansListInfo implements Serializable {

    private List<FansInfo> fansList;

    public List<FansInfo> getFansList() {
        return fansList;
    }
}
