/*
 * Base screen that gives subclasses a snackbar-backed status check and a toolbar setup. onCreate
 * only defers to the superclass and onClick does nothing, so subclasses override them.
 */
package app.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.welrelix.R;

import app.ui.common.ViewExtensionsKt;

@SuppressLint({"Registered"})
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onClick(View view) {
    }

    // A null status counts as false. For example, status null with message "Denied" shows a long
    // snackbar reading Denied and returns false, while status true shows nothing and returns true.
    public final boolean checkAndShowMessage(Boolean status, String message) {
        if (!ViewExtensionsKt.orDefaultBoolean(status, false)) {
            String text = ViewExtensionsKt.orDefaultString(message, "");
            View view = ViewExtensionsKt.getContentView(this);
            Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
        }
        return ViewExtensionsKt.orDefaultBoolean(status, false);
    }

    // The member form the Kotlin screens call: default back-button flag (bit 4)
    public final void setupToolbar(Toolbar toolbar, String str) {
        setupToolbar$default(this, toolbar, str, false, 4, null);
    }

    // Bit 2 of the mask selects the default title, bit 4 the default back-button flag
    public static void setupToolbar$default(BaseActivity baseActivity, Toolbar toolbar, String str, boolean z, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            str = "";
        }
        if ((i2 & 4) != 0) {
            z = true;
        }
        // The toolbar must be installed as the support action bar before the title and back-button
        // setup, since both act on that action bar.
        baseActivity.getDelegate().setSupportActionBar(toolbar);
        baseActivity.setTitle(str);
        ViewExtensionsKt.configureActionBar(baseActivity.getSupportActionBar(), z, R.drawable.ic_arrow_back_white);
    }
}
