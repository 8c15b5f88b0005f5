package app.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrelix.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

/*
* Class to show loader where assigned
* */
public final class LoaderDialog {

    /**
     * One dialog is shared by all callers, and each showLoader replaces it.
     */
    public static AlertDialog dialog;

    public final static LoaderDialog instance = new LoaderDialog();

    /*
    * Show loader where call
    *
    * @param instance     loader whose current dialog is dismissed first
    * @param context    context where to show loader
    * @param message    Message to show on loader
    * @param isCancelable Is loader cancelable
    * @param defaultsMask bit 2 uses the default loading message, bit 4 makes the loader not cancelable
    * */
    public static void showLoader(LoaderDialog instance, Context context, String message, boolean isCancelable, int defaultsMask) {
        String loaderMessage;
        if ((defaultsMask & 2) != 0) {
            loaderMessage = context.getString(R.string.msgLoading);
        } else {
            loaderMessage = message;
        }
        // Bit 4 forces a non-cancelable loader even when isCancelable is true.
        boolean cancelable = (defaultsMask & 4) != 0 ? false : isCancelable;

        // Dismisses whatever the shared field holds, whichever instance is passed, so only the
        // newest loader stays on screen.
        instance.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.loader_layout, null);
        TextView txtLoaderTitle = (TextView) dialogView.findViewById(R.id.txtLoaderTitle);
        txtLoaderTitle.setText(loaderMessage);
        builder.setView(dialogView);
        builder.setCancelable(cancelable);

        // Stored before show so that a later dismiss reaches this dialog.
        dialog = builder.create();
        dialog.show();
    }

    public final void dismiss() {
        Dialog currentDialog = dialog;
        // A null dialog passes null with default false. Only a dialog that is showing gets
        // dismissed.
        if (ViewExtensionsKt.orDefaultBoolean(currentDialog != null ? Boolean.valueOf(currentDialog.isShowing()) : null, false)) {
            AppCompatDialog shownDialog = dialog;
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
        }
    }
}
