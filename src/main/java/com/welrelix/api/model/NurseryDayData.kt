package com.welrelix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One nursery day: its day text and the URL of its page. Sent in intents as "nurseryDayData".
 * No field has a default, so Gson builds this without a constructor (see UserData).
 */
data class NurseryDayData(
    @SerializedName("day")
    val day: String,
    @SerializedName("url")
    val url: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(day)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NurseryDayData> = object : Parcelable.Creator<NurseryDayData> {
            override fun createFromParcel(parcel: Parcel): NurseryDayData = NurseryDayData(parcel)

            override fun newArray(size: Int): Array<NurseryDayData?> = arrayOfNulls(size)
        }
    }
}
