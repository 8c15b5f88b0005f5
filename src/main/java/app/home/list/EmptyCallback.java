/*
 * Supplies one shared no-argument Kotlin function whose invoke has no effect and returns the Unit
 * singleton.
 */
package app.home.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback that does nothing.
 */
public final class EmptyCallback implements Function0<Unit> {
	public static final EmptyCallback INSTANCE = new EmptyCallback();

	public EmptyCallback() {
	}

	@Override
	public Unit invoke() {
		return Unit.INSTANCE;
	}
}
