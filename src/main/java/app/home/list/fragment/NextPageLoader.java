/*
 * Load-more callback for the event list: it raises the owner's page before loading, so from page 4
 * it records and requests page 5.
 */
package app.home.list.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NextPageLoader implements Function0<Unit> {

    public final EventListFragment owner;

    public NextPageLoader(EventListFragment owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        owner.loadEvents(++owner.page, false);
        return Unit.INSTANCE;
    }
}
