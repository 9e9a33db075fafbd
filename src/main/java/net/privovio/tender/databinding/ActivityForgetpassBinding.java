/*
 * Binds the activity_forgetpass layout to a button and a text input found by id, keeping them with
 * the LinearLayout root. The inflate methods create the tree and delegate to bind, which throws
 * instead of returning a partly filled binding.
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
 * The views of R.layout.activity_forgetpass that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityForgetpassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnlogin;

  @NonNull
  public final TextInputEditText mobile;

  private ActivityForgetpassBinding(@NonNull LinearLayout rootView, @NonNull Button btnlogin,
      @NonNull TextInputEditText mobile) {
    this.rootView = rootView;
    this.btnlogin = btnlogin;
    this.mobile = mobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetpassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects. If
    // attachToParent is true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_forgetpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetpassBinding bind(@NonNull View rootView) {
    int id;
    // If btnlogin is missing, id still holds R.id.btnlogin at the break and mobile is never looked
    // up; only the first missing view is reported.
    missingId: {
      id = R.id.btnlogin;
      Button btnlogin = ViewBindings.findChildViewById(rootView, id);
      if (btnlogin == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextInputEditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other type throws
      // ClassCastException here.
      return new ActivityForgetpassBinding((LinearLayout) rootView, btnlogin, mobile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
