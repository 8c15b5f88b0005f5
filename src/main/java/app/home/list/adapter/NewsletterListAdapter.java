/*
 * Binds newsletter rows in a load-more list. View type 1 rows get a title, a selector button that
 * reports taps with the row's item, an icon for types 2 and 4, and a background picked by position
 * from a resource array. Other view types are bound by LoadMoreAdapter.
 */
package app.home.list.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.LoadMoreAdapter;

import com.welrelix.R;
import com.welrelix.api.model.FeedData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

/**
 * Adapter for the newsletters list view; rows cycle through the newsletter backgrounds.
 */
public final class NewsletterListAdapter extends LoadMoreAdapter {
	public final ArrayList<FeedData> listItems;
	public final Function2<View, FeedData, Unit> onItemClick;
	public TypedArray backgrounds;
	public final int backgroundCount;

	@SuppressWarnings("unchecked")
	public NewsletterListAdapter(Context context,
			ArrayList<FeedData> listItems,
			Function2<? super View, ? super FeedData, Unit> onItemClick,
			Function0<Unit> onLoadMore) {
		super(listItems, onLoadMore, 0, 4);
		this.listItems = listItems;
		this.onItemClick = (Function2<View, FeedData, Unit>) onItemClick;
		// The array is read once here, and its length becomes backgroundCount. That length must be
		// nonzero, because binding divides by it.
		TypedArray array = context.getResources().obtainTypedArray(R.array.newsletterBg);
		backgrounds = array;
		backgroundCount = array.length();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (getItemViewType(position) != 1) {
			super.onBindViewHolder(viewHolder, position);
			return;
		}

		View itemView = viewHolder.itemView;
		FeedData data = listItems.get(viewHolder.getAdapterPosition());
		AppCompatTextView txtTitle = itemView.findViewById(R.id.txtTitle);
		txtTitle.setText(data.getTitle());

		AppCompatImageButton imgButtonSelector = itemView.findViewById(R.id.imgButtonSelector);
		// Only the selector button reacts to taps, not the whole row.
		imgButtonSelector.setOnClickListener(view -> onItemClick.invoke(view, data));

		// Type 2 shows ic_pdf_new_1 and type 4 shows ic_bulletin_new_1. Other types leave the
		// image view as it is.
		switch (data.getType()) {
			case 2: {
				AppCompatImageView imgNursery = itemView.findViewById(R.id.imgNursery);
				imgNursery.setImageResource(R.drawable.ic_pdf_new_1);
				break;
			}

			case 4: {
				AppCompatImageView imgNursery = itemView.findViewById(R.id.imgNursery);
				imgNursery.setImageResource(R.drawable.ic_bulletin_new_1);
				break;
			}

			default:
				break;
		}

		LinearLayout linNewsLetterItem = itemView.findViewById(R.id.linNewsLetterItem);
		// Backgrounds repeat by position. With three entries, positions 0, 3 and 6 share the first
		// background, and position 4 uses index 1. An entry that is not a resource gives -1.
		linNewsLetterItem.setBackgroundResource(
				backgrounds.getResourceId(
						viewHolder.getAdapterPosition() % backgroundCount,
						-1));
	}

	@Override
	public int getItemLayout() {
		return R.layout.row_newsletters_list;
	}
}
