/*
 * Holds typed references to the views of the password-change layout: a button and the current, new
 * and repeated password fields. inflate builds the layout and passes its root to bind. bind checks
 * each id in turn and returns a complete binding, or throws naming the first id it cannot find.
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
 * The views of R.layout.activity_changepass that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityChangepassBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnlogin;

  @NonNull
  public final TextInputEditText currentpassword;

  @NonNull
  public final TextInputEditText newpassword;

  @NonNull
  public final TextInputEditText renewpassword;

  private ActivityChangepassBinding(@NonNull LinearLayout rootView, @NonNull Button btnlogin,
      @NonNull TextInputEditText currentpassword, @NonNull TextInputEditText newpassword,
      @NonNull TextInputEditText renewpassword) {
    this.rootView = rootView;
    this.btnlogin = btnlogin;
    this.currentpassword = currentpassword;
    this.newpassword = newpassword;
    this.renewpassword = renewpassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangepassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters stay unapplied until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangepassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding by hand afterwards keeps root as the layout's own
    // view, which bind needs, rather than the parent an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_changepass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangepassBinding bind(@NonNull View rootView) {
    // Records which lookup is in progress so the error after the block can report it.
    int id;
    // A break skips to the throw; a successful run returns from inside, so the throw runs only
    // when a view is missing.
    missingId: {
      id = R.id.btnlogin;
      Button btnlogin = ViewBindings.findChildViewById(rootView, id);
      if (btnlogin == null) {
        break missingId;
      }

      id = R.id.currentpassword;
      TextInputEditText currentpassword = ViewBindings.findChildViewById(rootView, id);
      if (currentpassword == null) {
        break missingId;
      }

      id = R.id.newpassword;
      TextInputEditText newpassword = ViewBindings.findChildViewById(rootView, id);
      if (newpassword == null) {
        break missingId;
      }

      id = R.id.renewpassword;
      TextInputEditText renewpassword = ViewBindings.findChildViewById(rootView, id);
      if (renewpassword == null) {
        break missingId;
      }

      // Built only once all four views are found, in constructor order.
      return new ActivityChangepassBinding((LinearLayout) rootView, btnlogin, currentpassword,
          newpassword, renewpassword);
    }
    // The resource name has the form package:id/name and is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
