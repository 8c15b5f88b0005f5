/*
 * Binds a paged sponsor list on top of LoadMoreAdapter, which receives the same list and the
 * load-more callback. Rows of view type 1 show the sponsor's description and a logo loaded by
 * Glide with a 300 ms cross-fade. They also get a background picked in turn from a resource array.
 * The row's selector button passes the clicked view and the sponsor to the caller. Type 3 is left
 * unbound here, and every other type goes to the base class binding.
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
import app.home.glide.GlideApp;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.welrelix.R;
import com.welrelix.api.model.SponsorData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class SponsorAdapter extends LoadMoreAdapter {

    public final ArrayList<SponsorData> sponsors;

    public final Function2<? super View, ? super SponsorData, Unit> onSponsorClick;

    /**
     * Background drawables from a resource array, indexed by position modulo
     * sponsorBackgroundCount.
     */
    public TypedArray sponsorBackgrounds;

    /**
     * Read once in the constructor, so binding does not query the array length again.
     */
    public final int sponsorBackgroundCount;

    public SponsorAdapter(Context context, ArrayList<SponsorData> sponsors,
            Function2<? super View, ? super SponsorData, Unit> onSponsorClick, Function0<Unit> onLoadMore) {
        // third argument is left at its default (default mask 4)
        super(sponsors, onLoadMore, 0, 4);
        this.sponsors = sponsors;
        this.onSponsorClick = onSponsorClick;
        sponsorBackgrounds = context.getResources().obtainTypedArray(R.array.sponsorBg);
        sponsorBackgroundCount = sponsorBackgrounds.length();
    }

    @Override
    public int getItemLayout() {
        return R.layout.row_sponsor_list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            View itemView = viewHolder.itemView;
            // The sponsor is read at the holder's adapter position, the same index used to pick
            // the background below.
            SponsorData sponsorData = sponsors.get(viewHolder.getAdapterPosition());

            ((AppCompatTextView) itemView.findViewById(R.id.txtSponsorName)).setText(sponsorData.getDescription());

            GlideApp.with(itemView)
                    .load(sponsorData.getLogo())
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into((AppCompatImageView) itemView.findViewById(R.id.imgSponsor));

            LinearLayout linSponsorItem = itemView.findViewById(R.id.linSponsorItem);
            // Backgrounds repeat in a cycle: with 3 entries, positions 0, 3 and 6 share index 0,
            // and position 4 gets index 1.
            int bgIndex = viewHolder.getAdapterPosition() % sponsorBackgroundCount;
            // getResourceId gives -1 when the entry is not a resource reference.
            linSponsorItem.setBackgroundResource(sponsorBackgrounds.getResourceId(bgIndex, -1));

            ((AppCompatImageButton) itemView.findViewById(R.id.imgButtonSelector)).setOnClickListener(it ->
                    onSponsorClick.invoke(it, sponsorData)
            );
        } else if (viewType != 3) {
            super.onBindViewHolder(viewHolder, position);
        }
    }
}
