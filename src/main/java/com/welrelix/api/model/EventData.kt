/*
 * Carries one event between screens: Gson fills it from the API, and the Parcel code writes and
 * reads its six strings in one fixed order.
 */
package com.welrelix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One event. Sent in intents as "eventData".
 * No field has a default, so Gson builds this without a constructor (see UserData).
 */
data class EventData(
    @SerializedName("name")
    val name: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("end_date")
    val endDate: String,
    @SerializedName("time_ago")
    val timeAgo: String,
    @SerializedName("description")
    val description: String
) : Parcelable {
    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; a null read becomes an
     * empty string, so the non-null properties never hold null after a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    /**
     * The order must match the parcel constructor: swapping two writes would silently swap those
     * two fields on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(timeAgo)
        parcel.writeString(description)
    }

    /**
     * No file descriptors among the fields, so 0.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventData> = object : Parcelable.Creator<EventData> {
            override fun createFromParcel(parcel: Parcel): EventData = EventData(parcel)

            // An array of nulls of the requested size, for the framework to fill.
            override fun newArray(size: Int): Array<EventData?> = arrayOfNulls(size)
        }
    }
}
