/*
 * Success handler for the terms request. It passes the body's status and message to
 * checkAndShowMessage, which shows a snackbar when the status is false or missing. Only when the
 * status is true does it load the body's data into the screen's WebView as UTF-8 HTML.
 */
package app.terms;

import android.webkit.WebView;

import com.welrelix.R;
import com.welrelix.activity.TermsConditionActivity;
import com.welrelix.api.model.TermsConditionRes;

import app.ui.common.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

public final class TermsResponseHandler extends Lambda<Unit> implements Function1<Response<TermsConditionRes>, Unit> {
    public final TermsConditionActivity activity;

    public TermsResponseHandler(TermsConditionActivity termsConditionActivity) {
        super(1);
        this.activity = termsConditionActivity;
    }

    @Override
    public Unit invoke(Response<TermsConditionRes> response) {
        TermsConditionRes body = response.body();
        // A null body counts as failure here, and null data loads as an empty page.
        if (this.activity.checkAndShowMessage(body != null ? body.getStatus() : null, body != null ? body.getMessage() : null)) {
            ((WebView) this.activity._$_findCachedViewById(R.id.webView)).loadData(ViewExtensionsKt.orDefaultString(body != null ? body.getData() : null, ""), "text/html", "UTF-8");
        }
        return Unit.INSTANCE;
    }
}
