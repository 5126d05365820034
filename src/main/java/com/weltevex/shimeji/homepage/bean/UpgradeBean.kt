/*
 * Holds five values (status, version, version note, path URL, ad count) as a Parcelable so they
 * can be passed between components. writeToParcel and CREATOR.createFromParcel must keep the same
 * order: an int, three strings, then an int.
 */
package com.weltevex.shimeji.homepage.bean

import android.os.Parcel
import android.os.Parcelable

data class UpgradeBean(
    val status: Int,
    val version: String,
    val versionNote: String,
    val pathUrl: String,
    val adNum: Int,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UpgradeBean> {
        override fun createFromParcel(parcel: Parcel): UpgradeBean {
            // Reads back in exactly the order writeToParcel wrote. The !! throws if a string slot
            // held null, which the non-null String properties rule out when writing.
            return UpgradeBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UpgradeBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeString(version)
        dest.writeString(versionNote)
        dest.writeString(pathUrl)
        dest.writeInt(adNum)
    }
}
