/*
 * Binds the item_service_config layout, a LinearLayout root with one CheckedTextView child, to
 * typed fields. inflate inflates without attaching, optionally adds the root to the parent, and
 * calls bind. bind finds cb_service_name by id and throws a NullPointerException with its resource
 * name when the view is absent. The root is cast to LinearLayout only after the child is found.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;

public final class ItemServiceConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only fetches this view; its checked state is left exactly as the layout inflated it.
   */
  @NonNull
  public final CheckedTextView cbServiceName;

  private ItemServiceConfigBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView cbServiceName) {
    this.rootView = rootView;
    this.cbServiceName = cbServiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the item root; the add below happens only
    // on request.
    View root = inflater.inflate(R.layout.item_service_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceConfigBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cb_service_name;
      CheckedTextView cbServiceName = ViewBindings.findChildViewById(rootView, id);
      if (cbServiceName == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new ItemServiceConfigBinding((LinearLayout) rootView, cbServiceName);
    }
    // Reached only through the break, so id here always holds cb_service_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
