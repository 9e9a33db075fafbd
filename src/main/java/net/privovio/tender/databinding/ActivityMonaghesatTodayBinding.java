/*
 * Binds the activity_monaghesat_today layout, whose root is a CoordinatorLayout, to a floating
 * action button, a loading indicator and a RecyclerView found by id. The inflate methods build the
 * tree and call bind. bind constructs the binding only after all three lookups return a view, and
 * throws otherwise.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import net.privovio.tender.R;

/**
 * The views of R.layout.activity_monaghesat_today that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityMonaghesatTodayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton add;

  /**
   * loading is the com.wang.avi AVLoadingIndicatorView, typed as that class so no cast is needed
   * to use it.
   */
  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMonaghesatTodayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton add, @NonNull AVLoadingIndicatorView loading,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.add = add;
    this.loading = loading;
    this.recyclerView = recyclerView;
  }

  /**
   * Declared as CoordinatorLayout, narrower than the View that ViewBinding promises, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonaghesatTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonaghesatTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the root, not parent. Attaching, when asked, happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_monaghesat_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonaghesatTodayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so the exception below names the first of add, loading and
    // recyclerView that was not found.
    missingId: {
      id = R.id.add;
      FloatingActionButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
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

      // A root of any type other than CoordinatorLayout throws ClassCastException at this cast.
      return new ActivityMonaghesatTodayBinding((CoordinatorLayout) rootView, add, loading,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
