/*
 * Fills the grid of tiles, one per model_item_main, with its icon and title. A tap anywhere on a
 * tile goes to a single optional listener, together with the tapped item and its position.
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
import net.privovio.tender.model.model_item_main;
import net.steamcrafted.materialiconlib.MaterialIconView;

/**
 * Grid tiles of the home screen and the panels: an icon and a title each.
 */
public class main_adapter extends RecyclerView.Adapter<main_adapter.ViewHolder> {

    private final Context ctx;
    /**
     * Kept by reference, so the caller's later edits show only after it notifies the adapter.
     */
    private final List<model_item_main> items;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The tapped item itself is handed over, so a receiver can act on its fields without looking
     * up the position again.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, model_item_main obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public main_adapter(Context ctx, List<model_item_main> items) {
        this.ctx = ctx;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_main, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final model_item_main item = items.get(position);
        holder.title.setText(item.title);
        // item.img is passed straight to the icon view, so it has to be a value
        // MaterialIconView.setIcon accepts.
        holder.img.setIcon(item.img);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing. position is the bound one and stays
                // correct only while the list is not changed without a rebind.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View lyt_parent;
        public MaterialIconView img;
        public TextView title;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            img = v.findViewById(R.id.img);
            title = v.findViewById(R.id.title);
        }
    }
}
