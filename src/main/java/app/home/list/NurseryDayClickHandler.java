/*
 * Handles a tap on a nursery day. It attaches that day's data to an intent through
 * NurseryDayDataExtra and starts the detail screen.
 */
package app.home.list;

import android.content.Intent;
import android.view.View;

import com.welrelix.api.model.NurseryDayData;
import com.welrelix.home.MyNurseryDaysActivity;
import com.welrelix.home.MyNurseryDaysDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Opens the detail screen of the tapped nursery day.
 */
public final class NurseryDayClickHandler implements Function2<View, NurseryDayData, Unit> {
	public final MyNurseryDaysActivity activity;

	public NurseryDayClickHandler(MyNurseryDaysActivity activity) {
		this.activity = activity;
	}

	@Override
	public Unit invoke(View view, NurseryDayData nurseryDayData) {
		NurseryDayDataExtra extras = new NurseryDayDataExtra(nurseryDayData);
		Intent intent = new Intent(activity, MyNurseryDaysDetailActivity.class);
		// Adds the data under the "nurseryDayData" extra key before the intent is started.
		extras.invoke(intent);
		activity.startActivity(intent);
		return Unit.INSTANCE;
	}
}
