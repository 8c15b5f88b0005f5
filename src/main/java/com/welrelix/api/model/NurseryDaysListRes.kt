package com.welrelix.api.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of users/{userId}/nursery_day: one page of items, the total count the list pages against,
 * status and message.
 * Every field has a default, so Kotlin generates a no-arg constructor and keys missing from the
 * JSON keep their defaults.
 */
data class NurseryDaysListRes(
    @SerializedName("nursery_day_list")
    var nurseryDayList: List<NurseryDayData>? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("total_posts")
    var totalPosts: Int = 0
)
