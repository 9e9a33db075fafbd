package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the autocomplete library's RecyclerViewPresenter (served by no registry here): the
 * popup's content is a list over the adapter the subclass makes; the subclass filters it in
 * onQuery and reports a chosen row with dispatchClick.
 */
public abstract class RecyclerViewPresenter<T> {
    private final Context context;
    private RecyclerView list;
    Autocomplete autocomplete;

    public RecyclerViewPresenter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    protected final void dispatchClick(T item) {
        if (autocomplete != null) {
            autocomplete.clicked(item);
        }
    }

    protected PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    protected abstract RecyclerView.Adapter instantiateAdapter();

    protected abstract void onQuery(CharSequence query);

    /**
     * Builds the list once; unlike the library's presenter, no onViewShown or onViewHidden hooks
     * are ever called.
     */
    View getView() {
        if (list == null) {
            list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(instantiateAdapter());
        }
        return list;
    }

    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
