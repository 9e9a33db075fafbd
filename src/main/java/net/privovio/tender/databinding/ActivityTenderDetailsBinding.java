/*
 * Connects the activity_tender_details layout, rooted in a LinearLayout, to nine typed view
 * fields. Callers get an instance from inflate, or from bind on an existing root, and then work
 * through the public fields; getRoot hands back the LinearLayout for display. bind checks all nine
 * ids before calling the private constructor, so a binding never holds a null field.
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
import net.steamcrafted.materialiconlib.MaterialIconView;

public final class ActivityTenderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialIconView back;

  @NonNull
  public final MaterialIconView like;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final Button login;

  @NonNull
  public final MaterialIconView next;

  @NonNull
  public final Button pic;

  @NonNull
  public final MaterialIconView share;

  @NonNull
  public final Button zip;

  /**
   * Private; the only caller is bind, which has already found every argument.
   */
  private ActivityTenderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialIconView back, @NonNull MaterialIconView like, @NonNull RecyclerView list,
      @NonNull AVLoadingIndicatorView loading, @NonNull Button login,
      @NonNull MaterialIconView next, @NonNull Button pic, @NonNull MaterialIconView share,
      @NonNull Button zip) {
    this.rootView = rootView;
    this.back = back;
    this.like = like;
    this.list = list;
    this.loading = loading;
    this.login = login;
    this.next = next;
    this.pic = pic;
    this.share = share;
    this.zip = zip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTenderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false gives the root the parent's layout params without adding it.
    // addView below attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tender_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTenderDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block ends either with the return or with a break that carries the missing id.
    // The code after the block runs only in the break case.
    missingId:
    {
      id = R.id.back;
      MaterialIconView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.like;
      MaterialIconView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      AVLoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialIconView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pic;
      Button pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.share;
      MaterialIconView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // zip is the last of nine lookups, so a missing zip is reported only after all the others
      // succeed.
      id = R.id.zip;
      Button zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException.
      return new ActivityTenderDetailsBinding((LinearLayout) rootView, back, like, list, loading,
          login, next, pic, share, zip);
    }
    // Example: if both like and zip are missing, only like is reported, because the search stops
    // at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
