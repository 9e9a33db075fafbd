/*
 * Paged RecyclerView adapter over model_asnad records. Rows whose progress flag is set render as a
 * spinner. A scroll listener calls onLoadMore once the last row is visible, and the caller is
 * expected to call setLoading to add a spinner, then insertData to drop it and append the new
 * page. A record with id 0 is drawn with its code and date fields hidden, and tapping it opens
 * login when no token is stored.
 */
package net.privovio.tender.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.privovio.tender.Activites.general.activity_login;
import net.privovio.tender.R;
import net.privovio.tender.model.model_asnad;
import net.privovio.tender.model.model_share;
import net.steamcrafted.materialiconlib.MaterialIconView;

public class adapter_asnad extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;

    private List<model_asnad> items;
    /**
     * This is the page size. Load-more stays off while there are fewer rows than this, and it also
     * divides the row count to get the page number.
     */
    private int item_per_display = 0;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, model_asnad obj, int position);
    }

    private OnLoadMoreListener onLoadMoreListener = null;

    private int lastPosition = -1;

    private boolean on_attach = true;

    /**
     * Set when load-more fires or a spinner is added, and cleared by setLoaded; while it is true,
     * further scrolling triggers nothing.
     */
    private boolean loading;

    private Context ctx;

    /**
     * The list is kept by reference; Reset, insertData and setLoading all mutate the caller's
     * list.
     */
    public adapter_asnad(Context ctx, int item_per_display, List<model_asnad> items) {
        this.items = items;
        this.item_per_display = item_per_display;
        this.ctx=ctx;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asnad, parent, false);
            vh = new adapter_asnad.ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
            vh = new adapter_asnad.ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Spinner rows use ProgressViewHolder and need no binding.
        if (holder instanceof adapter_asnad.ViewHolder) {
            final model_asnad item = items.get(position);
            adapter_asnad.ViewHolder vItem = (adapter_asnad.ViewHolder) holder;

            vItem.date.setText(item.date);

            vItem.requestid.setText(item.id +"");
            vItem.tenderid.setText(item.agid + "");
            vItem.title.setText(item.agtitle + "");
            vItem.type.setText(item.type);
            vItem.state.setText(item.state_text);
            // state_color must be a string Color.parseColor accepts, such as #RRGGBB, or binding
            // this row throws.
            vItem.card_state.setCardBackgroundColor(Color.parseColor(item.state_color));

            // An id of 0 hides the date, icon and code fields together.
            int fields = item.id == 0 ? View.GONE : View.VISIBLE;
            vItem.lbldate.setVisibility(fields);
            vItem.img.setVisibility(fields);
            vItem.lblcode.setVisibility(fields);
            vItem.lblcode1.setVisibility(fields);
            vItem.tenderid.setVisibility(fields);
            vItem.requestid.setVisibility(fields);


            vItem.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An id-0 row never reaches the item listener; it only opens login, and only
                    // when the token is empty.
                    if(item.id==0){

                        if(model_share.Token.isEmpty()){
                            ctx.startActivity(activity_login.StartActivity(ctx));
                        }
                    }
                    else
                        if (mOnItemClickListener !=null) mOnItemClickListener.onItemClick(view, item, position);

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
        // The listener is attached only if the layout manager is already set when the adapter is
        // attached; with any other manager, load-more never fires.
        lastItemViewDetector(recyclerView);
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * This also empties the list the caller passed in, since it is shared.
     */
    public void Reset(){
        items.clear();
        notifyDataSetChanged();
    }


    public void insertData(List<model_asnad> items) {
        // Spinner rows are removed first, so positionStart counts only real rows. For example, 10
        // rows plus a spinner become 10, and 5 new records go in at positions 10 to 14.
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void setLoaded() {
        loading = false;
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
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // A first page shorter than the page size is treated as the only page.
                    if (getItemCount() < item_per_display) return;
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                        // For example, 20 rows with a page size of 10 gives page 2.
                        int current_page = getItemCount() / item_per_display;
                        onLoadMoreListener.onLoadMore(current_page);
                        loading = true;
                    }
                }
            });
        }
    }

    public void setLoading() {
        // On an empty list no spinner is added and loading stays unchanged.
        if (getItemCount() != 0) {
            this.items.add(new model_asnad(true));
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are inserted or removed.
        return position;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progress_bar;

        public ProgressViewHolder(View v) {
            super(v);
            progress_bar = v.findViewById(R.id.progress_bar);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView type, date, tenderid, requestid, title, state,lblcode,lblcode1,lbldate;
        public MaterialIconView img;
        public View lyt_parent;
        public CardView card_state;

        public ViewHolder(View v) {
            super(v);
            type = v.findViewById(R.id.type);
            lblcode= v.findViewById(R.id.lblcode);
            lblcode1= v.findViewById(R.id.lblcode1);
            img= v.findViewById(R.id.img);
            date = v.findViewById(R.id.date);
            lbldate = v.findViewById(R.id.lbldate);
            tenderid = v.findViewById(R.id.tenderid);
            requestid = v.findViewById(R.id.requestid);
            title = v.findViewById(R.id.title);
            state = v.findViewById(R.id.state);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            card_state = v.findViewById(R.id.cardstate);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }
}
