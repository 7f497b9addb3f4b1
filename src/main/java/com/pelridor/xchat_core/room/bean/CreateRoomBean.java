/*
 * Stores a name, an int type and a url as a Realm model that can also go through Java
 * serialization.
 */
package com.pelridor.xchat_core.room.bean;

import io.realm.RealmObject;

import java.io.Serializable;

public class CreateRoomBean extends RealmObject implements Serializable {
    private String name;
    private int type;
    private String url;

    /**
     * Realm requires model classes to have a public no-argument constructor so it can create
     * instances itself.
     */
    public CreateRoomBean() {
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
