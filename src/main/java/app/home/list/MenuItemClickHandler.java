/*
 * Maps a tapped menu position to a destination. Positions 0 to 3 start in-app screens with a fade
 * transition. Positions 4 to 6 open a web address from string resources in an external viewer. Any
 * other position does nothing.
 */
package app.home.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

import com.welrelix.R;
import com.welrelix.home.EventListActivity;
import com.welrelix.home.LearningJourneyActivity;
import com.welrelix.home.MenuActivity;
import com.welrelix.home.MyNurseryDaysActivity;
import com.welrelix.home.NewsLettersActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens the screen or the web page that belongs to the tapped menu position.
 */
public final class MenuItemClickHandler implements Function1<Integer, Unit> {
	public final MenuActivity activity;

	public MenuItemClickHandler(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public Unit invoke(Integer position) {
		// Built on every tap but passed only to the in-app screens; the web intents start without
		// it.
		Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(activity,
				android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
		Intent intent;

		switch (position) {
			case 0:
				intent = new Intent(activity, LearningJourneyActivity.class);
				activity.startActivity(intent, bundle);
				break;

			case 1:
				intent = new Intent(activity,
						NewsLettersActivity.class);
				activity.startActivity(intent, bundle);
				break;

			case 2:
				intent = new Intent(activity, EventListActivity.class);
				activity.startActivity(intent, bundle);
				break;

			case 3:
				intent = new Intent(activity,
						MyNurseryDaysActivity.class);
				activity.startActivity(intent, bundle);
				break;

			case 4:
			case 5:
			case 6: {
				// Picks the address by position: 4 gives healthClearanceUrl, 5 gives
				// travelNHealthDeclarationUrl and 6 gives myDailyWellBeingUrl.
				String url = activity.getString(position != 4
						? position != 5 ? R.string.myDailyWellBeingUrl : R.string.travelNHealthDeclarationUrl
						: R.string.healthClearanceUrl);
				// Catching here stops a bad address, or an ActivityNotFoundException when no app
				// can view it, from crashing the menu; the error is only printed.
				try {
					Intent urlIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					activity.startActivity(urlIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

			default:
				break;
		}
		return Unit.INSTANCE;
	}
}
