/*
 * Connects the activity_tender_request layout, rooted in a RelativeLayout, to eight typed view
 * fields. inflate produces the view tree and passes it to bind. bind looks up each field's id in a
 * fixed order and calls the private constructor only when all eight are present, so callers can
 * use every field without null checks.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import net.privovio.tender.R;

public final class ActivityTenderRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnadd;

  @NonNull
  public final TextInputEditText company;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputEditText mobile;

  @NonNull
  public final TextView tenderid;

  @NonNull
  public final TextView tendertitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityTenderRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Button btnadd, @NonNull TextInputEditText company,
      @NonNull TextInputEditText email, @NonNull TextInputEditText mobile,
      @NonNull TextView tenderid, @NonNull TextView tendertitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnadd = btnadd;
    this.company = company;
    this.email = email;
    this.mobile = mobile;
    this.tenderid = tenderid;
    this.tendertitle = tendertitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTenderRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenderRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, but addView below does the attaching, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tender_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTenderRequestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each break exits with id holding the id just searched for, which is the first one missing.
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

      id = R.id.company;
      TextInputEditText company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextInputEditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.tenderid;
      TextView tenderid = ViewBindings.findChildViewById(rootView, id);
      if (tenderid == null) {
        break missingId;
      }

      id = R.id.tendertitle;
      TextView tendertitle = ViewBindings.findChildViewById(rootView, id);
      if (tendertitle == null) {
        break missingId;
      }

      // title is a separate id from tendertitle; both must exist under the root for bind to
      // succeed.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root class throws ClassCastException.
      return new ActivityTenderRequestBinding((RelativeLayout) rootView, appbar, btnadd, company,
          email, mobile, tenderid, tendertitle, title);
    }
    // Example: if email and mobile are both absent, appbar, btnadd and company are found, and the
    // search stops at email. Only email's package:type/entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
