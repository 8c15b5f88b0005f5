/*
 * Holds a screen's context, its own success and failure handlers and an error-toast flag. Applied
 * to an ApiCallback, it replaces both callback fields with handlers that dismiss the shared loader
 * dialog and then delegate back through this object's fields.
 */
package app.api;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

import retrofit2.Response;

// Installs the loader-dismissing success and error handlers on an ApiCallback
public final class CallbackConfigurator<T> extends Lambda<Unit> implements Function1<ApiCallback<T>, Unit> {
    public final Context context;
    public final Function2<? super ResponseBody, ? super Throwable, Unit> onFailure;
    /**
     * Called without a null check whenever a success has a body, so it must not be null.
     */
    public final Function1<? super Response<T>, Unit> onSuccess;
    public final boolean showErrors;

    public CallbackConfigurator(Context context, Function1<? super Response<T>, Unit> onSuccess, Function2<? super ResponseBody, ? super Throwable, Unit> onFailure, boolean showErrors) {
        super(1);
        this.context = context;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.showErrors = showErrors;
    }

    @Override
    public Unit invoke(ApiCallback<T> apiCallback) {
        // Both handlers keep this instance and read its fields when they run.
        apiCallback.onSuccess = new DismissingResponseHandler<T>(this);
        apiCallback.onFailure = new ErrorHandler(this);
        return Unit.INSTANCE;
    }
}
