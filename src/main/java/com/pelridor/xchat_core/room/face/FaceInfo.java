/*
 * A serializable description of one face as parsed from the server configuration, with plain
 * accessors. The one computed member is getFacePath(int), which joins the folder FaceCoreImpl
 * assigns with a frame index. The no-argument constructor runs the field initializers, so keys
 * missing from the JSON leave type and repeatCount at 1 and the rest at zero, false or null.
 */
package com.pelridor.xchat_core.room.face;

import java.io.File;
import java.io.Serializable;

/**
 * A face (animated emoji) of the face panel: its frames are files facePath/&lt;index&gt;.png; the
 * animation runs from animationIndexStart to animationIndexEnd, then resultCount result frames
 * (picked from resultIndexStart..resultIndexEnd) show for resultDuration.
 */
public class FaceInfo implements Serializable {
    private int id;
    private String name;
    /**
     * The field and its accessors use the capitalised name CNName, which is also the key Gson
     * matches in the JSON.
     */
    private String CNName;
    /** 1 normal, 2 noble, 5 the other tab. */
    private int type = 1;
    /**
     * Frame indexes of the animation; each becomes a file <index>.png under facePath through
     * getFacePath(int).
     */
    private int animationIndexStart;
    private int animationIndexEnd;
    /**
     * In milliseconds, since FaceCoreImpl adds it to System.currentTimeMillis(); it is the time of
     * one pass of the animation.
     */
    private int animationDuration;
    /**
     * Defaults to 1; when timing, FaceCoreImpl counts any value below 1 as 1.
     */
    private int repeatCount = 1;
    /**
     * The number of random draws sendFace makes; 0 or less means no result frames are sent.
     */
    private int resultCount;
    /**
     * With resultIndexEnd this bounds the draws inclusively; if end is below start, sendFace draws
     * nothing.
     */
    private int resultIndexStart;
    private int resultIndexEnd;
    /**
     * In milliseconds, added once after the repeated animation when FaceCoreImpl computes
     * showingUntil.
     */
    private int resultDuration;
    /** How several results are laid out: 0 single, 1 list, 2 grid. */
    private int displayType;
    private int iconImageIndex;
    /**
     * getFaceInfos(2) selects on this flag rather than on type, and every other tab leaves out
     * faces that have it set.
     */
    private boolean nobleFace;
    private int nobleId;
    /**
     * Whatever the JSON holds, FaceCoreImpl overwrites this after parsing with
     * <filesDir>/face/<version>/<id>.
     */
    private String facePath;

    /** The file of frame index. */
    public String getFacePath(int index) {
        // Without a folder, the result is an empty string rather than a path such as "null/5.png".
        if (facePath == null) {
            return "";
        }
        // E.g. facePath .../face/3/12 and index 5 give .../face/3/12/5.png.
        return facePath + File.separator + index + ".png";
    }

    /**
     * The folder alone, without a frame index; null until it is set.
     */
    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCNName() {
        return CNName;
    }

    public void setCNName(String CNName) {
        this.CNName = CNName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAnimationIndexStart() {
        return animationIndexStart;
    }

    public void setAnimationIndexStart(int animationIndexStart) {
        this.animationIndexStart = animationIndexStart;
    }

    public int getAnimationIndexEnd() {
        return animationIndexEnd;
    }

    public void setAnimationIndexEnd(int animationIndexEnd) {
        this.animationIndexEnd = animationIndexEnd;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public int getResultIndexStart() {
        return resultIndexStart;
    }

    public void setResultIndexStart(int resultIndexStart) {
        this.resultIndexStart = resultIndexStart;
    }

    public int getResultIndexEnd() {
        return resultIndexEnd;
    }

    public void setResultIndexEnd(int resultIndexEnd) {
        this.resultIndexEnd = resultIndexEnd;
    }

    public int getResultDuration() {
        return resultDuration;
    }

    public void setResultDuration(int resultDuration) {
        this.resultDuration = resultDuration;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getIconImageIndex() {
        return iconImageIndex;
    }

    public void setIconImageIndex(int iconImageIndex) {
        this.iconImageIndex = iconImageIndex;
    }

    public boolean isNobleFace() {
        return nobleFace;
    }

    public void setNobleFace(boolean nobleFace) {
        this.nobleFace = nobleFace;
    }

    public int getNobleId() {
        return nobleId;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }
}
