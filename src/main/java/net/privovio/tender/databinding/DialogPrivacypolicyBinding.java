/*
 * Gives typed access to the dialog_privacypolicy layout: a close button, title and content texts,
 * an icon and the lyt_action container under a LinearLayout root. Every way to get an instance
 * passes through bind, which demands all five views before calling the private constructor.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.privovio.tender.R;

public final class DialogPrivacypolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btClose;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout lytAction;

  @NonNull
  public final TextView title;

  private DialogPrivacypolicyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btClose, @NonNull TextView content, @NonNull ImageView icon,
      @NonNull LinearLayout lytAction, @NonNull TextView title) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.content = content;
    this.icon = icon;
    this.lytAction = lytAction;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacypolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacypolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the view is added by addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacypolicy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacypolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // title is checked last, so a layout missing both content and title reports content. id always
    // holds the ID of the lookup that failed.
    missingId: {
      id = R.id.bt_close;
      AppCompatButton btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lyt_action;
      LinearLayout lytAction = ViewBindings.findChildViewById(rootView, id);
      if (lytAction == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogPrivacypolicyBinding((LinearLayout) rootView, btClose, content, icon,
          lytAction, title);
    }
    // The resource name of the missing ID goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
