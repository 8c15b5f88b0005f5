package com.welrelix.api.model

import com.google.gson.annotations.SerializedName

/**
 * One sponsor: its text, logo URL and the link a tap opens.
 * No field has a default, so Gson builds this without a constructor (see UserData).
 */
data class SponsorData(
    @SerializedName("description")
    val description: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("link")
    val link: String
)
