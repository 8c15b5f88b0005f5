/*
 * Shows a list of image sources, given as strings, in a grid. Each row inflates
 * row_photo_video_grid into a PhotoViewHolder, loads its string into the image view with a grey
 * placeholder, and reports taps with the item's position. Unlike the list adapters it has no
 * load-more row, so the item count is the list size.
 */
package app.home.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.ViewExtensionsKt;
import app.ui.photo.PhotoViewHolder;

import com.welrelix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Adapter for the grid of photos or videos; a media type of 1 shows a play icon on each item.
 */
public final class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final List<String> listItems;
	public final int mediaType;
	public final Function2<View, Integer, Unit> itemClickListener;

	@SuppressWarnings("unchecked")
	public PhotoGridAdapter(List<String> listItems, int mediaType,
			Function2<? super View, ? super Integer, Unit> itemClickListener) {
		super();
		this.listItems = listItems;
		this.mediaType = mediaType;
		this.itemClickListener = (Function2<View, Integer, Unit>) itemClickListener;
	}

	@Override
	public int getItemCount() {
		return listItems.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast relies on onCreateViewHolder, which only creates PhotoViewHolder instances.
		PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
		View itemView = photoHolder.itemView;
		AppCompatImageView imgNurseryDetail = itemView.findViewById(R.id.imgNurseryDetail);
		ViewExtensionsKt.loadImage(imgNurseryDetail, listItems.get(photoHolder.getAdapterPosition()), R.drawable.place_holder_grey, R.drawable.place_holder_grey);
		AppCompatImageView imgPlay = itemView.findViewById(R.id.imgPlay);
		imgPlay.setVisibility(mediaType != 1 ? View.GONE : View.VISIBLE);

		// The position is read when the tap happens, so it is current even if items moved after
		// binding.
		itemView.setOnClickListener(view -> itemClickListener.invoke(view, photoHolder.getAdapterPosition()));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_photo_video_grid,
				parent, false);
		return new PhotoViewHolder(itemView);
	}
}
