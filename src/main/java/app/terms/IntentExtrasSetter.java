/*
 * Configures an Intent: it copies an optional bundle of extras onto it and sets flags so the
 * launch reuses an existing instance of the target activity.
 */
package app.terms;

import android.content.Intent;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntentExtrasSetter extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final Bundle extras;

    public IntentExtrasSetter(Bundle bundle) {
        super(1);
        this.extras = bundle;
    }

    @Override
    public Unit invoke(Intent intent) {
        Bundle bundle = this.extras;
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // setFlags replaces any flags the intent already had rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Unit.INSTANCE;
    }
}
