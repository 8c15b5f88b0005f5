package app.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

/**
 * Use for load more data with pagination
 *
 * Threshold is the number of items per page. While the threshold is larger than the list size
 * and loading is not complete, a footer row follows the items and binding it calls onLoadMore.
 * An empty list shows a single empty row.
 **/
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. Any type other than the empty and footer codes inflates the subclass item
     * layout in onCreateViewHolder.
     */
    private static final int TYPE_DATA = 1;

    private static final int TYPE_EMPTY = 3;

    private static final int TYPE_FOOTER = 4;

    /**
     * Starts at 1 and only grows through startNextPage.
     */
    public int pageNumber;

    public int threshold;

    /**
     * Set once the last page has arrived. While false, a bound footer requests another page.
     */
    public boolean loadComplete;
    /*
     * Method to call for next pagination request
     * */
    public Function0<Unit> onLoadMore;


    public List<?> listItems;

    /*
    * Constructor to notify when to call for load more...
    *
    * @param listItems    array list of custom model
    * @param onLoadMore    method to call for onLoadMore
    * @param threshold     Number of items per page set
    * @param defaultsMask  bit 2 leaves onLoadMore unset, bit 4 sets threshold to 0
    * */
    public LoadMoreAdapter(List listItems,
                           Function0<Unit> onLoadMore, int threshold, int defaultsMask) {
        super();
        this.listItems = listItems;
        // Bit 2 leaves onLoadMore null, so the footer still shows but requests nothing.
        this.onLoadMore = (defaultsMask & 2) != 0 ? null : onLoadMore;
        // A threshold of 0 never exceeds a position or the list size, so no footer ever appears.
        this.threshold = (defaultsMask & 4) != 0 ? 0 : threshold;
        this.pageNumber = 1;
    }

    /**
     * Call before requesting the next page. It re-enables footer loading and moves pageNumber on,
     * e.g. from 1 to 2.
     */
    public final void startNextPage() {
        loadComplete = false;
        pageNumber++;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        int viewType = getItemViewType(i);

        switch (viewType) {
            case TYPE_FOOTER: {
                // This runs every time the footer row is bound, so scrolling it back into view can
                // request again until loadComplete is set.
                if (!loadComplete) {
                        if (onLoadMore != null) {
                            onLoadMore.invoke();
                        }
                }
                break;
            }
            case TYPE_DATA: {
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                break;
            }
            case TYPE_EMPTY: {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
                String noRecordMessage = emptyViewHolder.itemView.getContext().getString(R.string.msgNoDataFound);
                AppCompatTextView txtEmptyMsg = emptyViewHolder.itemView.findViewById(R.id.txtEmptyMsg);
                txtEmptyMsg.setText(noRecordMessage.isEmpty()
                        ? emptyViewHolder.itemView.getContext().getString(R.string.msgNoDataFound) : noRecordMessage);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example with threshold 10: 4 items give 5 rows, the last being the footer slot. 10 or
        // more items give exactly the item count, and an empty list gives 1 row.
        return listItems.isEmpty() ? 1 : threshold > listItems.size() ? listItems.size() + 1 : listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check runs before the empty check. So an empty list with threshold above 0
        // and loading not complete shows the footer at position 0, not the empty row.
        if (!loadComplete) {
            if (threshold > position) {
                if (position == listItems.size()) {
                    return TYPE_FOOTER;
                }
            }
        }

        return listItems.isEmpty() ? TYPE_EMPTY : TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);

        switch (viewType) {
            case TYPE_EMPTY: {
                View emptyView = inflater.inflate(R.layout.empty_view_item, parent, false);
                return new EmptyViewHolder(emptyView);
            }
            case TYPE_FOOTER: {
                View footerView = inflater.inflate(R.layout.footer_loading_view, parent, false);
                return new FooterViewHolder(footerView);
            }
            default: {
                View itemView = inflater.inflate(getItemLayout(), parent, false);
                return new ItemViewHolder(itemView);
            }
        }
    }

    /**
     * Layout resource inflated for every data row.
     */
    public abstract int getItemLayout();


    public final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        public static final int VALUE = 0;
    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
