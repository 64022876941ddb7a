/*
 * Binds the item_welfare_type_c layout, a ConstraintLayout root with a CommonButton, an ImageView
 * and two TextViews, to typed fields. inflate inflates the layout without attaching it, optionally
 * adds the root to the parent, and calls bind. bind looks up button_get, iv_image, tv_info_desc
 * and tv_info_title in that order and builds the instance only when all four exist. The first
 * missing id ends the lookups and is named in the thrown NullPointerException.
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
import com.ixbelix.pat.ui.widget.CommonButton;

public final class ItemWelfareTypeCBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's CommonButton, so the view under button_get must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CommonButton buttonGet;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvInfoDesc;

  @NonNull
  public final TextView tvInfoTitle;

  private ItemWelfareTypeCBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonButton buttonGet, @NonNull ImageView ivImage, @NonNull TextView tvInfoDesc,
      @NonNull TextView tvInfoTitle) {
    this.rootView = rootView;
    this.buttonGet = buttonGet;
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
  public static ItemWelfareTypeCBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means nothing is attached and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelfareTypeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the item root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_welfare_type_c, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelfareTypeCBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.button_get;
      // Checked before the image and texts, so a layout lacking both button_get and iv_image
      // reports only button_get.
      CommonButton buttonGet = ViewBindings.findChildViewById(rootView, id);
      if (buttonGet == null) {
        break missingId;
      }

      id = R.id.iv_image;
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

      // The root cast runs last, so missing children are reported before a wrong root type.
      return new ItemWelfareTypeCBinding((ConstraintLayout) rootView, buttonGet, ivImage, tvInfoDesc,
          tvInfoTitle);
    }
    // id still holds the value set just before the break; for example, if only tv_info_desc is
    // missing, the message ends with id/tv_info_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
