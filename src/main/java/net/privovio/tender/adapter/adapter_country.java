/*
 * Lists provinces and countries for picking in one of two modes, fixed when the adapter is built.
 * In the multiple mode each row's checkbox reflects whether an entry with the same id is in
 * selecteddata; a tap adds or removes it and redraws only that row, and the caller reads
 * selecteddata afterwards. In singleRow mode the checkboxes are hidden, selecteddata is never
 * changed, and a tap only hands the row's id to the listener.
 */
package net.privovio.tender.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.R;
import net.privovio.tender.model.model_country;

/**
 * Provinces and countries to pick. Several are ticked into selecteddata, or with singleRow one
 * tap reports that row's id.
 */
public class adapter_country extends RecyclerView.Adapter<adapter_country.ViewHolder> {

    private final Context ctx;
    private final List<model_country> items;
    private final boolean singleRow;
    /**
     * A copy of the list passed in, or an empty list for null, so ticking never changes the
     * caller's list until the caller reads this field back.
     */
    public List<model_country> selecteddata;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public adapter_country(Context ctx, List<model_country> items, List<model_country> selected, Boolean singleRow) {
        this.ctx = ctx;
        this.items = items;
        this.selecteddata = selected == null ? new ArrayList<model_country>() : new ArrayList<>(selected);
        this.singleRow = singleRow;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final model_country item = items.get(position);
        holder.name.setText(item.name);
        // The checkbox is hidden in single mode, but setChecked below still runs against the
        // starting selection.
        holder.check.setVisibility(singleRow ? View.GONE : View.VISIBLE);
        holder.check.setChecked(indexOf(item) >= 0);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (singleRow) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(item.id);
                    }
                    return;
                }
                // Matching is by id, not by object identity, so an entry picked earlier from
                // another list still shows as ticked and can be unticked.
                int index = indexOf(item);
                if (index >= 0) {
                    selecteddata.remove(index);
                } else {
                    selecteddata.add(item);
                }
                // Uses the holder's current position, not the one captured at bind time, so the
                // redraw hits the tapped row even after rows have shifted.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    /**
     * A linear scan that returns the index of the first selected entry with the same id, or -1
     * when there is none; it runs once per bound row and once per tap.
     */
    private int indexOf(model_country item) {
        for (int i = 0; i < selecteddata.size(); i++) {
            if (selecteddata.get(i).id == item.id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View lyt_parent;
        public CheckBox check;
        public TextView name;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            check = v.findViewById(R.id.check);
            name = v.findViewById(R.id.name);
        }
    }
}
