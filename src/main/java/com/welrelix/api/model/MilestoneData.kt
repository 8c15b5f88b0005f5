/*
 * Holds one milestone point; FeedDetailData writes its list of these with writeTypedList and
 * rebuilds it through CREATOR.
 */
package com.welrelix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One milestone point of a type 3 feed item.
 * No field has a default, so Gson builds this without a constructor (see UserData).
 */
data class MilestoneData(
    @SerializedName("category")
    val category: String,
    @SerializedName("subcategory")
    val subcategory: String,
    @SerializedName("details")
    val details: String
) : Parcelable {
    /**
     * Three reads in the order of the three writes below; a null read becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    /**
     * Changing this order without the constructor's would mix up category, subcategory and
     * details.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category)
        parcel.writeString(subcategory)
        parcel.writeString(details)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MilestoneData> = object : Parcelable.Creator<MilestoneData> {
            override fun createFromParcel(parcel: Parcel): MilestoneData = MilestoneData(parcel)

            // Needed by createTypedArrayList and typed arrays; filled by the framework.
            override fun newArray(size: Int): Array<MilestoneData?> = arrayOfNulls(size)
        }
    }
}
