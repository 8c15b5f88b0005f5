/*
 * Handles a login reply. When the activity's status check accepts the body, it writes the user
 * data as JSON into the shared login preferences. It then opens the menu screen with a fade and
 * clears the task's earlier screens. checkAndShowMessage decides from the body's status and
 * message, so a null body passes it two nulls.
 */
package startup.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

import app.ui.common.LoginPrefs;
import app.ui.common.ViewExtensionsKt;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.welrelix.api.model.LoginRes;
import com.welrelix.api.model.UserData;
import com.welrelix.auth.LoginActivity;
import com.welrelix.home.MenuActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.StringWriter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

public final class LoginResponseHandler extends Lambda<Unit> implements Function1<Response<LoginRes>, Unit> {

    public final LoginActivity activity;

    public LoginResponseHandler(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Response<LoginRes> response) {
        UserData data;

        Intrinsics.checkNotNullParameter(response, "it");

        final LoginRes loginRes = response.body();

        // A false result skips every later step, so nothing is stored and the login activity is
        // not finished.
        if (this.activity.checkAndShowMessage(loginRes != null ? Boolean.valueOf(loginRes.getStatus()) : null, loginRes != null ? loginRes.getMessage() : null)) {

            if (loginRes != null) {

                data = loginRes.getUserData();

            } else {

                data = null;
            }

            // A success that carries no user data throws here, before anything is saved.
            Intrinsics.checkNotNull(data);
            final UserData userData = data;

            Intrinsics.checkNotNullParameter(userData, "userData");

            final SharedPreferences myPref = LoginPrefs.myPref;
            // The preferences field must be set up beforehand; reading it while unset throws an
            // uninitialized-property exception rather than going on with null.
            if (myPref == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myPref");
                throw null;
            }

            Gson gson = new Gson();
            StringWriter writer = new StringWriter();

            try {

                // An explicit JSON writer is used, so I/O failures surface as Gson's unchecked
                // JsonIOException.
                gson.toJson(userData, UserData.class, gson.newJsonWriter(writer));

            } catch (IOException e) {

                throw new JsonIOException(e);
            }

            final String json = writer.toString();

            // The data is stored under loginUserData, the key that SplashAnimationListener reads
            // to choose between the menu and the pre-login screens.
            ViewExtensionsKt.set(myPref, "loginUserData", json);

            final Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(this.activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
            final Intent intent = new Intent(this.activity, MenuActivity.class);
            this.activity.startActivity(intent, bndlanimation);

            //clear the stack
            this.activity.finishAffinity();
        }
        return Unit.INSTANCE;
    }
}
