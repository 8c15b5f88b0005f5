package com.welrelix.api.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of sponsors: one page of items, the total count the list pages against, status and
 * message.
 * Every field has a default, so Kotlin generates a no-arg constructor and keys missing from the
 * JSON keep their defaults.
 */
data class SponsorListRes(
    @SerializedName("sponsor_list")
    var sponsorList: List<SponsorData>? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("total_posts")
    var totalPosts: Int = 0
)
