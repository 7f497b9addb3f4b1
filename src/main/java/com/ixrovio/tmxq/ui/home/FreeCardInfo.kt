/*
 * Carries the server's free-card coupon reply, passable as Serializable or as a Parcelable whose
 * hand-written write and read steps mirror each other.
 */
package com.ixrovio.tmxq.ui.home

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class FreeCardInfo(
    val success: Boolean,
    val name: String? = "",
    val count: Int? = 1,
    val pic: String? = ""
) : Serializable, Parcelable {
    /**
     * Fields go out in the order success, name, count, pic, and createFromParcel must read them in
     * that same order. Success is written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(name)
        // Nullable count: a presence flag, followed by the value when present
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
        dest.writeString(pic)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FreeCardInfo> {
            override fun createFromParcel(parcel: Parcel): FreeCardInfo {
                // Kotlin evaluates these arguments left to right, which keeps the reads in write
                // order. For count 3 the parcel holds 1 then 3, and for null only 0. Nulls stay
                // null because defaults apply only to omitted arguments.
                return FreeCardInfo(
                    success = parcel.readInt() != 0,
                    name = parcel.readString(),
                    count = if (parcel.readInt() == 0) null else parcel.readInt(),
                    pic = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FreeCardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
