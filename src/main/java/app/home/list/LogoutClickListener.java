/*
 * Confirms logout by deleting stored login preferences except the two listed keys, then opens
 * nursery selection and clears the menu's task stack.
 */
package app.home.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.ui.common.IntentReceiver;
import app.ui.common.LoginPrefs;

import com.welrelix.auth.NurserySelectionActivity;
import com.welrelix.home.MenuActivity;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Map;

/**
 * A click listener for the logout confirmation dialog.
 */
public final class LogoutClickListener implements DialogInterface.OnClickListener {
	public final MenuActivity activity;

	public LogoutClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

		// These keys survive logout; every other key found in the preferences is removed.
		ArrayList<String> keysNotDelete = CollectionsKt.arrayListOf(
				"fcmToken",
				"isTermsConditionAccept");

		for (Map.Entry<String, ?> entry : LoginPrefs.myPref.getAll().entrySet()) {
			if (!keysNotDelete.contains(entry.getKey())) {
				// Each matching key gets its own editor and its own apply call.
				SharedPreferences.Editor editPrefs = LoginPrefs.myPref.edit();
				editPrefs.remove(entry.getKey());
				editPrefs.apply();
			}
		}
		Intent intent = new Intent(activity, NurserySelectionActivity.class);
		IntentReceiver.INSTANCE.invoke(intent);
		activity.startActivity(intent);
		// Closes this activity and the ones below it in the task, so Back cannot return to the
		// logged-in screens.
		activity.finishAffinity();
	}
}
