/*
 * Shows model_namayeshgah entries in a paged RecyclerView, with a spinner row at the end while the
 * next page loads. A scroll listener calls onLoadMore with the number of full pages already shown
 * once the last row becomes visible, no request is pending and the item count is an exact multiple
 * of the page size. The caller can add a spinner row with setLoading and then hands the new page
 * to insertData, which strips spinner rows, clears the loading flag and appends the items. The
 * loading flag is shared between these methods and is what keeps a second request from starting.
 * Reset empties the list for a fresh start.
 */
package net.privovio.tender.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.R;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.database.DbHandler;
import net.privovio.tender.database.Db_Fav;
import net.privovio.tender.model.model_namayeshgah;
import net.privovio.tender.model.model_user;

public class adapter_namayeshgah extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private adapter_namayeshgah adapterNamayeshgah;
    private Context ctx;
    /**
     * The caller's list object itself; Reset, insertData, setLoading and setLoaded all change it
     * in place.
     */
    private List<model_namayeshgah> items = new ArrayList<>();

    /**
     * Set by a page request or by setLoading and cleared by setLoaded; while it is true the scroll
     * listener does not request another page.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;

    /**
     * Page size. A list whose length is not a multiple of it is treated as fully loaded, and it
     * must not be 0 because the scroll listener takes a remainder by it.
     */
    private int item_per_display = 0;
    private SharedPref sharedPref;
    private model_user currenUser;
    private Db_Fav db_fav;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, model_namayeshgah obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public adapter_namayeshgah(Context context, int item_per_display, List<model_namayeshgah> Namayeshgah) {
        this.items = Namayeshgah;
        this.item_per_display = item_per_display;
        ctx = context;
        sharedPref = new SharedPref(ctx);
        currenUser = sharedPref.GetUserdata();
        db_fav = new Db_Fav(new DbHandler(ctx));
        adapterNamayeshgah = this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Rows flagged progress get the spinner layout, and onBindViewHolder fills nothing for
        // them.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_namayeshgah, parent, false);
            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder_parent, final int position) {
        if (holder_parent instanceof ViewHolder) {

            final ViewHolder holder = (ViewHolder) holder_parent;
            final model_namayeshgah item = items.get(position);


            holder.bargozarkonnade.setText(item.name);
            holder.country.setText(item.location);
            // Dashes in the date become slashes, so a-b-c is shown as a/b/c.
            holder.date.setText(item.date.replace('-','/'));
            holder.desc.setText(item.desc);
            holder.contact.setText(item.tell);
            holder.title.setText(item.title);

            // Alternate row background colours
            if (position % 2 == 0) {
                holder.lyt_parent.setCardBackgroundColor(ctx.getResources().getColor(R.color.mdtp_white));
            } else {
                holder.lyt_parent.setCardBackgroundColor(ctx.getResources().getColor(R.color.grey_100));
            }


        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Progress rows return VIEW_PROGRESS and all others return VIEW_ITEM.
        return items.get(position).progress ? VIEW_PROGRESS : VIEW_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        lastItemViewDetector(recyclerView);
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void Reset() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void insertData(List<model_namayeshgah> items) {

        // Spinner rows are removed first so the new items follow the real data, and positionStart
        // is read only after that. For example, with 10 items plus a spinner, the spinner goes and
        // the next 10 are inserted from position 10.
        setLoaded();
        final int positionStart = getItemCount();
        final int itemCount = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void setLoaded() {
        loading = false;
        // Each spinner row is removed and its removal is notified at the index it occupied.
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i).progress) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // With a page size of 10, a count of 25 means the last page came back short,
                    // so no further page is requested.
                    if (getItemCount() % item_per_display != 0)//load more false
                        return;

                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                        // With 20 items and a page size of 10, current_page is 2, the number of
                        // full pages already loaded.
                        int current_page = getItemCount() / item_per_display;
                        // Nothing is requested while less than a full first page is loaded.
                        if (getItemCount() >= item_per_display) {
                            onLoadMoreListener.onLoadMore(current_page);
                            loading = true;
                        }
                    }


                }
            });
        }
    }

    /**
     * Appends a spinner marker row and blocks further requests. It does nothing on an empty list,
     * so the first page gets no spinner row.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            this.items.add(new model_namayeshgah(true));
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CardView lyt_parent;
        public TextView  title  ,bargozarkonnade,desc,date,contact,country;


        public ViewHolder(View v) {
            super(v);
            date=v.findViewById(R.id.date);
            desc=v.findViewById(R.id.desc);
            bargozarkonnade=v.findViewById(R.id.bargozarkonnade);
            contact=v.findViewById(R.id.contact);
            title=v.findViewById(R.id.title);
            country=v.findViewById(R.id.country);
            lyt_parent = v.findViewById(R.id.lyt_parent);

        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progress_bar;

        public ProgressViewHolder(View v) {
            super(v);
            progress_bar = v.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Receives the number of full pages already loaded, as computed in the scroll listener.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }
}
