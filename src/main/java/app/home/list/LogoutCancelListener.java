/*
 * Negative-button handler for the logout dialog that only cancels the dialog. It holds no state,
 * so the single INSTANCE is shared.
 */
package app.home.list;

import android.content.DialogInterface;

public final class LogoutCancelListener implements DialogInterface.OnClickListener {
    public static final LogoutCancelListener INSTANCE = new LogoutCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
