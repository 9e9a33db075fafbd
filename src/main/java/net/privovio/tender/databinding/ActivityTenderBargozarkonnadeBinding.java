/*
 * Connects the activity_tender_bargozarkonnade layout, whose root is a CoordinatorLayout, to six
 * typed view fields. inflate builds the tree and hands the root to bind. bind looks up every child
 * by id and only then calls the private constructor, so callers can read each field without null
 * checks.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.balysv.materialripple.MaterialRippleLayout;
import com.wang.avi.AVLoadingIndicatorView;

import net.privovio.tender.R;
import net.steamcrafted.materialiconlib.MaterialIconView;

public final class ActivityTenderBargozarkonnadeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialIconView btnmohlat;

  /**
   * btnmohlatPnl and btnmohlat are located independently by their own ids. bind checks only that
   * each id exists under the root, not how the two views are nested.
   */
  @NonNull
  public final MaterialRippleLayout btnmohlatPnl;

  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText txt;

  private ActivityTenderBargozarkonnadeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialIconView btnmohlat, @NonNull MaterialRippleLayout btnmohlatPnl,
      @NonNull AVLoadingIndicatorView loading, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull EditText txt) {
    this.rootView = rootView;
    this.btnmohlat = btnmohlat;
    this.btnmohlatPnl = btnmohlatPnl;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.txt = txt;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTenderBargozarkonnadeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenderBargozarkonnadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching waits for the addView below.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_tender_bargozarkonnade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTenderBargozarkonnadeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Every break leaves id naming the first child not found, and the lines after the block turn
    // it into the exception message.
    missingId:
    {
      id = R.id.btnmohlat;
      MaterialIconView btnmohlat = ViewBindings.findChildViewById(rootView, id);
      if (btnmohlat == null) {
        break missingId;
      }

      id = R.id.btnmohlat_pnl;
      MaterialRippleLayout btnmohlatPnl = ViewBindings.findChildViewById(rootView, id);
      if (btnmohlatPnl == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt;
      EditText txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the layout root to be a
      // CoordinatorLayout.
      return new ActivityTenderBargozarkonnadeBinding((CoordinatorLayout) rootView, btnmohlat,
          btnmohlatPnl, loading, recyclerView, toolbar, txt);
    }
    // getResourceName yields the full package:type/entry name. For example, for a missing txt the
    // message names the txt id entry rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
