/*
 * Holds a Gson-mapped user record of email, numeric id, child name and image string, all declared
 * non-nullable.
 */
package com.welrelix.api.model

import com.google.gson.annotations.SerializedName

data class UserData(
    @SerializedName("email")
    val email: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("child_name")
    val childName: String,
    @SerializedName("image")
    val image: String
)
