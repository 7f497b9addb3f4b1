/*
 * Pairs a received face info with two counts. All three are set in the constructor, have no
 * setters, and are read only through getters.
 */
package app.room.queue;

import com.pelridor.xchat_core.room.face.FaceReceiveInfo;

public class FaceReceiveWrapper {

    private FaceReceiveInfo faceInfo;
    private int firstCount;
    private int secondCount;

    public FaceReceiveWrapper(FaceReceiveInfo faceInfo, int firstCount, int secondCount) {
        this.faceInfo = faceInfo;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
    }

    public FaceReceiveInfo getFaceInfo() {
        return faceInfo;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public int getFirstCount() {
        return firstCount;
    }
}
