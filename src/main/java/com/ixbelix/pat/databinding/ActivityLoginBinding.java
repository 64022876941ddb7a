/*
 * Wraps the inflated activity_login layout and gives callers typed references to its views: a
 * FrameLayout root and seven required descendants. Both inflate overloads build the view tree and
 * pass it to bind. bind looks each view up by id in a fixed order, then either builds the binding
 * or throws for the first id it could not find. The constructor is private, so every public field
 * holds a view that was found.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root to this parameter and to the public rootView
   * field, so both refer to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final CheckBox cbServiceClause;

  @NonNull
  public final TextView ivPhoneLogin;

  @NonNull
  public final LinearLayout ivWxLogin;

  @NonNull
  public final LinearLayout llServiceClause;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvServiceClause;

  @NonNull
  public final TextView viewOtherLogin;

  private ActivityLoginBinding(@NonNull FrameLayout rootView_, @NonNull CheckBox cbServiceClause,
      @NonNull TextView ivPhoneLogin, @NonNull LinearLayout ivWxLogin,
      @NonNull LinearLayout llServiceClause, @NonNull FrameLayout rootView,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvServiceClause,
      @NonNull TextView viewOtherLogin) {
    this.rootView_ = rootView_;
    this.cbServiceClause = cbServiceClause;
    this.ivPhoneLogin = ivPhoneLogin;
    this.ivWxLogin = ivWxLogin;
    this.llServiceClause = llServiceClause;
    this.rootView = rootView;
    this.tvForgetPassword = tvForgetPassword;
    this.tvServiceClause = tvServiceClause;
    this.viewOtherLogin = viewOtherLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params declared on the layout's root element are not applied when
    // it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only lends layout params, and the addView below
    // does any attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this labeled block leaves id naming the
    // missing view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.cb_service_clause;
      CheckBox cbServiceClause = ViewBindings.findChildViewById(rootView, id);
      if (cbServiceClause == null) {
        break missingId;
      }

      id = R.id.iv_phone_login;
      TextView ivPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneLogin == null) {
        break missingId;
      }

      id = R.id.ivWxLogin;
      LinearLayout ivWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWxLogin == null) {
        break missingId;
      }

      id = R.id.ll_service_clause;
      LinearLayout llServiceClause = ViewBindings.findChildViewById(rootView, id);
      if (llServiceClause == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the rootView field can never cause the
      // missing-view exception. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout root = (FrameLayout) rootView;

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

      id = R.id.viewOtherLogin;
      TextView viewOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherLogin == null) {
        break missingId;
      }

      return new ActivityLoginBinding((FrameLayout) rootView, cbServiceClause, ivPhoneLogin,
          ivWxLogin, llServiceClause, root, tvForgetPassword, tvServiceClause, viewOtherLogin);
    }
    // Example: if cb_service_clause is found but iv_phone_login is not, id still holds
    // R.id.iv_phone_login, and the message ends with its package:id/iv_phone_login resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
