/*
 * Binds the activity_directory layout: inflate builds the view tree, and bind finds its two
 * buttons and five text inputs by id below the root. The binding keeps them in final fields beside
 * the root. bind must succeed for a binding to exist, so code that holds one can use every field
 * without a null check.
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
 * The views of R.layout.activity_directory that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityDirectoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnadd;

  @NonNull
  public final Button btnselectfile;

  @NonNull
  public final TextInputEditText desc;

  @NonNull
  public final TextInputEditText file;

  @NonNull
  public final TextInputEditText sabt;

  @NonNull
  public final TextInputEditText tell;

  @NonNull
  public final TextInputEditText title;

  /**
   * Private, and its only caller is bind, after every argument has been checked against null.
   */
  private ActivityDirectoryBinding(@NonNull LinearLayout rootView, @NonNull Button btnadd,
      @NonNull Button btnselectfile, @NonNull TextInputEditText desc,
      @NonNull TextInputEditText file, @NonNull TextInputEditText sabt,
      @NonNull TextInputEditText tell, @NonNull TextInputEditText title) {
    this.rootView = rootView;
    this.btnadd = btnadd;
    this.btnselectfile = btnselectfile;
    this.desc = desc;
    this.file = file;
    this.sabt = sabt;
    this.tell = tell;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes are not turned into layout params, and the
    // view stays unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because attachToRoot is false; the root is attached
    // below only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDirectoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then searches for it, and the first null breaks out with id still
    // naming that view. So with desc missing, the exception names desc even if file or title are
    // missing too.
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

      id = R.id.desc;
      TextInputEditText desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.file;
      TextInputEditText file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      id = R.id.sabt;
      TextInputEditText sabt = ViewBindings.findChildViewById(rootView, id);
      if (sabt == null) {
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

      return new ActivityDirectoryBinding((LinearLayout) rootView, btnadd, btnselectfile, desc,
          file, sabt, tell, title);
    }
    // getResourceName turns the int id into a package:type/entry name for the message, so the
    // exception shows which id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
