/*
 * Connects the activity_tamdid layout to typed fields. inflate builds the view tree, and bind
 * finds five required children under the RelativeLayout root and stores them in public final
 * fields. bind either returns a complete instance or throws, so once an instance exists none of
 * its fields is null.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import net.privovio.tender.R;

public final class ActivityTamdidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnadd;

  @NonNull
  public final TextInputEditText msg;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputEditText tell;

  private ActivityTamdidBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Button btnadd, @NonNull TextInputEditText msg, @NonNull TextInputEditText name,
      @NonNull TextInputEditText tell) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnadd = btnadd;
    this.msg = msg;
    this.name = name;
    this.tell = tell;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTamdidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTamdidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with false lets it set the root's layout params from the
    // parent without adding the root to it. The addView below does the attaching, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tamdid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTamdidBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor, leaving id set
    // to that view's id. The String named missingId below is legal because labels and variables
    // use separate namespaces.
    missingId:
    {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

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

      // The cast needs the layout's root to be a RelativeLayout; any other root class throws
      // ClassCastException here.
      return new ActivityTamdidBinding((RelativeLayout) rootView, appbar, btnadd, msg, name, tell);
    }
    // Example: if msg is absent, appbar and btnadd are found, id stays R.id.msg, and the message
    // ends with that resource's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
