/*
 * Holds a Gson-parsed response with a text payload, a message and a status flag, each nullable and
 * defaulting to null.
 */
package com.welrelix.api.model

import com.google.gson.annotations.SerializedName

data class TermsConditionRes(
    @SerializedName("data")
    var `data`: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean? = null
)
