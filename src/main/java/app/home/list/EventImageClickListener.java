/*
 * Opens the clicked event's single image in the full-screen image list screen with a fade
 * transition. Each click builds a one-item list from the event's image and passes it with a
 * starting position. It then starts the viewer from the detail activity given at construction.
 */
package app.home.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.welrelix.api.model.EventData;
import com.welrelix.home.EventDetailActivity;
import com.welrelix.home.FullScreenImageListActivity;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class EventImageClickListener implements View.OnClickListener {

    public final EventData event;

    public final EventDetailActivity activity;

    public EventImageClickListener(EventData event, EventDetailActivity activity) {
        this.event = event;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The viewer takes a list, so the lone image is wrapped in one, and position 0 then points
        // at it.
        ArrayList images = CollectionsKt.arrayListOf(new String[]{this.event.getImage()});
        Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(this.activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
        Intent intent = new Intent(this.activity, FullScreenImageListActivity.class);
        intent.putExtra("imageList", images);
        intent.putExtra("position", 0);
        this.activity.startActivity(intent, bundle);
    }
}
