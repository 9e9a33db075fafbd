/*
 * Binds each message of one request to a row: a sender label and color chosen from the admin flag,
 * the date with dashes turned into slashes, the text, and a file link shown only when a URL is
 * present. A tap on the link opens that URL in whichever app handles it. A tap elsewhere on the
 * row goes to an optional listener.
 */
package net.privovio.tender.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.privovio.tender.R;
import net.privovio.tender.model.model_asnadmsg;

/**
 * The messages of one document request: who wrote it (support or the user), name, date, text and
 * the attached file's link, which opens in the browser.
 */
public class adapter_asnaddetails extends RecyclerView.Adapter<adapter_asnaddetails.ViewHolder> {

    private final Context ctx;
    /**
     * Kept as the caller's own list, not a copy, so rows change only after the caller edits it and
     * notifies the adapter.
     */
    private final List<model_asnadmsg> items;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, adapter_asnaddetails obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public adapter_asnaddetails(Context ctx, int item_per_display, List<model_asnadmsg> items) {
        this.ctx = ctx;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_asnaddetails, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final model_asnadmsg item = items.get(position);
        // Only admin == 1 gets the support label and green; any other value, including 0, is shown
        // as the user's own message in the primary color.
        holder.sender.setText(item.admin == 1 ? "پشتیبانی" : "شما");
        holder.sender.setTextColor(ctx.getResources().getColor(item.admin == 1 ? R.color.green_400 : R.color.colorPrimary));
        holder.name.setText(item.name);
        // Every '-' in the date becomes '/', and nothing else in the text changes.
        holder.date.setText(item.date.replace('-', '/'));
        holder.msg.setText(item.msg);
        // An empty fileurl hides the link. The click handler below is still attached, but it can
        // only be reached while the link is visible.
        holder.file.setVisibility(item.fileurl.isEmpty() ? View.GONE : View.VISIBLE);
        holder.file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the parsed URL lets the system choose the app, usually a
                // browser for a web link.
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.fileurl)));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing. The adapter itself is passed, not the
                // message, so the receiver has to use position to find the item.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, adapter_asnaddetails.this, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sender, name, date, msg, file;

        public ViewHolder(View v) {
            super(v);
            sender = v.findViewById(R.id.sender);
            name = v.findViewById(R.id.name);
            date = v.findViewById(R.id.date);
            msg = v.findViewById(R.id.msg);
            file = v.findViewById(R.id.file);
        }
    }
}
