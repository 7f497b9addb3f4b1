/*
 * Wraps one integer id in a data class that can be passed both by Java serialization and as an
 * Android Parcel. The parcel form is only that int: writeToParcel writes it, and the nested
 * creator reads it back.
 */
package com.ixrovio.tmxq.ui.onetoone.bean

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class CallStartInfo(val id: Int) : Serializable, Parcelable {

    companion object {
        const val INSUFFICIENT_BALANCE1 = 2104
        const val INSUFFICIENT_BALANCE2 = 10050
        const val INSUFFICIENT_BALANCE3 = 10100

        @JvmField
        val CREATOR: Parcelable.Creator<CallStartInfo> = CallStartInfoCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(id)

    class CallStartInfoCreator : Parcelable.Creator<CallStartInfo> {
        override fun createFromParcel(parcel: Parcel) = CallStartInfo(parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<CallStartInfo>(size)
    }
}
