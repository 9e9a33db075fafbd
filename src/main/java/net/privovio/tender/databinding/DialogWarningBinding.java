/*
 * Gives typed access to the dialog_warning layout: a close button, title and content texts, an
 * icon and the lyt_action container, rooted in a LinearLayout. bind requires the same five IDs in
 * the same order as DialogPrivacypolicyBinding and throws on the first one absent, so a
 * constructed binding has no null fields.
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

public final class DialogWarningBinding implements ViewBinding {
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

  /**
   * Called only from bind, once every view is found.
   */
  private DialogWarningBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btClose,
      @NonNull TextView content, @NonNull ImageView icon, @NonNull LinearLayout lytAction,
      @NonNull TextView title) {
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
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches getRoot() and supplies its layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. Attaching is done by addView, which throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: a layout where icon and title are both missing breaks at icon, leaving id =
    // R.id.icon, and title is never looked up.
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

      return new DialogWarningBinding((LinearLayout) rootView, btClose, content, icon, lytAction,
          title);
    }
    // The name from getResourceName makes the message point at the missing view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
