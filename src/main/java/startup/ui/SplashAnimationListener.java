/*
 * When the splash animation ends, picks the first screen from stored preferences and replaces the
 * splash with it using a fade. Saved login user data leads to the menu. Without it, an
 * accepted-terms flag leads to nursery selection, and its absence to the terms screen. Both reads
 * go through the shared login preferences, which must be initialized by the time the animation
 * ends. The start and repeat callbacks do nothing.
 */
package startup.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.core.app.ActivityOptionsCompat;

import app.ui.common.LoginPrefs;
import app.ui.common.ViewExtensionsKt;
import com.welrelix.activity.TermsConditionActivity;
import com.welrelix.auth.NurserySelectionActivity;
import com.welrelix.auth.SplashActivity;
import com.welrelix.home.MenuActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SplashAnimationListener implements Animation.AnimationListener {

    public final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // The fade options are built once, up front, and apply to whichever of the three
        // destinations is chosen.
        Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(this.activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();

        final Intent intent;

        SharedPreferences myPref = LoginPrefs.myPref;
        // If the login preferences were never initialized, this throws and no navigation happens.
        if (myPref == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myPref");
            throw null;
        }

        // It starts as the empty string, so a key that is absent reads back as empty, which counts
        // as no saved user.
        Object defaultValue = "";

        String userDataKey = "loginUserData";

        // typed preference read, expanded for each supported type
        if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(String.class), Reflection.getOrCreateKotlinClass(String.class))) {
            // The first test compares the String class with itself, so it holds, and the value
            // comes from getString with the empty-string default.
            defaultValue = myPref.getString(userDataKey, (String) (defaultValue instanceof String ? defaultValue : null));
        } else if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(String.class), Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
            Integer num = (Integer) (defaultValue instanceof Integer ? defaultValue : null);
            defaultValue = Integer.valueOf(myPref.getInt(userDataKey, num != null ? num.intValue() : -1));
        } else if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(String.class), Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
            Boolean bool = (Boolean) (defaultValue instanceof Boolean ? defaultValue : null);
            defaultValue = Boolean.valueOf(myPref.getBoolean(userDataKey, bool != null ? bool.booleanValue() : false));
        } else if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(String.class), Reflection.getOrCreateKotlinClass(Float.TYPE))) {
            Float f2 = (Float) (defaultValue instanceof Float ? defaultValue : null);
            defaultValue = Float.valueOf(myPref.getFloat(userDataKey, f2 != null ? f2.floatValue() : -1.0f));
        } else if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(String.class), Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            Long l = (Long) (defaultValue instanceof Long ? defaultValue : null);
            defaultValue = Long.valueOf(myPref.getLong(userDataKey, l != null ? l.longValue() : -1L));
        } else {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        // The cast holds because getString returns either a String or null.
        String userJson = (String) defaultValue;

        // Both null and "" mean no logged-in user; any non-empty text, even JSON that would not
        // parse, leads to the menu, since nothing is parsed here.
        boolean noUserData = userJson == null || userJson.length() == 0;

        if (!noUserData) {
            intent = new Intent(this.activity, MenuActivity.class);
        } else {
            // The same static field is read again, with the same uninitialized check.
            SharedPreferences myPref2 = LoginPrefs.myPref;
            if (myPref2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myPref");
                throw null;
            }

            // The false default sends a user who has never answered to the terms screen.
            Boolean defaultValue2 = Boolean.FALSE;

            String termsKey = "isTermsConditionAccept";

            boolean isTermsAccepted;

            Object storedValue;

            if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(Boolean.class), Reflection.getOrCreateKotlinClass(String.class))) {
                storedValue = myPref2.getString(termsKey, (String) (Object) (((Object) defaultValue2) instanceof String ? defaultValue2 : null));
            } else if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(Boolean.class), Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                Integer num = (Integer) (Object) (((Object) defaultValue2) instanceof Integer ? defaultValue2 : null);
                storedValue = Integer.valueOf(myPref2.getInt(termsKey, num != null ? num.intValue() : -1));
            } else if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(Boolean.class), Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                storedValue = Boolean.valueOf(myPref2.getBoolean(termsKey, false));
            } else if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(Boolean.class), Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                Float f2 = (Float) (Object) (((Object) defaultValue2) instanceof Float ? defaultValue2 : null);
                storedValue = Float.valueOf(myPref2.getFloat(termsKey, f2 != null ? f2.floatValue() : -1.0f));
            } else if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(Boolean.class), Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                Long l = (Long) (Object) (((Object) defaultValue2) instanceof Long ? defaultValue2 : null);
                storedValue = Long.valueOf(myPref2.getLong(termsKey, l != null ? l.longValue() : -1L));
            } else {
                throw new UnsupportedOperationException("Not yet implemented");
            }

            // The stored value is cast to Boolean, so only a branch that yields a Boolean gets
            // past this cast; false is passed as the fallback.
            isTermsAccepted = ViewExtensionsKt.orDefaultBoolean((Boolean) storedValue, false);

            // Terms accepted but no saved user data: true goes to nursery selection, and false or
            // unset goes to the terms screen.
            if (isTermsAccepted) {

                intent = new Intent(this.activity, NurserySelectionActivity.class);

            } else {

                intent = new Intent(this.activity, TermsConditionActivity.class);
            }
        }

        // Finishing right after the start call removes the splash from the back stack, so Back on
        // the next screen does not return to it.
        this.activity.startActivity(intent, bundle);
        this.activity.finish();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
