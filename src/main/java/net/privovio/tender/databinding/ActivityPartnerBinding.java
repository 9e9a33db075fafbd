/*
 * Binds the views of the partner layout by id: inflate creates the layout and passes its root to
 * bind, which looks up each required child and builds the binding only when all of them are
 * present. The fields are final and set once in the private constructor, and getRoot gives the
 * view to show or add to a parent.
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
 * The views of R.layout.activity_partner that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityPartnerBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a layout whose root is another view type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnadd;

  @NonNull
  public final TextInputEditText mobile;

  @NonNull
  public final TextInputEditText msg;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputEditText tell;

  @NonNull
  public final TextInputEditText title;

  private ActivityPartnerBinding(@NonNull LinearLayout rootView, @NonNull Button btnadd,
      @NonNull TextInputEditText mobile, @NonNull TextInputEditText msg,
      @NonNull TextInputEditText name, @NonNull TextInputEditText tell,
      @NonNull TextInputEditText title) {
    this.rootView = rootView;
    this.btnadd = btnadd;
    this.mobile = mobile;
    this.msg = msg;
    this.name = name;
    this.tell = tell;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is attached nowhere and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters and is never attached here, because inflating
    // with attach set returns the parent instead of the new root. addView attaches by hand below,
    // so bind still receives the root.
    View root = inflater.inflate(R.layout.activity_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break out of this block leaves id naming the
    // first missing view, checked in the order btnadd, mobile, msg, name, tell, title.
    missingId: {
      id = R.id.btnadd;
      Button btnadd = ViewBindings.findChildViewById(rootView, id);
      if (btnadd == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextInputEditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.msg;
      TextInputEditText msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tell;
      TextInputEditText tell = ViewBindings.findChildViewById(rootView, id);
      if (tell == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityPartnerBinding((LinearLayout) rootView, btnadd, mobile, msg, name, tell,
          title);
    }
    // Reached only through a break; the message carries the full resource name of that id, so the
    // failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
