/*
 * Binds the fragment_mine layout, a LinearLayout root with fourteen child views, to typed fields:
 * one ImageView, one LinearLayout, one ConstraintLayout, six RelativeLayouts and five TextViews.
 * Callers either use an inflate overload or pass an already inflated view to bind. bind resolves
 * the children one at a time in field order and stops at the first id not found, reporting its
 * resource name. Only when all fourteen resolve is the holder built.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;

/**
 * Each field is final and assigned only in the private constructor, which only bind calls after
 * its null checks, so a holder never carries a null view.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  /**
   * Of the two ll-prefixed fields, only this one is a LinearLayout; llHead below is a
   * ConstraintLayout, so go by the declared type when casting or setting layout params.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ConstraintLayout llHead;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlAgreement;

  @NonNull
  public final RelativeLayout rlMyPublish;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlVipOpen;

  @NonNull
  public final TextView tvNoLogin;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvVipTimeout;

  @NonNull
  public final TextView tvXy1;

  @NonNull
  public final TextView tvXy2;

  /**
   * The parameter order must match the argument order in bind. Many parameters share a type, so
   * swapping two RelativeLayout or TextView arguments would still compile but bind the wrong
   * views.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull LinearLayout llContent, @NonNull ConstraintLayout llHead,
      @NonNull RelativeLayout rlAbout, @NonNull RelativeLayout rlAgreement,
      @NonNull RelativeLayout rlMyPublish, @NonNull RelativeLayout rlPrivacyPolicy,
      @NonNull RelativeLayout rlSetting, @NonNull RelativeLayout rlVipOpen,
      @NonNull TextView tvNoLogin, @NonNull TextView tvPhoneNum, @NonNull TextView tvVipTimeout,
      @NonNull TextView tvXy1, @NonNull TextView tvXy2) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llContent = llContent;
    this.llHead = llHead;
    this.rlAbout = rlAbout;
    this.rlAgreement = rlAgreement;
    this.rlMyPublish = rlMyPublish;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlSetting = rlSetting;
    this.rlVipOpen = rlVipOpen;
    this.tvNoLogin = tvNoLogin;
    this.tvPhoneNum = tvPhoneNum;
    this.tvVipTimeout = tvVipTimeout;
    this.tvXy1 = tvXy1;
    this.tvXy2 = tvXy2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with a null parent, so layout_ attributes on the root element of the
    // layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the root without
    // attaching it. The explicit addView then attaches it, and the root is returned rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Example: if rl_setting is absent, the block exits with id equal to R.id.rl_setting, and the
    // message ends with that id's package:type/entry name. The six lookups after it never run.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_head;
      ConstraintLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.rl_about;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_agreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.rl_my_publish;
      RelativeLayout rlMyPublish = ViewBindings.findChildViewById(rootView, id);
      if (rlMyPublish == null) {
        break missingId;
      }

      id = R.id.rl_privacy_policy;
      RelativeLayout rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rl_vip_open;
      RelativeLayout rlVipOpen = ViewBindings.findChildViewById(rootView, id);
      if (rlVipOpen == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLogin == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_vip_timeout;
      TextView tvVipTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTimeout == null) {
        break missingId;
      }

      id = R.id.tv_xy1;
      TextView tvXy1 = ViewBindings.findChildViewById(rootView, id);
      if (tvXy1 == null) {
        break missingId;
      }

      id = R.id.tv_xy2;
      TextView tvXy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvXy2 == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other type throws ClassCastException only after
      // every child lookup has succeeded.
      return new FragmentMineBinding((LinearLayout) rootView, ivHead, llContent, llHead, rlAbout,
          rlAgreement, rlMyPublish, rlPrivacyPolicy, rlSetting, rlVipOpen, tvNoLogin, tvPhoneNum,
          tvVipTimeout, tvXy1, tvXy2);
    }
    // getResourceName itself throws Resources.NotFoundException if the id is unknown to the view's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
