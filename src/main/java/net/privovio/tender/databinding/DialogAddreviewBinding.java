/*
 * Gives typed access to the dialog_addreview layout: cancel and submit buttons, a file selection
 * button, the post text field and the file text field, all under a LinearLayout root. Both inflate
 * methods funnel into bind, which finds the five views in order and builds the binding only when
 * none is missing.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import net.privovio.tender.R;

public final class DialogAddreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btCancel;

  @NonNull
  public final AppCompatButton btSubmit;

  @NonNull
  public final Button btnselectfile;

  @NonNull
  public final EditText etPost;

  @NonNull
  public final TextInputEditText file;

  /**
   * Private, so a binding only exists after bind has verified every view.
   */
  private DialogAddreviewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btCancel,
      @NonNull AppCompatButton btSubmit, @NonNull Button btnselectfile, @NonNull EditText etPost,
      @NonNull TextInputEditText file) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSubmit = btSubmit;
    this.btnselectfile = btnselectfile;
    this.etPost = etPost;
    this.file = file;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params, so the caller is responsible for
    // attaching getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, and parent only supplies layout params.
    // Attaching happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_addreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it names the failing view. Example: if
    // only et_post is missing, the three button checks pass and id ends as R.id.et_post.
    missingId: {
      id = R.id.bt_cancel;
      AppCompatButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      AppCompatButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.btnselectfile;
      Button btnselectfile = ViewBindings.findChildViewById(rootView, id);
      if (btnselectfile == null) {
        break missingId;
      }

      id = R.id.et_post;
      EditText etPost = ViewBindings.findChildViewById(rootView, id);
      if (etPost == null) {
        break missingId;
      }

      id = R.id.file;
      TextInputEditText file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new DialogAddreviewBinding((LinearLayout) rootView, btCancel, btSubmit, btnselectfile,
          etPost, file);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
