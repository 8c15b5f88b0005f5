package com.welrelix.api.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of auth/login: the user's data when status is true, the server's message otherwise.
 * Every field has a default, so Kotlin generates a no-arg constructor and keys missing from the
 * JSON keep their defaults.
 */
data class LoginRes(
    @SerializedName("user_data")
    var userData: UserData? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean = false
)
