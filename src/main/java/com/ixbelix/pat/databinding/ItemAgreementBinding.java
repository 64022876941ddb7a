/*
 * Binds the item_agreement layout, a LinearLayout root holding a CommonButton and a TextView, to
 * typed fields. Callers either inflate the layout or bind an existing view. bind finds both
 * children by id and throws with the absent id's resource name unless both exist.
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
import com.ixbelix.pat.ui.widget.CommonButton;

/**
 * Instances come only from bind, so both child fields are non-null whenever a holder exists.
 */
public final class ItemAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonButton buttonJy;

  @NonNull
  public final TextView tvProduct;

  private ItemAgreementBinding(@NonNull LinearLayout rootView, @NonNull CommonButton buttonJy,
      @NonNull TextView tvProduct) {
    this.rootView = rootView;
    this.buttonJy = buttonJy;
    this.tvProduct = tvProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with a null parent and no attaching, so layout_ attributes on the
    // root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the item root; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgreementBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // buttonJy is checked before tvProduct; if only tv_product is missing, id holds
    // R.id.tv_product when the block exits.
    missingId: {
      id = R.id.button_jy;
      CommonButton buttonJy = ViewBindings.findChildViewById(rootView, id);
      if (buttonJy == null) {
        break missingId;
      }

      id = R.id.tv_product;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      return new ItemAgreementBinding((LinearLayout) rootView, buttonJy, tvProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
