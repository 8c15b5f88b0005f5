/*
 * Binds event rows in a load-more list. View type 1 rows show an event's image, name, date range
 * and relative time, and report taps with that row's event. Type 3 rows are left as inflated.
 * Every other type is passed to LoadMoreAdapter, and getItemLayout supplies the row layout.
 */
package app.home.list.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.LoadMoreAdapter;
import app.ui.common.ViewExtensionsKt;

import com.welrelix.R;
import com.welrelix.api.model.EventData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

/**
 * Adapter for the events list view.
 */
public final class EventListAdapter extends LoadMoreAdapter {
	public final ArrayList<EventData> listItems;
	public final Function2<View, EventData, Unit> onItemClick;

	@SuppressWarnings("unchecked")
	public EventListAdapter(ArrayList<EventData> listItems,
			Function2<? super View, ? super EventData, Unit> onItemClick,
			Function0<Unit> onLoadMore) {
		super(listItems, onLoadMore, 0, 4);
		this.listItems = listItems;
		this.onItemClick = (Function2<View, EventData, Unit>) onItemClick;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		switch (getItemViewType(position)) {
			case 1: {
				View itemView = viewHolder.itemView;
				// The item is looked up by the holder's current adapter position, not by the
				// position argument of this bind.
				EventData data = listItems.get(viewHolder.getAdapterPosition());
				AppCompatImageView imgEvent = itemView.findViewById(R.id.imgEvent);
				ViewExtensionsKt.loadImage(imgEvent, data.getImage(), R.drawable.place_holder_grey, R.drawable.place_holder_grey);
				AppCompatTextView txtEventName = itemView.findViewById(R.id.txtEventName);
				txtEventName.setText(data.getName());
				AppCompatTextView txtDate = itemView.findViewById(R.id.txtDate);
				// txtEventDate is a format string that takes the start date first and then the end
				// date.
				txtDate.setText(itemView.getContext().getString(
						R.string.txtEventDate,
						data.getStartDate(),
						data.getEndDate()));
				AppCompatTextView txtTimeAgo = itemView.findViewById(R.id.txtTimeAgo);
				txtTimeAgo.setText(data.getTimeAgo());

				// The listener is replaced on every bind, so a recycled row reports the event it
				// currently shows.
				itemView.setOnClickListener(view -> onItemClick.invoke(view, data));
				break;
			}

			case 3:
				// This view type is not bound
				break;

			default:
				super.onBindViewHolder(viewHolder, position);
				break;
		}
	}

	@Override
	public int getItemLayout() {
		return R.layout.row_event_list;
	}
}
