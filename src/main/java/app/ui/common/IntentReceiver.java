/*
 * A Kotlin function of one Intent that ignores its argument and returns Unit, for use as a no-op
 * callback through the shared INSTANCE.
 */
package app.ui.common;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntentReceiver extends Lambda<Unit> implements Function1<Intent, Unit> {

    public static final IntentReceiver INSTANCE = new IntentReceiver();

    @Override
    public Unit invoke(Intent intent) {

        return Unit.INSTANCE;

    }

    public IntentReceiver() {
        super(1);
    }
}
