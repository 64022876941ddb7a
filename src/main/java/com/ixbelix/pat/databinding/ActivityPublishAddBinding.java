/*
 * Binds the activity_publish_add layout into typed public fields: a LinearLayout root with a
 * CommonButton, two InputEditText fields, a RecyclerView, two TextViews and two layouts. Both
 * inflate overloads feed bind, which finds eight children by id in a fixed order. The binding is
 * built only when every one is present; otherwise bind throws NullPointerException carrying the
 * resource name of the first id not found.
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

public final class ActivityPublishAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonButton buttonPublish;

  @NonNull
  public final InputEditText etContent;

  @NonNull
  public final InputEditText etTitle;

  /**
   * Typed LinearLayout, unlike the RelativeLayout rlPublicType. If the view with this id has
   * another class, the assignment in bind throws ClassCastException rather than the missing-view
   * exception.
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
   * Private, so bind is the only caller, and it passes views in this parameter order. etContent
   * and etTitle share a type, so swapping them there would still compile.
   */
  private ActivityPublishAddBinding(@NonNull LinearLayout rootView,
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
  public static ActivityPublishAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. parent only lends layout params and addView attaches afterwards,
    // so attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.activity_publish_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishAddBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so on break id names the missing view and the later
    // lookups are skipped.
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

      // Reached only when all eight views are found. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivityPublishAddBinding((LinearLayout) rootView, buttonPublish, etContent,
          etTitle, rlPublicLocation, rlPublicType, rvImage, tvPublicLocation, tvPublicType);
    }
    // Example: if button_publish and et_content exist but et_title does not, the message ends with
    // the package:id/et_title resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
