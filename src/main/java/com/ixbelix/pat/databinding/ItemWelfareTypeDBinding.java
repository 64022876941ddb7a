/*
 * Binds the item_welfare_type_d layout, a ConstraintLayout root with one ImageView and two
 * TextViews, to typed fields. inflate inflates the layout without attaching it, optionally adds
 * the root to the parent, and hands the root to bind. bind finds iv_image, tv_info_desc and
 * tv_info_title by id in that order. It returns the instance only when all three are present;
 * otherwise it throws a NullPointerException naming the first id that was missing.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;

public final class ItemWelfareTypeDBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvInfoDesc;

  @NonNull
  public final TextView tvInfoTitle;

  private ItemWelfareTypeDBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvInfoDesc, @NonNull TextView tvInfoTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvInfoDesc = tvInfoDesc;
    this.tvInfoTitle = tvInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelfareTypeDBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is not attached and its layout params are not resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelfareTypeDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the item root; the explicit add follows
    // only on request.
    View root = inflater.inflate(R.layout.item_welfare_type_d, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelfareTypeDBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_image;
      // A view under iv_image that is not an ImageView throws ClassCastException here instead of
      // the missing-view error.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_info_desc;
      TextView tvInfoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDesc == null) {
        break missingId;
      }

      id = R.id.tv_info_title;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      // The root cast happens only after the three children are found, so a missing child is
      // reported first.
      return new ItemWelfareTypeDBinding((ConstraintLayout) rootView, ivImage, tvInfoDesc,
          tvInfoTitle);
    }
    // For example, when iv_image alone is absent, no text lookup runs and the message names
    // iv_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
