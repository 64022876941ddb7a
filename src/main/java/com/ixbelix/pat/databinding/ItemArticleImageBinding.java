/*
 * Binds the item_article_image layout, a ConstraintLayout root that holds one ImageView, to typed
 * fields. inflate inflates the layout without attaching it, optionally adds the root to the
 * parent, and calls bind. bind looks up iv_image and throws a NullPointerException with that
 * resource name when it is absent.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;

public final class ItemArticleImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivImage;

  /**
   * Public field holding the same ConstraintLayout as root, so callers can reach the root directly
   * as a field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ItemArticleImageBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivImage,
      @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.ivImage = ivImage;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemArticleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the item root, not the parent.
    View root = inflater.inflate(R.layout.item_article_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleImageBinding bind(@NonNull View rootView) {
    @SuppressWarnings("ConstantConditions")
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new ItemArticleImageBinding((ConstraintLayout) rootView, ivImage, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
