/*
 * Binds the activity_link layout: four text inputs and one button are found by id below a
 * LinearLayout root and kept in final fields. Both inflate methods end in bind. bind either
 * returns a binding with every field set or throws NullPointerException naming the first missing
 * id.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import net.privovio.tender.R;

/**
 * The views of R.layout.activity_link that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnadd;

  @NonNull
  public final TextInputEditText msg;

  @NonNull
  public final TextInputEditText mylink;

  @NonNull
  public final TextInputEditText tell;

  @NonNull
  public final TextInputEditText yourlink;

  /**
   * Takes the views bind already found, and since it is private, no other code can build a binding
   * with null fields.
   */
  private ActivityLinkBinding(@NonNull LinearLayout rootView, @NonNull Button btnadd,
      @NonNull TextInputEditText msg, @NonNull TextInputEditText mylink,
      @NonNull TextInputEditText tell, @NonNull TextInputEditText yourlink) {
    this.rootView = rootView;
    this.btnadd = btnadd;
    this.msg = msg;
    this.mylink = mylink;
    this.tell = tell;
    this.yourlink = yourlink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, which leaves the root for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes can be applied. Attaching is left to
    // the check below, because inflate with attachToRoot true would return parent instead of the
    // root.
    View root = inflater.inflate(R.layout.activity_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to one shared error path. id tracks the view
    // being searched, so with msg present and mylink absent the error names mylink.
    missingId: {
      id = R.id.btnadd;
      Button btnadd = ViewBindings.findChildViewById(rootView, id);
      if (btnadd == null) {
        break missingId;
      }

      id = R.id.msg;
      TextInputEditText msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.mylink;
      TextInputEditText mylink = ViewBindings.findChildViewById(rootView, id);
      if (mylink == null) {
        break missingId;
      }

      id = R.id.tell;
      TextInputEditText tell = ViewBindings.findChildViewById(rootView, id);
      if (tell == null) {
        break missingId;
      }

      id = R.id.yourlink;
      TextInputEditText yourlink = ViewBindings.findChildViewById(rootView, id);
      if (yourlink == null) {
        break missingId;
      }

      return new ActivityLinkBinding((LinearLayout) rootView, btnadd, msg, mylink, tell, yourlink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
