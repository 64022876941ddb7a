/*
 * Gives typed access to the activity_my_publish layout: a LinearLayout root holding a RecyclerView
 * and an ADSmartRefreshLayout. Both inflate overloads end in bind. bind resolves the two views by
 * id in order, then either builds the binding or throws NullPointerException carrying the resource
 * name of the missing id.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;
import com.ixbelix.pat.ui.widget.ADSmartRefreshLayout;

public final class ActivityMyPublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ADSmartRefreshLayout refreshLayout;

  private ActivityMyPublishBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ADSmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so any attachment is a separate addView. parent
    // may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_my_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPublishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Checked only after recyclerView is found, so if both views are missing the exception names
      // recyclerView.
      id = R.id.refreshLayout;
      ADSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ActivityMyPublishBinding((LinearLayout) rootView, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
