package com.otaliastudios.autocomplete;

import android.text.Editable;

/** Stand-in for the autocomplete library's callback (served by no registry here). */
public interface AutocompleteCallback<T> {
    /** Returns true when the click was handled, which closes the popup. */
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}
