/*
 * Failure handler installed by CallbackConfigurator, used for both HTTP errors and transport
 * failures. It dismisses the shared loader dialog and calls the configurator's own onFailure if
 * one is set. When showErrors is on, it then shows a toast. The toast uses a generic string
 * resource when there is no body or its reported length is zero; otherwise it uses the message
 * parsed from the body as CommonErrorRes.
 */
package app.api;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welrelix.R;
import com.welrelix.api.model.CommonErrorRes;

import app.ui.common.LoaderDialog;
import app.ui.common.ViewExtensionsKt;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

public final class ErrorHandler extends Lambda<Unit> implements Function2<ResponseBody, Throwable, Unit> {
    public final CallbackConfigurator owner;

    public ErrorHandler(CallbackConfigurator callbackConfigurator) {
        super(2);
        this.owner = callbackConfigurator;
    }

    @Override
    public Unit invoke(ResponseBody responseBody, Throwable th) {
        Dialog dialog = LoaderDialog.dialog;
        if (ViewExtensionsKt.orDefaultBoolean(dialog != null ? Boolean.valueOf(dialog.isShowing()) : null, false)) {
            Dialog alertDialog = LoaderDialog.dialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
        Function2 function2 = this.owner.onFailure;
        if (function2 != null) {
            function2.invoke(responseBody, th);
        }
        if (this.owner.showErrors) {
            Context context = this.owner.context;
            // contentLength is -1 when the length is unknown, so such bodies still go on to be
            // read.
            if (responseBody == null || responseBody.contentLength() == 0) {
                String string = context.getString(R.string.msgCommonApiErrorMsg);
                ViewExtensionsKt.showToast(context, string, Toast.LENGTH_SHORT);
                return Unit.INSTANCE;
            }
            String string2;
            try {
                // A body can be read only once, and the screen's onFailure above runs first, so it
                // must not consume the body when showErrors is on.
                string2 = responseBody.string();
            } catch (IOException e) {
                throw rethrow(e);
            }
            CommonErrorRes commonErrorRes = null;
            if (string2 != null) {
                try {
                    // Malformed JSON is only logged and leaves commonErrorRes null, so the toast
                    // then shows an empty string.
                    if (string2.length() > 0) {
                        commonErrorRes = new Gson().fromJson(string2, CommonErrorRes.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ViewExtensionsKt.showToast(context, ViewExtensionsKt.orDefaultString(commonErrorRes != null ? commonErrorRes.getMessage() : null, ""), Toast.LENGTH_SHORT);
        }
        return Unit.INSTANCE;
    }

    // Lets a checked exception pass through a method that cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
