/*
 * Reads the user record stored as JSON under the key loginUserData in the preferences held by the
 * static myPref, and parses it into UserData with Gson. myPref must be assigned before
 * getLoginUserData runs, because it is used without a null check.
 */
package app.ui.common;

import android.content.SharedPreferences;

import com.welrelix.api.model.UserData;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class LoginPrefs {

    public static final UserData getLoginUserData() {

        final Gson gson = new Gson();
        final SharedPreferences prefs = LoginPrefs.myPref;
        String fallback = null;

        // Typed preference read; the requested type is String, so only the first branch applies
        KClass valueClass = Reflection.getOrCreateKotlinClass(String.class);
        String json;
        if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(String.class))) {
            // A missing key gives the empty string, which Gson parses to null, so callers get null
            // when nothing was saved.
            json = prefs.getString("loginUserData", "");
        } else {
            Object value;
            if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(int.class))) {
                // The empty string is never an Integer, so defaultValue is always null and getInt
                // falls back to -1. The boolean, float and long branches work the same way with
                // false, -1.0F and -1L.
                Integer defaultValue = (Integer) (Object) ((Object) "" instanceof Integer ? "" : fallback);
                value = prefs.getInt("loginUserData", defaultValue != null ? defaultValue.intValue() : -1);
            } else if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(boolean.class))) {
                Boolean defaultValue = (Boolean) (Object) ((Object) "" instanceof Boolean ? "" : fallback);
                value = prefs.getBoolean("loginUserData", defaultValue != null ? defaultValue.booleanValue() : false);
            } else if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(float.class))) {
                Float defaultValue = (Float) (Object) ((Object) "" instanceof Float ? "" : fallback);
                value = prefs.getFloat("loginUserData", defaultValue != null ? defaultValue.floatValue() : -1.0F);
            } else {
                if (!Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(long.class))) {
                    // A requested type other than String, int, boolean, float or long ends here.
                    throw new UnsupportedOperationException("Not yet implemented");
                }
                Long defaultValue = (Long) (Object) ((Object) "" instanceof Long ? "" : fallback);
                value = prefs.getLong("loginUserData", defaultValue != null ? defaultValue.longValue() : -1L);
            }
            json = (String) value;
        }

        // Malformed JSON makes Gson throw a JsonSyntaxException instead of returning null.
        return (UserData) gson.fromJson(json, UserData.class);
    }

    /**
     * Static, so every caller of getLoginUserData reads the same preferences instance.
     */
    public static SharedPreferences myPref;
}
