package app.home.list;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.welrelix.R;
import com.welrelix.home.HomeActivity;

/**
 * Asks for confirmation before logging out.
 */
public final class HomeLogoutClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeLogoutClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
        String string = homeActivity.getString(R.string.msgLogout);
        AlertController.AlertParams alertParams = builder.P;
        alertParams.f = string;
        alertParams.k = true;
        String string2 = homeActivity.getString(R.string.btnYes);
        // Yes runs the full logout.
        LogoutConfirmListener logoutConfirmListener = new LogoutConfirmListener(homeActivity);
        AlertController.AlertParams alertParams2 = builder.P;
        alertParams2.g = string2;
        alertParams2.h = logoutConfirmListener;
        String string3 = homeActivity.getString(R.string.btnNo);
        // No only dismisses the dialog. One stateless instance is shared for this.
        LogoutCancelListener logoutCancelListener = LogoutCancelListener.INSTANCE;
        AlertController.AlertParams alertParams3 = builder.P;
        alertParams3.i = string3;
        alertParams3.j = logoutCancelListener;
        AlertDialog create = builder.create();
        create.show();
    }
}
