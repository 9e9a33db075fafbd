/*
 * Binds the activity_namauashgah layout to a TabLayout and a ViewPager found by id under a
 * LinearLayout root. inflate builds the tree and delegates to bind. bind throws with the missing
 * id instead of returning a binding with a null field.
 */
package net.privovio.tender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.privovio.tender.R;

/**
 * The views of R.layout.activity_namauashgah that its screen uses. bind throws when one is
 * missing, so no field is null.
 */
public final class ActivityNamauashgahBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tabs is the Material TabLayout and viewpager the androidx ViewPager, kept as those types so no
   * cast is needed.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewpager;

  private ActivityNamauashgahBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNamauashgahBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNamauashgahBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind reads. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_namauashgah, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNamauashgahBinding bind(@NonNull View rootView) {
    int id;
    // With tabs missing, id still holds R.id.tabs at the break and viewpager is never searched;
    // only the first missing view is reported.
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityNamauashgahBinding((LinearLayout) rootView, tabs, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
