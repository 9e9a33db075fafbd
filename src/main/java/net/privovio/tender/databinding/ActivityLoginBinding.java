/*
 * Binds the activity_login layout, whose root is a LinearLayout, to two buttons, two text inputs,
 * two text views and a check box found by id. Inflating always ends in bind, and bind returns a
 * binding only when all seven views exist, throwing otherwise. So every field a caller reads is
 * already resolved.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import net.privovio.tender.R;

/**
 * The views of R.layout.activity_login that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnlogin;

  @NonNull
  public final Button btnnewaccount;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextView privacypolicy;

  /**
   * rememberme is typed as a CheckBox, so callers can read or set its checked state without a
   * cast.
   */
  @NonNull
  public final CheckBox rememberme;

  @NonNull
  public final TextView txtforgetpass;

  @NonNull
  public final TextInputEditText username;

  /**
   * Private; only bind calls it, with views it has already checked.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnlogin,
      @NonNull Button btnnewaccount, @NonNull TextInputEditText password,
      @NonNull TextView privacypolicy, @NonNull CheckBox rememberme,
      @NonNull TextView txtforgetpass, @NonNull TextInputEditText username) {
    this.rootView = rootView;
    this.btnlogin = btnlogin;
    this.btnnewaccount = btnnewaccount;
    this.password = password;
    this.privacypolicy = privacypolicy;
    this.rememberme = rememberme;
    this.txtforgetpass = txtforgetpass;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so the XML root's layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root that bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, btnlogin first and username last, each setting id beforehand.
    // The first one that comes back null breaks out, so with password and username both missing
    // the message names password only.
    missingId: {
      id = R.id.btnlogin;
      Button btnlogin = ViewBindings.findChildViewById(rootView, id);
      if (btnlogin == null) {
        break missingId;
      }

      id = R.id.btnnewaccount;
      Button btnnewaccount = ViewBindings.findChildViewById(rootView, id);
      if (btnnewaccount == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.privacypolicy;
      TextView privacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacypolicy == null) {
        break missingId;
      }

      id = R.id.rememberme;
      CheckBox rememberme = ViewBindings.findChildViewById(rootView, id);
      if (rememberme == null) {
        break missingId;
      }

      id = R.id.txtforgetpass;
      TextView txtforgetpass = ViewBindings.findChildViewById(rootView, id);
      if (txtforgetpass == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, btnlogin, btnnewaccount, password,
          privacypolicy, rememberme, txtforgetpass, username);
    }
    // getResourceName gives the id's package:type/entry name, which goes into the exception
    // message after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
