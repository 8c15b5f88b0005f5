package app.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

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

    public final boolean checkAndShowMessage(Boolean bool, String str) {
        if (!ViewExtensionsKt.orDefaultBoolean(bool, false, 1)) {
            String message = ViewExtensionsKt.orDefaultString(str, null, 1);
            View view = ViewExtensionsKt.getRootView(this);
            Snackbar.make(view, message, 0).show();
        }
        return ViewExtensionsKt.orDefaultBoolean(bool, false, 1);
    }

    // Bit 2 of the mask selects the default title, bit 4 the default back-button flag
    public static void setupToolbar$default(BaseActivity baseActivity, Toolbar toolbar, String str, boolean z, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            str = "";
        }
        if ((i2 & 4) != 0) {
            z = true;
        }
        baseActivity.getDelegate().setSupportActionBar(toolbar);
        baseActivity.setTitle(str);
        ViewExtensionsKt.configureActionBar(baseActivity.getSupportActionBar(), z, 0, 2);
    }
}
