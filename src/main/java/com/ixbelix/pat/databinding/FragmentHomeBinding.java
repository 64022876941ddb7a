/*
 * Binds the fragment_home layout, a LinearLayout root with a TabLayout, a search-bar TextView and
 * a ViewPager2, exposed as public fields. Inflation routes through bind, which resolves each child
 * by id and throws with the resource name of the first one missing.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixbelix.pat.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Holds the same LinearLayout object as the public rootView field. getRoot returns this one,
   * while rootView lets callers reach the root as an ordinary member.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSearchBar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHomeBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull TextView tvSearchBar, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tvSearchBar = tvSearchBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so root is the layout's own view rather than the
    // parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    LinearLayout rootView_ = (LinearLayout) rootView;

    // rootView_ was cast just above, so a root that is not a LinearLayout fails with
    // ClassCastException before any child id is checked.
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_search_bar;
      TextView tvSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The first and second arguments are the same object, cast once here and once earlier
      // through rootView_.
      return new FragmentHomeBinding((LinearLayout) rootView, rootView_, tabLayout, tvSearchBar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
