/*
 * Lists strings one per row. A tap on a row's text reports the row's current position to the
 * listener, then removes that string from the shared list and animates the row away, so each entry
 * can be picked only once.
 */
package net.privovio.tender.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.privovio.tender.R;

/**
 * One text per row. Tapping a row reports it and takes it off the list.
 */
public class adapter_singlerow extends RecyclerView.Adapter<adapter_singlerow.ViewHolder> {

    private final Context ctx;
    /**
     * The caller's own list, so every tap also removes the entry from the caller's copy.
     */
    private final List<String> items;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public adapter_singlerow(Context ctx, List<String> items) {
        this.ctx = ctx;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_singlerow, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.title.setText(items.get(position));
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time rather than taken from bind time, since removals shift rows
                // without rebinding them. For example, with A, B, C, tapping A moves B, which was
                // bound at 1, to 0.
                int position = holder.getAdapterPosition();
                // The listener runs before the removal, so at that moment the caller's list still
                // holds the tapped string at position.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
                items.remove(position);
                notifyItemRemoved(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
        }
    }
}
