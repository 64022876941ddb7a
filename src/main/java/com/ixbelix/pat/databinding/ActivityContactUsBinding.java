/*
 * Binds the contact-us layout. inflate builds the tree, and bind fetches the title bar and the
 * email text by id, then either returns them with the root or throws for the first one that is
 * absent.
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

import com.ixbelix.pat.R;
import com.ixbelix.pat.ui.widget.TitleBarLayout;

/**
 * Binds R.layout.activity_contact_us. titleView and tvEmail are both required.
 */
public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarLayout titleView;

  @NonNull
  public final TextView tvEmail;

  private ActivityContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarLayout titleView, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply layout params; the root is added to it
    // afterwards, and only when asked.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when both views are missing the error names titleView's id.
    missingId: {
      id = R.id.titleView;
      TitleBarLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Throws ClassCastException unless the inflated root is a LinearLayout.
      return new ActivityContactUsBinding((LinearLayout) rootView, titleView, tvEmail);
    }
    // getResourceName gives the package, type and entry, such as …:id/tv_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
