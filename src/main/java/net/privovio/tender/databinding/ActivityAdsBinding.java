/*
 * Holds typed references to the views of the ads layout. inflate builds the layout and hands its
 * root to bind. bind looks up each required view by id in a fixed order and either returns a
 * complete binding or throws, naming the first id it could not find. getRoot returns the
 * LinearLayout that a screen passes to setContentView.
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
 * The views of R.layout.activity_ads that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityAdsBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top view has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnadd;

  @NonNull
  public final Button btnselectdate;

  @NonNull
  public final Button btnselectfile;

  @NonNull
  public final TextInputEditText date;

  @NonNull
  public final TextInputEditText desc;

  @NonNull
  public final TextInputEditText file;

  @NonNull
  public final TextInputEditText tell;

  @NonNull
  public final TextInputEditText title;

  private ActivityAdsBinding(@NonNull LinearLayout rootView, @NonNull Button btnadd,
      @NonNull Button btnselectdate, @NonNull Button btnselectfile, @NonNull TextInputEditText date,
      @NonNull TextInputEditText desc, @NonNull TextInputEditText file,
      @NonNull TextInputEditText tell, @NonNull TextInputEditText title) {
    this.rootView = rootView;
    this.btnadd = btnadd;
    this.btnselectdate = btnselectdate;
    this.btnselectfile = btnselectfile;
    this.date = date;
    this.desc = desc;
    this.file = file;
    this.tell = tell;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so any layout parameters of the root are not applied until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand afterwards, so bind always
    // gets the layout's own root and never the parent, which an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name the one that
    // failed.
    int id;
    // Any break leaves this labelled block and goes to the throw below. A complete run returns
    // from inside the block, so the throw is reached only when a view is missing.
    missingId: {
      id = R.id.btnadd;
      // findChildViewById looks for the id among the root's descendants; a null result ends the
      // lookups at this view.
      Button btnadd = ViewBindings.findChildViewById(rootView, id);
      if (btnadd == null) {
        break missingId;
      }

      id = R.id.btnselectdate;
      Button btnselectdate = ViewBindings.findChildViewById(rootView, id);
      if (btnselectdate == null) {
        break missingId;
      }

      id = R.id.btnselectfile;
      Button btnselectfile = ViewBindings.findChildViewById(rootView, id);
      if (btnselectfile == null) {
        break missingId;
      }

      id = R.id.date;
      TextInputEditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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

      // The arguments follow the constructor's order, and the root is cast here.
      return new ActivityAdsBinding((LinearLayout) rootView, btnadd, btnselectdate, btnselectfile,
          date, desc, file, tell, title);
    }
    // getResourceName returns the form package:id/name, which makes the error say which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
