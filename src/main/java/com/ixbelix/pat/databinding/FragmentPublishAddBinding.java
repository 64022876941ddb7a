/*
 * Binds the fragment_publish_add layout, a LinearLayout root holding a CommonButton, two
 * InputEditText fields, a RecyclerView, two TextViews and two layout containers. Both inflate
 * overloads end in bind, which looks up the eight children in field order. It either returns a
 * fully populated holder or throws naming the first id it could not find. The holder keeps only
 * these view references and no other state.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;
import com.ixbelix.pat.ui.widget.CommonButton;
import com.ixbelix.pat.ui.widget.InputEditText;

public final class FragmentPublishAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonButton buttonPublish;

  @NonNull
  public final InputEditText etContent;

  @NonNull
  public final InputEditText etTitle;

  /**
   * This field is declared as LinearLayout despite the rl prefix, while rlPublicType is a
   * RelativeLayout; casts elsewhere must follow these declared types.
   */
  @NonNull
  public final LinearLayout rlPublicLocation;

  @NonNull
  public final RelativeLayout rlPublicType;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView tvPublicLocation;

  @NonNull
  public final TextView tvPublicType;

  /**
   * The constructor is private, so bind is the only way to obtain an instance, and every argument
   * has already passed its null check.
   */
  private FragmentPublishAddBinding(@NonNull LinearLayout rootView,
      @NonNull CommonButton buttonPublish, @NonNull InputEditText etContent,
      @NonNull InputEditText etTitle, @NonNull LinearLayout rlPublicLocation,
      @NonNull RelativeLayout rlPublicType, @NonNull RecyclerView rvImage,
      @NonNull TextView tvPublicLocation, @NonNull TextView tvPublicType) {
    this.rootView = rootView;
    this.buttonPublish = buttonPublish;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.rlPublicLocation = rlPublicLocation;
    this.rlPublicType = rlPublicType;
    this.rvImage = rvImage;
    this.tvPublicLocation = tvPublicLocation;
    this.tvPublicType = tvPublicType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublishAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublishAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below, so bind always receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_publish_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublishAddBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button_publish;
      CommonButton buttonPublish = ViewBindings.findChildViewById(rootView, id);
      if (buttonPublish == null) {
        break missingId;
      }

      id = R.id.et_content;
      InputEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_title;
      InputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      // If a view has this id but a different class, the generic lookup's cast throws
      // ClassCastException rather than reaching the null check.
      id = R.id.rl_public_location;
      LinearLayout rlPublicLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlPublicLocation == null) {
        break missingId;
      }

      id = R.id.rl_public_type;
      RelativeLayout rlPublicType = ViewBindings.findChildViewById(rootView, id);
      if (rlPublicType == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tv_public_location;
      TextView tvPublicLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicLocation == null) {
        break missingId;
      }

      id = R.id.tv_public_type;
      TextView tvPublicType = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicType == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. etContent precedes etTitle and both
      // are InputEditText, so a swap would compile silently.
      return new FragmentPublishAddBinding((LinearLayout) rootView, buttonPublish, etContent,
          etTitle, rlPublicLocation, rlPublicType, rvImage, tvPublicLocation, tvPublicType);
    }
    // This point is reached only through break, with id naming the child whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
