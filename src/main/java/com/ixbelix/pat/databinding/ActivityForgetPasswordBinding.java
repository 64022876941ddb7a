/*
 * Binds the forget-password layout, a FrameLayout root holding a CommonButton, four
 * InputEditTexts, two ImageViews, a LinearLayout, a TimeButton and a plain View. inflate builds
 * the tree and passes it to bind. bind looks up every child id in field order and either returns a
 * binding holding all of them or throws, naming the first id it cannot find. The root is exposed
 * twice: through getRoot and through the public rootView field.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;
import com.ixbelix.pat.ui.widget.CommonButton;
import com.ixbelix.pat.ui.widget.InputEditText;
import com.ixbelix.pat.ui.widget.TimeButton;

/**
 * Binds R.layout.activity_forget_password. All child views are required, so none of the public
 * fields is null after bind returns.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public field of the same name
   * below.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final CommonButton buttonLogin;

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

  /**
   * Same FrameLayout object as rootView_. getRoot returns the private field.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TimeButton tbGetVcode;

  @NonNull
  public final View viewMask;

  private ActivityForgetPasswordBinding(@NonNull FrameLayout rootView_,
      @NonNull CommonButton buttonLogin, @NonNull InputEditText etGraphicalCaptcha,
      @NonNull InputEditText etPassword, @NonNull InputEditText etPhone,
      @NonNull InputEditText etVcode, @NonNull ImageView ivGraphicalCaptcha,
      @NonNull ImageView ivRefresh, @NonNull LinearLayout llGraphicalCaptcha,
      @NonNull FrameLayout rootView, @NonNull TimeButton tbGetVcode, @NonNull View viewMask) {
    this.rootView_ = rootView_;
    this.buttonLogin = buttonLogin;
    this.etGraphicalCaptcha = etGraphicalCaptcha;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etVcode = etVcode;
    this.ivGraphicalCaptcha = ivGraphicalCaptcha;
    this.ivRefresh = ivRefresh;
    this.llGraphicalCaptcha = llGraphicalCaptcha;
    this.rootView = rootView;
    this.tbGetVcode = tbGetVcode;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true, the root is added to
    // it right after.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to that view and jumps past the return to the throw at the
    // end.
    missingId: {
      id = R.id.button_login;
      CommonButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.et_graphical_captcha;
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

      // Throws ClassCastException if the layout root is not a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      // Because the cast above runs first, a root of the wrong type is reported before a missing
      // tb_get_vcode or view_mask.
      id = R.id.tb_get_vcode;
      TimeButton tbGetVcode = ViewBindings.findChildViewById(rootView, id);
      if (tbGetVcode == null) {
        break missingId;
      }

      id = R.id.view_mask;
      // viewMask is typed as a plain View, so a view of any class with this id is accepted.
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The same root goes in twice: first as rootView_ and then, via root, as the public
      // rootView.
      return new ActivityForgetPasswordBinding((FrameLayout) rootView, buttonLogin,
          etGraphicalCaptcha, etPassword, etPhone, etVcode, ivGraphicalCaptcha, ivRefresh,
          llGraphicalCaptcha, root, tbGetVcode, viewMask);
    }
    // For example, if et_vcode is absent but every earlier id is found, the message names
    // et_vcode's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
