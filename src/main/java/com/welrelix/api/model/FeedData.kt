package com.welrelix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One item of the feed, learning-journey and newsletter lists. type routes it: 0 picture, 1 video,
 * 2 PDF (opened from pdf), 3 milestone, 4 notification. Sent in intents as "feedData".
 * No field has a default, so Gson builds this without a constructor (see UserData).
 */
data class FeedData(
    @SerializedName("id")
    val id: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("time_ago")
    val timeAgo: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("pdf")
    val pdf: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(timeAgo)
        parcel.writeString(image)
        parcel.writeString(pdf)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedData> = object : Parcelable.Creator<FeedData> {
            override fun createFromParcel(parcel: Parcel): FeedData = FeedData(parcel)

            override fun newArray(size: Int): Array<FeedData?> = arrayOfNulls(size)
        }
    }
}
