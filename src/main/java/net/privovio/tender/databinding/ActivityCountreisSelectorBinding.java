/*
 * Gives typed access to the views of the activity_countreis_selector layout. Either inflate method
 * builds the view tree and hands its root to bind. bind looks up each required child by id and
 * builds the binding only when all of them are present, so callers read the fields instead of
 * calling findViewById.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import net.privovio.tender.R;

/**
 * The views of R.layout.activity_countreis_selector that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityCountreisSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btSave;

  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityCountreisSelectorBinding(@NonNull LinearLayout rootView, @NonNull Button btClose,
      @NonNull Button btSave, @NonNull AVLoadingIndicatorView loading,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.btSave = btSave;
    this.loading = loading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountreisSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountreisSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true inflate would return parent instead of
    // the layout's own root, and bind needs that root. Passing parent still lets the root's layout
    // attributes be read against it.
    View root = inflater.inflate(R.layout.activity_countreis_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountreisSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the first id not found, and the
    // code after the block reports that one. For example, if bt_close is found but bt_save is not,
    // bt_save is named and loading and recyclerView are never searched.
    missingId: {
      id = R.id.bt_close;
      Button btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.loading;
      AVLoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, and it only runs
      // once all four children were found.
      return new ActivityCountreisSelectorBinding((LinearLayout) rootView, btClose, btSave, loading,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
