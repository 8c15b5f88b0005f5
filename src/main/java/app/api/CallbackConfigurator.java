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
    public final Function1<? super Response<T>, Unit> onSuccess;
    public final boolean showErrors;

    public CallbackConfigurator(Context context2, Function1<? super Response<T>, Unit> function1, Function2<? super ResponseBody, ? super Throwable, Unit> function2, boolean z) {
        super(1);
        this.context = context2;
        this.onSuccess = function1;
        this.onFailure = function2;
        this.showErrors = z;
    }

    @Override
    public Unit invoke(ApiCallback<T> apiCallback) {
        apiCallback.onSuccess = new DismissingResponseHandler<T>(this);
        apiCallback.onFailure = new ErrorHandler(this);
        return Unit.INSTANCE;
    }
}
