package app.main.api

import android.content.Context
import app.api.enqueue
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * The screens' name for [enqueue]: the same call, loader and error handling.
 */
fun <T> Context.onExMainResponse(
    call: Call<T>,
    onSuccess: (Response<T>) -> Unit,
    onFailure: ((ResponseBody?, Throwable?) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    showLoader: Boolean = true,
    showErrors: Boolean = true
) = enqueue(call, onSuccess, onFailure, onComplete, showLoader, showErrors)
