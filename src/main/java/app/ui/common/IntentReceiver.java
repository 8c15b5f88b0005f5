package app.ui.common;

import android.content.Intent;

import h.Unit;
import h.o.a.Function1;
import h.o.b.Lambda;

/**
 * Shared callback that ignores the intent and returns Unit.
 */
public final class IntentReceiver extends Lambda implements Function1<Intent, Unit> {

    public static final IntentReceiver instance = new IntentReceiver();

    @Override
    public Unit invoke(Intent intent) {

        return Unit.INSTANCE;

    }

    public IntentReceiver() {
        // 1 matches the single Intent parameter.
        super(1);
    }
}
