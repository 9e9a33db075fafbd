/*
 * Shows label/value pairs as RecyclerView rows, filling a label view and a value view from each
 * model_lbl_value. Only the row at the last position reacts to taps: tapping either of its views
 * opens the trimmed value with ACTION_VIEW when URLUtil accepts it as a URL, and does nothing
 * otherwise.
 */
package net.privovio.tender.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.privovio.tender.R;
import net.privovio.tender.model.model_lbl_value;
import net.privovio.tender.utils.ItemAnimation;

public class adapter_lbl_value extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Highest position animated so far. setAnimation animates a row only when its position is
     * above this value and then moves the value up to it, so each position is animated at most
     * once while scrolling down.
     */
    private int lastPosition = -1;
    /**
     * True until the first change of scroll state. While it is true, setAnimation passes the row
     * position to ItemAnimation; after that it passes -1.
     */
    private boolean on_attach = true;
    Context  context;
    List<model_lbl_value> data;


    /**
     * Stores the given list without copying it, so later changes to that list appear after a
     * notify call.
     */
    public adapter_lbl_value(Context context, List<model_lbl_value> data){
        this.context=context;
        this.data=data;

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lbl_value, parent, false);
        return new OriginalViewHolder(vi);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {

            final model_lbl_value obj=data.get(position);
            final OriginalViewHolder view = (OriginalViewHolder) holder;

            view.lbl.setText(obj.lbl);
            view.value.setText(obj.value);

            // Only the last row may hold a link; open it in a browser when tapped
            if (position==(getItemCount()-1)){
                view.value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The value is trimmed before both the check and the parse, so leading or
                        // trailing spaces do not stop the link from opening.
                        if (URLUtil.isValidUrl(obj.value.trim())){

                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.value.trim()));
                            context.startActivity(i);
                        }
                    }
                });
                view.lbl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (URLUtil.isValidUrl(obj.value.trim())){

                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.value.trim()));
                            context.startActivity(i);
                        }
                    }
                });
            } else {
                view.value.setOnClickListener(null);
                view.lbl.setOnClickListener(null);
            }
        }
    }

    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            ItemAnimation.animate(viewToAnimate, on_attach ? position : -1, 2);
            lastPosition = position;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The listener clears on_attach on the first scroll-state change, such as the user
        // starting to drag.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                on_attach = false;
                super.onScrollStateChanged(recyclerView, scrollState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView lbl,value;


        public OriginalViewHolder(View v) {
            super(v);

            lbl = v.findViewById(R.id.lbl);
            value = v.findViewById(R.id.value);

        }
    }

}
