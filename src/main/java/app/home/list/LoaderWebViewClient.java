/*
 * Dismisses the shared loader dialog, held in a static field of LoaderDialog, when a WebView page
 * finishes loading.
 */
package app.home.list;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatDialog;

import app.ui.common.LoaderDialog;
import app.ui.common.ViewExtensionsKt;

public final class LoaderWebViewClient extends WebViewClient {

    public LoaderWebViewClient() {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Dialog dialog = LoaderDialog.dialog;
        // A null dialog becomes null here, which is passed with a default of false, so dismiss
        // runs only for a dialog that is showing.
        if (ViewExtensionsKt.orDefaultBoolean(dialog != null ? Boolean.valueOf(dialog.isShowing()) : null, false)) {
            AppCompatDialog loader = LoaderDialog.dialog;
            if (loader != null) {
                loader.dismiss();
            }
        }
    }
}
