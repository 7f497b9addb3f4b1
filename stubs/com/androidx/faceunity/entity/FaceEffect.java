// Stand-in for the FaceUnity UI module: a face sticker effect.
package com.androidx.faceunity.entity;

import android.os.Parcel;

public class FaceEffect extends Effect {
    public FaceEffect(String name, int iconId, String bundlePath, int maxFace, boolean needDownload) {
        super(name, iconId, bundlePath, maxFace, needDownload);
    }

    protected FaceEffect(Parcel in) {
        super(in);
    }

    public static final Creator<FaceEffect> CREATOR = new Creator<FaceEffect>() {
        @Override
        public FaceEffect createFromParcel(Parcel in) {
            return new FaceEffect(in);
        }

        @Override
        public FaceEffect[] newArray(int size) {
            return new FaceEffect[size];
        }
    };
}
