/*
 * Binds nursery day rows in a load-more list. View type 1 rows show the day's text and report taps
 * with that day's data. Type 3 rows are left unbound, and other types go to LoadMoreAdapter.
 */
package app.home.list.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.LoadMoreAdapter;

import com.welrelix.R;
import com.welrelix.api.model.NurseryDayData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

/**
 * Adapter for the nursery days list view.
 */
public final class NurseryDayListAdapter extends LoadMoreAdapter {
	public final ArrayList<NurseryDayData> listItems;
	public final Function2<View, NurseryDayData, Unit> onItemClick;

	@SuppressWarnings("unchecked")
	public NurseryDayListAdapter(ArrayList<NurseryDayData> listItems,
			Function2<? super View, ? super NurseryDayData, Unit> onItemClick,
			Function0<Unit> onLoadMore) {
		super(listItems, onLoadMore, 0, 4);
		this.listItems = listItems;
		this.onItemClick = (Function2<View, NurseryDayData, Unit>) onItemClick;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		switch (getItemViewType(position)) {
			case 1: {
				View itemView = viewHolder.itemView;
				// The item comes from the holder's current adapter position, not from the position
				// argument.
				NurseryDayData data = listItems.get(viewHolder.getAdapterPosition());
				AppCompatTextView txtDate = itemView.findViewById(R.id.txtDate);
				txtDate.setText(data.getDay());

				// Set on every bind so a recycled row reports the day it now displays, not an
				// earlier one.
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
		return R.layout.row_my_nursery_days_list;
	}
}
