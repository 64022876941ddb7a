/*
 * Turns the activity_phone_login view tree into one object of final typed fields. The root is a
 * FrameLayout holding InputEditText fields, ImageViews, LinearLayouts, a TimeButton, a
 * CommonButton, a CheckBox, TextViews and plain Views. inflate produces the tree and hands it to
 * bind. bind looks up seventeen ids in a fixed order and casts the root for the remaining field.
 * It then either calls the private constructor or throws NullPointerException for the first id not
 * found.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;
import com.ixbelix.pat.ui.widget.CommonButton;
import com.ixbelix.pat.ui.widget.InputEditText;
import com.ixbelix.pat.ui.widget.TimeButton;

/**
 * Binds R.layout.activity_phone_login. All eighteen child views are required, so none of the public
 * fields is null after bind returns.
 */
public final class ActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final CommonButton buttonLogin;

  @NonNull
  public final CheckBox cbServiceClause;

  @NonNull
  public final InputEditText etGraphicalCaptcha;

  @NonNull
  public final InputEditText etPassword;

  @NonNull
  public final InputEditText etPhone;

  @NonNull
  public final InputEditText etVcode;

  @NonNull
  public final ImageView ivGraphicalCaptcha;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llGraphicalCaptcha;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llServiceClause;

  @NonNull
  public final LinearLayout llVcode;

  /**
   * Filled by bind with the cast root instead of an id lookup, so it is never the cause of a
   * missing-view exception.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TimeButton tbGetVcode;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvServiceClause;

  /**
   * Typed as plain View, so any view class with this id is accepted, and no cast can fail for it
   * or for viewMask.
   */
  @NonNull
  public final View viewClause;

  @NonNull
  public final View viewMask;

  /**
   * Called only from bind, which passes arguments in this exact order. Several neighbouring
   * parameters share a type, such as the four InputEditText ones, so swapping arguments in bind
   * would still compile.
   */
  private ActivityPhoneLoginBinding(@NonNull FrameLayout rootView_,
      @NonNull CommonButton buttonLogin, @NonNull CheckBox cbServiceClause,
      @NonNull InputEditText etGraphicalCaptcha, @NonNull InputEditText etPassword,
      @NonNull InputEditText etPhone, @NonNull InputEditText etVcode,
      @NonNull ImageView ivGraphicalCaptcha, @NonNull ImageView ivRefresh,
      @NonNull LinearLayout llGraphicalCaptcha, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llServiceClause, @NonNull LinearLayout llVcode,
      @NonNull FrameLayout rootView, @NonNull TimeButton tbGetVcode,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvServiceClause,
      @NonNull View viewClause, @NonNull View viewMask) {
    this.rootView_ = rootView_;
    this.buttonLogin = buttonLogin;
    this.cbServiceClause = cbServiceClause;
    this.etGraphicalCaptcha = etGraphicalCaptcha;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etVcode = etVcode;
    this.ivGraphicalCaptcha = ivGraphicalCaptcha;
    this.ivRefresh = ivRefresh;
    this.llGraphicalCaptcha = llGraphicalCaptcha;
    this.llPhone = llPhone;
    this.llServiceClause = llServiceClause;
    this.llVcode = llVcode;
    this.rootView = rootView;
    this.tbGetVcode = tbGetVcode;
    this.tvForgetPassword = tvForgetPassword;
    this.tvServiceClause = tvServiceClause;
    this.viewClause = viewClause;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root element are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag says. The addView below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so a root missing a required child is already attached to parent
    // when bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. Because id is assigned before each lookup, it identifies
    // that view when control reaches the throw below.
    missingId: {
      id = R.id.button_login;
      CommonButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.cb_service_clause;
      CheckBox cbServiceClause = ViewBindings.findChildViewById(rootView, id);
      if (cbServiceClause == null) {
        break missingId;
      }

      id = R.id.et_graphical_captcha;
      // The generic return type lets one call serve every widget class. A view with this id but
      // another class throws ClassCastException on assignment, not the missing-view exception.
      InputEditText etGraphicalCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etGraphicalCaptcha == null) {
        break missingId;
      }

      id = R.id.et_password;
      InputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      InputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_vcode;
      InputEditText etVcode = ViewBindings.findChildViewById(rootView, id);
      if (etVcode == null) {
        break missingId;
      }

      id = R.id.iv_graphical_captcha;
      ImageView ivGraphicalCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (ivGraphicalCaptcha == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_graphical_captcha;
      LinearLayout llGraphicalCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (llGraphicalCaptcha == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_service_clause;
      LinearLayout llServiceClause = ViewBindings.findChildViewById(rootView, id);
      if (llServiceClause == null) {
        break missingId;
      }

      id = R.id.ll_vcode;
      LinearLayout llVcode = ViewBindings.findChildViewById(rootView, id);
      if (llVcode == null) {
        break missingId;
      }

      // The root is cast between the ll_vcode and tb_get_vcode lookups and later passed to the
      // constructor twice. A root that is not a FrameLayout throws ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tb_get_vcode;
      TimeButton tbGetVcode = ViewBindings.findChildViewById(rootView, id);
      if (tbGetVcode == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_service_clause;
      TextView tvServiceClause = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceClause == null) {
        break missingId;
      }

      id = R.id.view_clause;
      View viewClause = ViewBindings.findChildViewById(rootView, id);
      if (viewClause == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      return new ActivityPhoneLoginBinding((FrameLayout) rootView, buttonLogin, cbServiceClause,
          etGraphicalCaptcha, etPassword, etPhone, etVcode, ivGraphicalCaptcha, ivRefresh,
          llGraphicalCaptcha, llPhone, llServiceClause, llVcode, root, tbGetVcode, tvForgetPassword,
          tvServiceClause, viewClause, viewMask);
    }
    // Example: if every view up to et_phone is present but et_vcode is absent, id is R.id.et_vcode
    // and the message ends with the package:id/et_vcode resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
