/*
 * Binds the activity_nerkh layout to three image views, three text views and a loading indicator,
 * all found by id below a LinearLayout root. The inflate methods build the tree and call bind.
 * bind returns a binding only when all seven lookups produced a view; otherwise it throws
 * NullPointerException naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import net.privovio.tender.R;

/**
 * The views of R.layout.activity_nerkh that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityNerkhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * img1 to img3 and txt1 to txt3 each refer to a separate view, looked up under its own id.
   */
  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  /**
   * Private; bind is its only caller, so every field it stores has been checked against null.
   */
  private ActivityNerkhBinding(@NonNull LinearLayout rootView, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull AVLoadingIndicatorView loading,
      @NonNull TextView txt1, @NonNull TextView txt2, @NonNull TextView txt3) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.loading = loading;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNerkhBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout_ attributes are not applied and the root
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNerkhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout root and not parent. The root is
    // attached below only if attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_nerkh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNerkhBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go img1, img2, img3, loading, then txt1 to txt3, each after setting id. So if img3
    // and txt2 are both missing, the exception names img3.
    missingId: {
      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.loading;
      AVLoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      return new ActivityNerkhBinding((LinearLayout) rootView, img1, img2, img3, loading, txt1,
          txt2, txt3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
