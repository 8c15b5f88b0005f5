package app.home.list;

import com.welrelix.home.MyNurseryDaysActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads the next page of nursery days when the list's footer is shown.
 */
public final class NurseryDaysNextPageAction implements Function0<Unit> {
    public final MyNurseryDaysActivity activity;

    public NurseryDaysNextPageAction(MyNurseryDaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // The page advances before the load, so currentPage holds the last page requested.
        activity.loadNurseryDays(++activity.currentPage, false);
        return Unit.INSTANCE;
    }
}
