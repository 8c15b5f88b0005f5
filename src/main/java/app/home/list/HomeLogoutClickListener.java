/*
 * Click listener that asks the user to confirm logout in an AlertDialog built from string
 * resources. Yes goes to LogoutConfirmListener, which clears preferences and restarts at nursery
 * selection. No goes to the shared LogoutCancelListener, which only cancels the dialog.
 */
package app.home.list;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welrelix.R;
import com.welrelix.home.HomeActivity;

public final class HomeLogoutClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeLogoutClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
        String message = homeActivity.getString(R.string.msgLogout);
        builder.setMessage(message);
        // Cancelable, so Back or a touch outside the dialog dismisses it without logging out.
        builder.setCancelable(true);
        String positiveText = homeActivity.getString(R.string.btnYes);
        LogoutConfirmListener logoutConfirmListener = new LogoutConfirmListener(homeActivity);
        builder.setPositiveButton(positiveText, logoutConfirmListener);
        String negativeText = homeActivity.getString(R.string.btnNo);
        LogoutCancelListener logoutCancelListener = LogoutCancelListener.INSTANCE;
        builder.setNegativeButton(negativeText, logoutCancelListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
