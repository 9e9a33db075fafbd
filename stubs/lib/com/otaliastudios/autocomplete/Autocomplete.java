package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * Stand-in for the autocomplete library's Autocomplete (served by no registry here): while text
 * is typed into the field, a popup under it shows the presenter's list filtered by that text; a
 * row's click goes to the callback, and the popup closes when the callback handled it.
 */
public class Autocomplete {
    private final EditText source;
    private final RecyclerViewPresenter<?> presenter;
    private final AutocompleteCallback<Object> callback;
    private final PopupWindow popup;
    private boolean clicking;

    @SuppressWarnings("unchecked")
    private Autocomplete(Builder builder) {
        source = builder.source;
        presenter = builder.presenter;
        callback = (AutocompleteCallback<Object>) builder.callback;
        presenter.autocomplete = this;
        RecyclerViewPresenter.PopupDimensions dimensions = presenter.getPopupDimensions();
        popup = new PopupWindow(presenter.getView(), dimensions.width, dimensions.height);
        popup.setElevation(builder.elevation);
        popup.setBackgroundDrawable(builder.background);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onPopupVisibilityChanged(false);
            }
        });
        source.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!clicking) {
                    query(s);
                }
            }
        });
    }

    public static Builder on(EditText source) {
        return new Builder(source);
    }

    private void query(CharSequence text) {
        if (text.length() == 0) {
            popup.dismiss();
            return;
        }
        presenter.onQuery(text);
        if (!popup.isShowing()) {
            popup.showAsDropDown(source);
            if (callback != null) {
                callback.onPopupVisibilityChanged(true);
            }
        }
    }

    void clicked(Object item) {
        // What the callback writes into the field is not a new query.
        clicking = true;
        boolean handled = callback != null && callback.onPopupItemClicked(source.getText(), item);
        clicking = false;
        if (handled) {
            popup.dismiss();
        }
    }

    /**
     * This Builder has no policy option, unlike the library's; here the popup opens whenever the
     * typed text is non-empty.
     */
    public static class Builder {
        private final EditText source;
        private float elevation;
        private Drawable background;
        private RecyclerViewPresenter<?> presenter;
        private AutocompleteCallback<?> callback;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder with(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder with(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder with(RecyclerViewPresenter<?> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder with(AutocompleteCallback<?> callback) {
            this.callback = callback;
            return this;
        }

        public Autocomplete build() {
            return new Autocomplete(this);
        }
    }
}
