package app.api

import android.content.Context
import android.view.View
import app.home.glide.GlideApp
import app.ui.common.GlideRequests
import app.ui.common.LoaderDialog
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Sends [call] and hands its outcome to the callbacks. The loader dialog is shown first when
 * [showLoader] is set, and dismissed when the call ends. [onSuccess] gets every successful response
 * that has a body; [onFailure] gets the error body of a refused call or the throwable of a failed
 * one, and with [showErrors] the error body's message (or the common error text) is also toasted.
 * [onComplete] runs last, however the call ends.
 */
fun <T> Context.enqueue(
    call: Call<T>,
    onSuccess: (Response<T>) -> Unit,
    onFailure: ((ResponseBody?, Throwable?) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    showLoader: Boolean = true,
    showErrors: Boolean = true
) {
    if (showLoader) {
        // Mask 2: the default loading message.
        LoaderDialog.showLoader(LoaderDialog.instance, this, null, false, 2)
    }
    val callback = ApiCallback<T>()
    CallbackConfigurator(this, onSuccess, onFailure, showErrors).invoke(callback)
    if (onComplete != null) {
        val handleResponse = callback.onSuccess
        val handleError = callback.onFailure
        callback.onSuccess = { response: Response<T> ->
            handleResponse?.invoke(response)
            onComplete()
        }
        callback.onFailure = { errorBody: ResponseBody?, error: Throwable? ->
            handleError?.invoke(errorBody, error)
            onComplete()
        }
    }
    call.enqueue(callback)
}

/**
 * A Kotlin [lazy]: [initializer] runs on the first read of the value.
 */
fun <T> createLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

/**
 * The same calls under the names the screens use; each one only hands on to [enqueue],
 * [createLazy] or [GlideApp].
 */
object ApiCallHelper {

    /**
     * The video player's on-disk cache in the "media" folder of the cache directory. The first
     * VideoPlayerActivity creates it; later ones reuse it, as one folder may hold only one cache.
     */
    @JvmField
    var cache: SimpleCache? = null

    /**
     * [enqueue] for Java callers, who pass every argument. A set bit in [defaultsMask] replaces
     * the matching argument by its default: 4 onFailure, 8 onComplete, 16 showLoader,
     * 32 showErrors.
     */
    @JvmStatic
    fun <T> enqueue(
        context: Context,
        call: Call<T>,
        onSuccess: (Response<T>) -> Unit,
        onFailure: ((ResponseBody?, Throwable?) -> Unit)?,
        onComplete: (() -> Unit)?,
        showLoader: Boolean,
        showErrors: Boolean,
        defaultsMask: Int
    ) {
        context.enqueue(
            call,
            onSuccess,
            if ((defaultsMask and 4) != 0) null else onFailure,
            if ((defaultsMask and 8) != 0) null else onComplete,
            if ((defaultsMask and 16) != 0) true else showLoader,
            if ((defaultsMask and 32) != 0) true else showErrors
        )
    }

    @JvmStatic
    fun <T> execute(
        context: Context,
        call: Call<T>,
        onSuccess: (Response<T>) -> Unit,
        onFailure: ((ResponseBody?, Throwable?) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        showLoader: Boolean = true,
        showErrors: Boolean = true
    ) = context.enqueue(call, onSuccess, onFailure, onComplete, showLoader, showErrors)

    fun <T> request(
        context: Context,
        call: Call<T>,
        onSuccess: (Response<T>) -> Unit,
        onFailure: ((ResponseBody?, Throwable?) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        showLoader: Boolean = true,
        showErrors: Boolean = true
    ) = context.enqueue(call, onSuccess, onFailure, onComplete, showLoader, showErrors)

    fun <T> createLazy(initializer: () -> T): Lazy<T> = app.api.createLazy(initializer)

    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = app.api.createLazy(initializer)

    fun with(view: View): GlideRequests = GlideApp.with(view)
}
