/*
 * Runs a logout confirmed in the home screen's dialog. It dismisses the dialog and removes every
 * stored preference except the kept keys. It then starts NurserySelectionActivity and finishes the
 * home activity along with the activities below it.
 */
package app.home.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.ui.common.IntentReceiver;
import app.ui.common.LoginPrefs;

import com.welrelix.auth.NurserySelectionActivity;
import com.welrelix.home.HomeActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Map;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final com.welrelix.home.HomeActivity activity;

    public LogoutConfirmListener(com.welrelix.home.HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        // Clear all stored preferences except these keys
        ArrayList keysNotDelete = CollectionsKt.arrayListOf("fcmToken", "isTermsConditionAccept");
        SharedPreferences sharedPreferences = LoginPrefs.myPref;
        // Each entry not in the kept list is removed with its own editor. apply updates the
        // in-memory values at once and writes them to storage in the background.
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            if (!keysNotDelete.contains(entry.getKey())) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.remove(entry.getKey());
                edit.apply();
            }
        }
        Activity currentActivity = this.activity;
        // IntentReceiver.INSTANCE is applied to the intent before the intent is started.
        Function1 intentInit = IntentReceiver.INSTANCE;
        Intent intent = new Intent(currentActivity, NurserySelectionActivity.class);
        intentInit.invoke(intent);
        currentActivity.startActivity(intent);
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so Back cannot return to the home screens.
        this.activity.finishAffinity();
    }
}
