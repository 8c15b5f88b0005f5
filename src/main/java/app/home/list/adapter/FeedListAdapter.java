/*
 * Binds feed rows in a load-more list. View type 1 rows get a title, a relative time, a tap
 * listener that carries the row's feed item, and an image chosen by item type. Other view types
 * are passed to LoadMoreAdapter.
 */
package app.home.list.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.LoadMoreAdapter;
import app.ui.common.ViewExtensionsKt;

import com.welrelix.R;
import com.welrelix.api.model.FeedData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

/**
 * Adapter for the feeds list view.
 */
public final class FeedListAdapter extends LoadMoreAdapter {
	public final ArrayList<FeedData> listItems;
	public final Function2<View, FeedData, Unit> onItemClick;

	@SuppressWarnings("unchecked")
	public FeedListAdapter(ArrayList<FeedData> listItems,
			Function2<? super View, ? super FeedData, Unit> onItemClick,
			Function0<Unit> onLoadMore) {
		super(listItems, onLoadMore, 0, 4);
		this.listItems = listItems;
		this.onItemClick = (Function2<View, FeedData, Unit>) onItemClick;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Rows that are not data rows are bound by the superclass and skip everything below.
		if (getItemViewType(position) != 1) {
			super.onBindViewHolder(viewHolder, position);
			return;
		}

		View itemView = viewHolder.itemView;
		// The item is looked up by the holder's current adapter position, not by the position
		// argument.
		FeedData data = listItems.get(viewHolder.getAdapterPosition());
		AppCompatTextView txtTitle = itemView.findViewById(R.id.txtTitle);
		txtTitle.setText(data.getTitle());
		AppCompatTextView txtTimeAgo = itemView.findViewById(R.id.txtTimeAgo);
		txtTimeAgo.setText(data.getTimeAgo());

		itemView.setOnClickListener(view -> onItemClick.invoke(view, data));

		AppCompatImageView imgPlay = itemView.findViewById(R.id.imgPlay);
		// Reset on every bind because rows are recycled; otherwise a play icon left from a video
		// row would show on a later row that is not a video.
		imgPlay.setVisibility(View.GONE);

		AppCompatImageView imgNursery = itemView.findViewById(R.id.imgNursery);
		// Types 0 and 3 load the image. Type 1 loads it and shows the play icon. Other types load
		// nothing here.
		switch (data.getType()) {
			case 0:
			case 3:
				ViewExtensionsKt.loadImage(imgNursery, data.getImage(), R.drawable.place_holder_grey, R.drawable.place_holder_grey);
				break;

			case 1:
				// Video items show a play icon over the image
				ViewExtensionsKt.loadImage(imgNursery, data.getImage(), R.drawable.place_holder_grey, R.drawable.place_holder_grey);
				imgPlay.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}
	}

	@Override
	public int getItemLayout() {
		return R.layout.row_feed_list;
	}
}
