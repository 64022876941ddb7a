/*
 * Gives the activity_setting layout's views to callers as typed final fields. Each inflate
 * overload inflates that layout and passes the root to bind, which checks eight ids in declaration
 * order. The holder is constructed only after all eight are found. The first absent id stops the
 * checks and becomes a NullPointerException message, so construction and failure are the only two
 * outcomes.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;
import com.ixbelix.pat.ui.widget.CommonButton;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonButton buttonLogout;

  @NonNull
  public final CheckBox cbPush;

  @NonNull
  public final RelativeLayout llLxdy;

  @NonNull
  public final RelativeLayout rlClearCache;

  @NonNull
  public final LinearLayout rlPush;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvLxdy;

  @NonNull
  public final TextView tvUserCancel;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull CommonButton buttonLogout, @NonNull CheckBox cbPush,
      @NonNull RelativeLayout llLxdy, @NonNull RelativeLayout rlClearCache,
      @NonNull LinearLayout rlPush, @NonNull TextView tvClearCache, @NonNull TextView tvLxdy,
      @NonNull TextView tvUserCancel) {
    this.rootView = rootView;
    this.buttonLogout = buttonLogout;
    this.cbPush = cbPush;
    this.llLxdy = llLxdy;
    this.rlClearCache = rlClearCache;
    this.rlPush = rlPush;
    this.tvClearCache = tvClearCache;
    this.tvLxdy = tvLxdy;
    this.tvUserCancel = tvUserCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no parent-generated layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Attaching only after a detached inflate keeps bind working on the layout root itself. With
    // attachment, LayoutInflater.inflate would have returned parent instead.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.button_logout;
      CommonButton buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.cb_push;
      CheckBox cbPush = ViewBindings.findChildViewById(rootView, id);
      if (cbPush == null) {
        break missingId;
      }

      id = R.id.ll_lxdy;
      RelativeLayout llLxdy = ViewBindings.findChildViewById(rootView, id);
      if (llLxdy == null) {
        break missingId;
      }

      id = R.id.rl_clear_cache;
      RelativeLayout rlClearCache = ViewBindings.findChildViewById(rootView, id);
      if (rlClearCache == null) {
        break missingId;
      }

      id = R.id.rl_push;
      // Typed as LinearLayout, so the view under R.id.rl_push must be one; the generic result of
      // findChildViewById is cast at this assignment and throws ClassCastException otherwise.
      LinearLayout rlPush = ViewBindings.findChildViewById(rootView, id);
      if (rlPush == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_lxdy;
      TextView tvLxdy = ViewBindings.findChildViewById(rootView, id);
      if (tvLxdy == null) {
        break missingId;
      }

      id = R.id.tv_user_cancel;
      TextView tvUserCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCancel == null) {
        break missingId;
      }

      // All eight lookups have succeeded here; the LinearLayout cast assumes the layout's top
      // element is that type and otherwise throws ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, buttonLogout, cbPush, llLxdy,
          rlClearCache, rlPush, tvClearCache, tvLxdy, tvUserCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, which includes package and
    // type as well as the entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
