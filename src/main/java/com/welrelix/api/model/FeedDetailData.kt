package com.welrelix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One feed item in full. assets are picture URLs, or the video URL first for type 1; subcategory,
 * comment and mileStonePoints are filled for type 3. Sent in intents as "feedData".
 * No field has a default, so Gson builds this without a constructor (see UserData).
 */
data class FeedDetailData(
    @SerializedName("type")
    val type: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("time_ago")
    val timeAgo: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("assets")
    val assets: List<String>,
    @SerializedName("subcategory")
    val subcategory: String?,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("mile_stone_points")
    val mileStonePoints: List<MilestoneData>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.createStringArrayList().orEmpty(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(MilestoneData.CREATOR).orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(timeAgo)
        parcel.writeString(description)
        parcel.writeStringList(assets)
        parcel.writeString(subcategory)
        parcel.writeString(comment)
        parcel.writeTypedList(mileStonePoints)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedDetailData> = object : Parcelable.Creator<FeedDetailData> {
            override fun createFromParcel(parcel: Parcel): FeedDetailData = FeedDetailData(parcel)

            override fun newArray(size: Int): Array<FeedDetailData?> = arrayOfNulls(size)
        }
    }
}
