/*
 * Shows a fixed side menu as a RecyclerView list of buttons, one per entry in two parallel
 * resource arrays. The names array sets the row count and each label, and the icons array is read
 * at the same index. Every row is inflated from one layout, and binding writes the text, icon and
 * click listener onto the same button. A tap reports the row's adapter position to the callback
 * the caller supplies.
 */
package app.home.list.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.welrelix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SlidingMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped row's adapter position; the Unit it returns is ignored.
     */
    public final Function1<? super Integer, Unit> onItemClick;

    /**
     * Its length alone sets getItemCount, so the icon array needs at least as many entries or
     * getDrawable fails for the extra rows.
     */
    public final String[] menuItemNames;

    public final TypedArray menuItemIcons;

    public SlidingMenuAdapter(Context context, Function1<? super Integer, Unit> onItemClick) {
        this.onItemClick = onItemClick;
        menuItemNames = context.getResources().getStringArray(R.array.slidingMenuItemNames);
        menuItemIcons = context.getResources().obtainTypedArray(R.array.slidingMenuItemIcons);
    }

    @Override
    public int getItemCount() {
        return menuItemNames.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MenuViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_sliding_menu, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        View itemView = viewHolder.itemView;
        ((MaterialButton) itemView.findViewById(R.id.btnSlidingMenu)).setText(menuItemNames[viewHolder.getAdapterPosition()]);
        ((MaterialButton) itemView.findViewById(R.id.btnSlidingMenu)).setIcon(menuItemIcons.getDrawable(position));

        ((MaterialButton) itemView.findViewById(R.id.btnSlidingMenu)).setOnClickListener(view ->
                onItemClick.invoke(viewHolder.getAdapterPosition())
        );
    }

    public final class MenuViewHolder extends RecyclerView.ViewHolder {
        public MenuViewHolder(View itemView) {
            super(itemView);
        }
    }
}
