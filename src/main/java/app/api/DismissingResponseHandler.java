/*
 * Success handler installed by CallbackConfigurator. It dismisses the shared loader dialog if it
 * is showing, then forwards the response to the configurator's onSuccess, but only when the body
 * is non-null.
 */
package app.api;

import android.app.Dialog;

import app.ui.common.LoaderDialog;
import app.ui.common.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

public final class DismissingResponseHandler<T> extends Lambda<Unit> implements Function1<Response<T>, Unit> {
    public final CallbackConfigurator<T> owner;

    public DismissingResponseHandler(CallbackConfigurator<T> callbackConfigurator) {
        super(1);
        this.owner = callbackConfigurator;
    }

    @Override
    public Unit invoke(Response<T> response) {
        Dialog dialog = LoaderDialog.dialog;
        if (ViewExtensionsKt.orDefaultBoolean(dialog != null ? Boolean.valueOf(dialog.isShowing()) : null, false)) {
            Dialog alertDialog = LoaderDialog.dialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
        // A successful response with no body, such as a 204, closes the loader but never reaches
        // the screen's handler.
        if (response.body() != null) {
            this.owner.onSuccess.invoke(response);
        }
        return Unit.INSTANCE;
    }
}
