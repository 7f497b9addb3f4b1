/*
 * Holds the beauty, filter and sticker settings as one mutable data class whose defaults give a
 * starting state, for example a 0.15 whitening strength and the filter named "origin". It can
 * travel between components either as Java Serializable or as an Android Parcelable. On the
 * Parcelable path, writeToParcel flattens each field in constructor order, and the nested Creator
 * rebuilds the object by reading the same slots back positionally. The companion CREATOR is where
 * Android finds that Creator.
 */
package com.pelridor.xchat_core.faceu.repo

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * des: 配置类
 *
 **/
data class FaceUnityConfigure(var colorIntensity: Double = 0.15,   //美白强度
                              var blurIntensity: Double = 0.7,      //磨皮强度
                              var cheekThinningIntensity: Double = 0.5,//瘦脸强度
                              var eyeEnlargingIntensity: Double = 0.4,//大眼强度
                              var redIntensity: Double = 0.5,        //红润强度
                              var sharpenIntensity: Double = 0.2,   //锐化强度
                              var faceThreed: Double = 0.5,         //立体强度
                              var eyeBright: Double = 1.0,          //亮眼强度
                              var toothWhiten: Double = 1.0,        //牙齿美白强度
                              var removePouchStrength: Double = 0.0,//去眼袋
                              var removeNasolabialFoldsStrength: Double = 0.0, //去法令纹
                              var filterName: String = "origin",                                 //滤镜名称
                              var filterIntensity: Double = 0.5,                                //滤镜强度
                              var filterPosition: Int = 0,                                      //滤镜位置
                              var stickerInfo: StickerInfo? = null,                             //贴纸类
                              var stickerPosition: Int = 0, //贴纸位置
                              var stickerBundlePath: String? = null,                            //贴纸bundle路径
                              ) : Serializable, Parcelable {

    /**
     * Each field is written in constructor order. Any new field must be written and read at the
     * same position in both methods, or every later value is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(colorIntensity)
        parcel.writeDouble(blurIntensity)
        parcel.writeDouble(cheekThinningIntensity)
        parcel.writeDouble(eyeEnlargingIntensity)
        parcel.writeDouble(redIntensity)
        parcel.writeDouble(sharpenIntensity)
        parcel.writeDouble(faceThreed)
        parcel.writeDouble(eyeBright)
        parcel.writeDouble(toothWhiten)
        parcel.writeDouble(removePouchStrength)
        parcel.writeDouble(removeNasolabialFoldsStrength)
        parcel.writeString(filterName)
        parcel.writeDouble(filterIntensity)
        parcel.writeInt(filterPosition)
        // A null stickerInfo is allowed here, and it comes back as null in createFromParcel.
        parcel.writeParcelable(stickerInfo, flags)
        parcel.writeInt(stickerPosition)
        parcel.writeString(stickerBundlePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds an instance by reading the parcel in exactly the sequence writeToParcel used.
     */
    class Creator : Parcelable.Creator<FaceUnityConfigure> {
        override fun createFromParcel(parcel: Parcel): FaceUnityConfigure {
            // The arguments are positional: the eleven doubles are the intensity fields in
            // declared order. The non-null assertion on filterName means a null string in that
            // slot throws NullPointerException.
            return FaceUnityConfigure(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readParcelable(FaceUnityConfigure::class.java.classLoader),
                parcel.readInt(),
                parcel.readString())
        }

        /**
         * Gives callers an array of the requested size with every entry null.
         */
        override fun newArray(size: Int): Array<FaceUnityConfigure?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaceUnityConfigure> = Creator()
    }
}
