/*
 * Connects the activity_tender_country layout, rooted in a FrameLayout, to five typed view fields,
 * two of which are floating action buttons. inflate turns the layout into views and delegates to
 * bind. bind checks each required child in a fixed order and builds the instance only when all are
 * present; otherwise it throws before any binding exists.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import net.privovio.tender.R;

public final class ActivityTenderCountryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addcountry;

  @NonNull
  public final FloatingActionButton btnmohlat;

  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTenderCountryBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addcountry, @NonNull FloatingActionButton btnmohlat,
      @NonNull AVLoadingIndicatorView loading, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addcountry = addcountry;
    this.btnmohlat = btnmohlat;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTenderCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenderCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. addView below does the attaching,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tender_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTenderCountryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id is overwritten before each lookup, so when a break happens it holds exactly the id that
    // was not found.
    missingId:
    {
      id = R.id.addcountry;
      FloatingActionButton addcountry = ViewBindings.findChildViewById(rootView, id);
      if (addcountry == null) {
        break missingId;
      }

      id = R.id.btnmohlat;
      FloatingActionButton btnmohlat = ViewBindings.findChildViewById(rootView, id);
      if (btnmohlat == null) {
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

      // The cast assumes a FrameLayout root; any other root class throws ClassCastException.
      return new ActivityTenderCountryBinding((FrameLayout) rootView, addcountry, btnmohlat,
          loading, recyclerView, toolbar);
    }
    // Example: if addcountry is missing, the very first lookup breaks. The message names
    // addcountry, and no later child is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
