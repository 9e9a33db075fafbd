/*
 * Gives typed access to the dialog_notinstalledbazar layout: a close button, a content text, an
 * icon and the lyt_action container under a LinearLayout root. Inflation ends in bind, which
 * constructs the binding only after all four views are found, so every field is non-null.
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

public final class DialogNotinstalledbazarBinding implements ViewBinding {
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

  /**
   * Only reachable from bind, after each lookup has succeeded.
   */
  private DialogNotinstalledbazarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btClose, @NonNull TextView content, @NonNull ImageView icon,
      @NonNull LinearLayout lytAction) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.content = content;
    this.icon = icon;
    this.lytAction = lytAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotinstalledbazarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent layout params, so the caller must add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotinstalledbazarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds the root's layout params. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_notinstalledbazar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotinstalledbazarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is bt_close, content, icon, lyt_action, and the first missing view stops the
    // search. Example: with only lyt_action absent, the three earlier checks pass and id is
    // R.id.lyt_action.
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

      return new DialogNotinstalledbazarBinding((LinearLayout) rootView, btClose, content, icon,
          lytAction);
    }
    // Turns that ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
