package com.welrelix.api.model

import com.google.gson.annotations.SerializedName

/**
 * Body of an API error answer; ErrorHandler shows its message.
 * Every field has a default, so Kotlin generates a no-arg constructor and keys missing from the
 * JSON keep their defaults.
 */
data class CommonErrorRes(
    @SerializedName("message")
    var message: String? = null
)
