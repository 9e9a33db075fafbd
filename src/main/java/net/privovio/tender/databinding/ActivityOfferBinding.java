/*
 * Binds the activity_offer layout to two buttons and four text inputs found by id, kept beside its
 * LinearLayout root. Every path to an instance runs through bind. bind either returns a binding
 * whose fields are all set or throws NullPointerException naming the first id it could not find.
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
 * The views of R.layout.activity_offer that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnadd;

  @NonNull
  public final Button btnselectfile;

  @NonNull
  public final TextInputEditText file;

  @NonNull
  public final TextInputEditText msg;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputEditText tell;

  /**
   * Private, so no binding can be built from views that bind has not checked.
   */
  private ActivityOfferBinding(@NonNull LinearLayout rootView, @NonNull Button btnadd,
      @NonNull Button btnselectfile, @NonNull TextInputEditText file,
      @NonNull TextInputEditText msg, @NonNull TextInputEditText name,
      @NonNull TextInputEditText tell) {
    this.rootView = rootView;
    this.btnadd = btnadd;
    this.btnselectfile = btnselectfile;
    this.file = file;
    this.msg = msg;
    this.name = name;
    this.tell = tell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout's root, while parent still supplies the
    // layout params for that root.
    View root = inflater.inflate(R.layout.activity_offer, parent, false);
    // Only here is the root attached, and only on request; a null parent with attachToParent true
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break carries the missing view's id out of the block.
    // With btnadd, btnselectfile and file found but msg absent, the message names msg, and name
    // and tell are skipped.
    missingId: {
      id = R.id.btnadd;
      Button btnadd = ViewBindings.findChildViewById(rootView, id);
      if (btnadd == null) {
        break missingId;
      }

      id = R.id.btnselectfile;
      Button btnselectfile = ViewBindings.findChildViewById(rootView, id);
      if (btnselectfile == null) {
        break missingId;
      }

      id = R.id.file;
      TextInputEditText file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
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

      return new ActivityOfferBinding((LinearLayout) rootView, btnadd, btnselectfile, file, msg,
          name, tell);
    }
    // getResourceName maps the int id to its package:type/entry name so the message is readable;
    // this line is only reached after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
