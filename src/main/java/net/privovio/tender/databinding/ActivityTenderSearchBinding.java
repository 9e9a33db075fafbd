/*
 * Gives typed access to the views of the activity_tender_search layout, so code can reach its
 * buttons, keyword field, list, spinners and toolbar without repeated lookups. Both inflate
 * methods build the view tree and pass it to bind, which finds every required view and only then
 * calls the private constructor. bind can also wrap a tree that was inflated elsewhere. The root
 * stays private behind getRoot, and each child is a public final field.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.tiper.MaterialSpinner;

import net.privovio.tender.R;

public final class ActivityTenderSearchBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the given root to LinearLayout, so a tree whose top view is
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnaddreshte;

  @NonNull
  public final Button btnsearch;

  @NonNull
  public final Button btnselectcountry;

  @NonNull
  public final TextInputEditText keyword;

  @NonNull
  public final RecyclerView listGroup;

  @NonNull
  public final MaterialSpinner mohlat;

  @NonNull
  public final Spinner pp;

  @NonNull
  public final TextView selectedcountriesname;

  @NonNull
  public final Spinner subgroup;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityTenderSearchBinding(@NonNull LinearLayout rootView, @NonNull Button btnaddreshte,
      @NonNull Button btnsearch, @NonNull Button btnselectcountry,
      @NonNull TextInputEditText keyword, @NonNull RecyclerView listGroup,
      @NonNull MaterialSpinner mohlat, @NonNull Spinner pp,
      @NonNull TextView selectedcountriesname, @NonNull Spinner subgroup,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnaddreshte = btnaddreshte;
    this.btnsearch = btnsearch;
    this.btnselectcountry = btnselectcountry;
    this.keyword = keyword;
    this.listGroup = listGroup;
    this.mohlat = mohlat;
    this.pp = pp;
    this.selectedcountriesname = selectedcountriesname;
    this.subgroup = subgroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTenderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached, so the caller
    // must add getRoot() to the screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, yet it still gets parent so it can derive the root's
    // layout params from it. Attaching happens only through the addView call below.
    View root = inflater.inflate(R.layout.activity_tender_search, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTenderSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id always holds the ID being checked, so a break leaves it
    // naming the first missing view and later ones go unchecked. Example: with btnaddreshte and
    // btnsearch present but btnselectcountry absent, the block exits with id =
    // R.id.btnselectcountry.
    missingId: {
      id = R.id.btnaddreshte;
      Button btnaddreshte = ViewBindings.findChildViewById(rootView, id);
      if (btnaddreshte == null) {
        break missingId;
      }

      id = R.id.btnsearch;
      Button btnsearch = ViewBindings.findChildViewById(rootView, id);
      if (btnsearch == null) {
        break missingId;
      }

      id = R.id.btnselectcountry;
      Button btnselectcountry = ViewBindings.findChildViewById(rootView, id);
      if (btnselectcountry == null) {
        break missingId;
      }

      id = R.id.keyword;
      TextInputEditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.list_group;
      RecyclerView listGroup = ViewBindings.findChildViewById(rootView, id);
      if (listGroup == null) {
        break missingId;
      }

      id = R.id.mohlat;
      MaterialSpinner mohlat = ViewBindings.findChildViewById(rootView, id);
      if (mohlat == null) {
        break missingId;
      }

      id = R.id.pp;
      Spinner pp = ViewBindings.findChildViewById(rootView, id);
      if (pp == null) {
        break missingId;
      }

      id = R.id.selectedcountriesname;
      TextView selectedcountriesname = ViewBindings.findChildViewById(rootView, id);
      if (selectedcountriesname == null) {
        break missingId;
      }

      id = R.id.subgroup;
      Spinner subgroup = ViewBindings.findChildViewById(rootView, id);
      if (subgroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTenderSearchBinding((LinearLayout) rootView, btnaddreshte, btnsearch,
          btnselectcountry, keyword, listGroup, mohlat, pp, selectedcountriesname, subgroup,
          toolbar);
    }
    // getResourceName turns the number into a package:type/entry name, so in the example above the
    // message ends in id/btnselectcountry. Throwing here means callers never get a binding with a
    // null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
