/*
 * Shows news in pages, with a progress row at the end while the next page loads. When the adapter
 * is attached to a RecyclerView with a LinearLayoutManager, a scroll listener asks
 * onLoadMoreListener for the next page once the last row is visible and the row count is a whole
 * multiple of item_per_display. The caller then adds the progress row with setLoading and later
 * passes the new page to insertData, which removes it. loading blocks further requests until
 * setLoaded clears it. Tapping a row switches its text between the summary and the full text.
 */
package net.privovio.tender.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.privovio.tender.R;
import net.privovio.tender.model.model_news;
import net.privovio.tender.model.model_tender;
import net.privovio.tender.utils.Tools;

/**
 * News rows with scroll-driven paging. A row shows its summary; tapping it shows the full text.
 */
public class adapter_news extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType from each model's progress flag; onCreateViewHolder treats any
     * value but VIEW_ITEM as a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;

    private List<model_news> items;
    /**
     * The page size. It has to be non-zero, because the scroll check takes the row count modulo it
     * and divides by it.
     */
    private int item_per_display;
    private Context ctx;
    /**
     * Set when a page is requested and by setLoading, and cleared only by setLoaded, which
     * insertData also calls.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener = null;
    private OnItemClickListener mOnItemClickListener;

    /**
     * No tender goes with a news row, so obj is null.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, model_tender obj, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public adapter_news(Context ctx, int item_per_display, List<model_news> items) {
        this.ctx = ctx;
        this.item_per_display = item_per_display;
        this.items = items;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_news, parent, false));
        }
        return new ProgressViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder view = (ViewHolder) holder;
            final model_news item = items.get(position);
            view.title.setText(item.title);
            view.date.setText(item.date.replace('-', '/'));
            view.desc.setText(item.desc_exp);
            // No image load is started for an empty URL.
            if (!item.imageurl.isEmpty()) {
                Tools.displayImageOriginal(ctx, view.image, item.imageurl);
            }
            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle compares the shown text with desc_exp: if they match, desc_full
                    // is shown, otherwise desc_exp, so taps alternate between the two. If both
                    // texts are equal, nothing visibly changes.
                    view.desc.setText(view.desc.getText().toString().equals(item.desc_exp) ? item.desc_full : item.desc_exp);
                    if (mOnItemClickListener != null) {
                        // Always passes null as the tender, together with the position this row
                        // had when it was bound.
                        mOnItemClickListener.onItemClick(v, null, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).progress ? VIEW_PROGRESS : VIEW_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Each attach adds another scroll listener; none is ever removed here.
        lastItemViewDetector(recyclerView);
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * setLoaded runs first, so positionStart counts only real rows. For example, 10 news plus a
     * progress row are 11 rows; after setLoaded 10 remain, and a new page of 10 is inserted at
     * positions 10 to 19.
     */
    public void insertData(List<model_news> items) {
        setLoaded();
        int positionStart = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, items.size());
    }

    /**
     * Removes progress rows from the list and tells the RecyclerView about each removal, then
     * leaves loading false.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i).progress) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * On an empty list nothing is added and loading stays as it was, so a spinner never appears
     * before the first page has rows.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            this.items.add(new model_news(true));
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // only full pages can have a next one
                    if (getItemCount() % item_per_display != 0)
                        return;
                    // For example, with item_per_display 10 and 20 rows, 20 % 10 is 0, so the
                    // check goes on; when the last visible position is 19, onLoadMore(2) is
                    // called. A short last page such as 25 rows stops further requests, and the
                    // progress row makes the count 21, which also halts the check while a page
                    // loads.
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                        // The page number passed is the count of full pages already shown, here
                        // getItemCount() / item_per_display. loading is set after the call
                        // returns.
                        onLoadMoreListener.onLoadMore(getItemCount() / item_per_display);
                        loading = true;
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View lyt_parent;
        public TextView title, date, desc;
        public ImageView image;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            title = v.findViewById(R.id.title);
            date = v.findViewById(R.id.date);
            desc = v.findViewById(R.id.desc);
            image = v.findViewById(R.id.image);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progress_bar;

        public ProgressViewHolder(View v) {
            super(v);
            progress_bar = v.findViewById(R.id.progress_bar);
        }
    }
}
