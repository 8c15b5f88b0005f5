package app.ui.photo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one photo or video cell; the adapter finds the cell's views on itemView.
 */
public final class PhotoViewHolder extends RecyclerView.ViewHolder {

    public PhotoViewHolder(View itemView) {
        super(itemView);
    }
}
