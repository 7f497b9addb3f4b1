package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What a new turntable can be set to: the entry golds and people counts offered.
 */
public class TurntableCreateInfo implements Serializable {
    private List<Integer> golds;
    private List<Integer> people;

    public List<Integer> getGolds() {
        return golds;
    }

    public void setGolds(List<Integer> golds) {
        this.golds = golds;
    }

    public List<Integer> getPeople() {
        return people;
    }

    public void setPeople(List<Integer> people) {
        this.people = people;
    }
}
