// Stand-in for FaceUnity Nama core: the props the renderer draws, in order.
package com.faceunity.core.model.prop;

import java.util.ArrayList;
import java.util.List;

public class PropContainer {
    private final List<Prop> props = new ArrayList<>();

    public synchronized void addProp(Prop prop) {
        if (prop != null && !props.contains(prop)) {
            props.add(prop);
        }
    }

    public synchronized void removeProp(Prop prop) {
        props.remove(prop);
    }

    /** Puts newProp where oldProp was, or adds it when oldProp is not shown. */
    public synchronized void replaceProp(Prop oldProp, Prop newProp) {
        int i = oldProp == null ? -1 : props.indexOf(oldProp);
        if (newProp == null) {
            if (i >= 0) {
                props.remove(i);
            }
        } else if (i >= 0) {
            props.set(i, newProp);
        } else {
            addProp(newProp);
        }
    }

    public synchronized void removeAllProp() {
        props.clear();
    }

    public synchronized List<Prop> getAllProp() {
        return new ArrayList<>(props);
    }
}
