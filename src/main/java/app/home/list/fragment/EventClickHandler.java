/*
 * Opens the event detail screen for a tapped event. It builds a fade-in/fade-out transition
 * bundle, puts the event under the "eventData" extra and starts the activity from the owning
 * fragment.
 */
package app.home.list.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.welrelix.api.model.EventData;
import com.welrelix.home.EventDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EventClickHandler implements Function2<View, EventData, Unit> {

    public final EventListFragment owner;

    public EventClickHandler(EventListFragment owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(View view, EventData eventData) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so a
        // click after detach stops here before any screen starts.
        Bundle options = ActivityOptionsCompat
                .makeCustomAnimation(
                        owner.requireActivity(),
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                ).toBundle();

        Intent intent = new Intent(owner.requireActivity(), EventDetailActivity.class);
        intent.putExtra("eventData", eventData);
        owner.startActivity(intent, options);
        return Unit.INSTANCE;
    }
}
