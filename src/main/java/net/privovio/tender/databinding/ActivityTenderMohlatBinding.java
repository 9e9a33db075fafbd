/*
 * Wraps the activity_tender_mohlat layout. Its ConstraintLayout root has no bound children, so the
 * binding keeps just the root and getRoot returns it.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.privovio.tender.R;

public final class ActivityTenderMohlatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityTenderMohlatBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTenderMohlatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenderMohlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; addView below attaches, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tender_mohlat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTenderMohlatBinding bind(@NonNull View rootView) {
    // The root is the only view checked. A null root fails here with the message rootView instead
    // of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a ConstraintLayout root.
    return new ActivityTenderMohlatBinding((ConstraintLayout) rootView);
  }
}
