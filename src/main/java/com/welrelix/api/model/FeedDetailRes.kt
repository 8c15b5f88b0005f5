package com.welrelix.api.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of users/{userId}/single_feed/{feedId}.
 * Every field has a default, so Kotlin generates a no-arg constructor and keys missing from the
 * JSON keep their defaults.
 */
data class FeedDetailRes(
    @SerializedName("feed_detail_data")
    var feedDetailData: FeedDetailData? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean = false
)
