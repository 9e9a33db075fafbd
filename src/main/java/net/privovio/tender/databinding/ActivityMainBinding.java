/*
 * Binds the activity_main layout, keeping the LinearLayout root with eight views found by id: five
 * text views, two nested LinearLayouts and a RecyclerView. inflate builds the tree and passes its
 * root to bind. bind creates the binding only after every lookup succeeded, and otherwise throws
 * NullPointerException with the first missing id. The fields are final, so a binding always refers
 * to the views of the single tree it was built from.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.privovio.tender.R;

/**
 * The views of R.layout.activity_main that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView counttender;

  @NonNull
  public final TextView date;

  /**
   * freecontent and usercontent are typed as LinearLayout, so callers can change their visibility
   * or children without a cast.
   */
  @NonNull
  public final LinearLayout freecontent;

  @NonNull
  public final TextView freecountpack;

  @NonNull
  public final TextView packagecount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout usercontent;

  @NonNull
  public final TextView username;

  /**
   * Private; bind is the only caller and passes only views it has checked.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView counttender,
      @NonNull TextView date, @NonNull LinearLayout freecontent, @NonNull TextView freecountpack,
      @NonNull TextView packagecount, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout usercontent, @NonNull TextView username) {
    this.rootView = rootView;
    this.counttender = counttender;
    this.date = date;
    this.freecontent = freecontent;
    this.freecountpack = freecountpack;
    this.packagecount = packagecount;
    this.recyclerView = recyclerView;
    this.usercontent = usercontent;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than parent, and parent is
    // used only to resolve the root's layout attributes.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // The caller's attachToParent is honoured here instead, and when it is true, parent must be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so after a break id names the view that was missing. For
    // example, if counttender and date are found and freecontent is absent, the exception names
    // freecontent and the later five ids are not searched.
    missingId: {
      id = R.id.counttender;
      TextView counttender = ViewBindings.findChildViewById(rootView, id);
      if (counttender == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.freecontent;
      LinearLayout freecontent = ViewBindings.findChildViewById(rootView, id);
      if (freecontent == null) {
        break missingId;
      }

      id = R.id.freecountpack;
      TextView freecountpack = ViewBindings.findChildViewById(rootView, id);
      if (freecountpack == null) {
        break missingId;
      }

      id = R.id.packagecount;
      TextView packagecount = ViewBindings.findChildViewById(rootView, id);
      if (packagecount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.usercontent;
      LinearLayout usercontent = ViewBindings.findChildViewById(rootView, id);
      if (usercontent == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout and throws ClassCastException otherwise; it
      // is reached only when all eight lookups succeeded.
      return new ActivityMainBinding((LinearLayout) rootView, counttender, date, freecontent,
          freecountpack, packagecount, recyclerView, usercontent, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
