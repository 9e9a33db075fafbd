/*
 * Drives an autocomplete popup over a fixed list of companies. Each query filters that list by
 * case-insensitive substring match on the name and pushes the result into the inner Adapter. The
 * Adapter shows one not-found row when nothing matches, and tapping a real row hands that company
 * to dispatchClick.
 */
package net.privovio.tender.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.autocomplete.RecyclerViewPresenter;

import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.R;
import net.privovio.tender.model.model_company;

public class UserPresenter extends RecyclerViewPresenter<model_company> {

    /**
     * Kept by reference, so changes the caller makes to this list show up in later queries.
     */
    List<model_company> users;
    protected Adapter adapter;

    public UserPresenter(Context context, List<model_company> users) {
        super(context);
        this.users = users;
    }

    @Override
    protected PopupDimensions getPopupDimensions() {
        PopupDimensions dims = new PopupDimensions();
        // Width is a fixed 600 pixels.
        dims.width = 600;
        dims.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return dims;
    }

    @Override
    protected RecyclerView.Adapter instantiateAdapter() {
        // onQuery writes to this field, so it needs instantiateAdapter to have run first.
        adapter = new Adapter();
        return adapter;
    }

    @Override
    protected void onQuery(@Nullable CharSequence query) {
        List<model_company> temp = this.users;
        // A null or empty query shows the whole list.
        if (TextUtils.isEmpty(query)) {
            adapter.setData(temp);
        } else {
            // Both sides are lowercased, so the query "co" matches the name "Acme Corp".
            String filter = query.toString().toLowerCase();
            final List<model_company> list = new ArrayList<>();
            for (model_company candidate : temp) {
                if (candidate.name.toLowerCase().contains(filter)) {
                    list.add(candidate);
                }
            }
            adapter.setData(list);
        }

        adapter.notifyDataSetChanged();
    }


    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        @Override
        public int getItemCount() {
            // When there is no data it still reports one row, which holds the not-found message.
            return isEmpty() ? 1 : data.size();
        }

        private List<model_company> data;

        public void setData(List<model_company> data) {
            this.data = data;
        }

        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_autocompelete, parent, false));
        }

        private boolean isEmpty() {
            return data == null || data.isEmpty();
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            if (isEmpty()) {
                holder.fullname.setText("برگزار کننده ای یافت نشد");
                // A recycled holder may carry a company's listener, so the placeholder clears it
                // and is not clickable.
                holder.root.setOnClickListener(null);
            } else {
                final model_company user = data.get(position);
                holder.fullname.setText(user.name);
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured company, not the position, is passed on, so a later filter
                        // cannot change which company is chosen.
                        dispatchClick(user);
                    }
                });
            }
        }

        public class Holder extends RecyclerView.ViewHolder {
            private View root;
            private TextView fullname;


            public Holder(View itemView) {
                super(itemView);
                root = itemView;
                fullname = itemView.findViewById(R.id.username);
            }
        }
    }

}
