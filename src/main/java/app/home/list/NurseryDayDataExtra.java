package app.home.list;

import android.content.Intent;

import com.welrelix.api.model.NurseryDayData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Puts the data of a nursery day into an intent as an extra.
 */
public final class NurseryDayDataExtra implements Function1<Intent, Unit> {
	public final NurseryDayData nurseryDayData;

	public NurseryDayDataExtra(NurseryDayData nurseryDayData) {
		this.nurseryDayData = nurseryDayData;
	}

	@Override
	public Unit invoke(Intent intent) {
		// The receiving screen must read the extra under this exact key.
		intent.putExtra("nurseryDayData", nurseryDayData);
		return Unit.INSTANCE;
	}
}
