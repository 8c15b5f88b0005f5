/*
 * Adapts Retrofit's Callback to two optional Kotlin function fields. A successful HTTP response
 * goes to onSuccess. A non-successful response and a transport failure both go to onFailure, with
 * exactly one of its two arguments non-null. A field left null makes that outcome silent.
 */
package app.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiCallback<T> implements Callback<T> {
    public Function1<? super Response<T>, Unit> onSuccess;
    public Function2<? super ResponseBody, ? super Throwable, Unit> onFailure;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            Function1<? super Response<T>, Unit> function1 = this.onSuccess;
            if (function1 != null) {
                function1.invoke(response);
                return;
            }
            return;
        }
        Function2<? super ResponseBody, ? super Throwable, Unit> function2 = this.onFailure;
        if (function2 != null) {
            // HTTP error: the error body is passed and the throwable is null.
            function2.invoke(response.errorBody(), null);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable th) {
        Function2<? super ResponseBody, ? super Throwable, Unit> function2 = this.onFailure;
        if (function2 != null) {
            // Network or conversion failure: there is no body, only the throwable.
            function2.invoke(null, th);
        }
    }
}
