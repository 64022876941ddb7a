/*
 * Holds references to the thirteen required views of the activity_vip_open layout, with a
 * ConstraintLayout as root. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks the views up one after another in declaration order and creates the holder only
 * after the thirteenth succeeds. The first id that finds nothing stops the sequence and is
 * reported in a NullPointerException, so an instance exists only with every field set.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;
import com.ixbelix.pat.ui.widget.CommonButton;
import com.yanzhenjie.sofia.StatusView;

public final class ActivityVipOpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonButton buttonPay;

  @NonNull
  public final CheckBox cbXy;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvVip;

  /**
   * View type from the com.yanzhenjie.sofia library rather than the app's own widgets. The lookup
   * casts to it, so the element under R.id.status_view must be that class or a subclass.
   */
  @NonNull
  public final StatusView statusView;

  @NonNull
  public final TextView textAll;

  @NonNull
  public final TextView textFb;

  @NonNull
  public final TextView textGg;

  @NonNull
  public final TextView textSb;

  @NonNull
  public final TextView textSh;

  @NonNull
  public final TextView textSy;

  @NonNull
  public final TextView textUnLock;

  @NonNull
  public final TextView tvTips;

  /**
   * Takes the root plus thirteen views in the same order bind finds them. Swapping two same-typed
   * TextView arguments would still compile but bind the wrong views.
   */
  private ActivityVipOpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonButton buttonPay, @NonNull CheckBox cbXy, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvVip, @NonNull StatusView statusView, @NonNull TextView textAll,
      @NonNull TextView textFb, @NonNull TextView textGg, @NonNull TextView textSb,
      @NonNull TextView textSh, @NonNull TextView textSy, @NonNull TextView textUnLock,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.buttonPay = buttonPay;
    this.cbXy = cbXy;
    this.ivClose = ivClose;
    this.rvVip = rvVip;
    this.statusView = statusView;
    this.textAll = textAll;
    this.textFb = textFb;
    this.textGg = textGg;
    this.textSb = textSb;
    this.textSh = textSh;
    this.textSy = textSy;
    this.textUnLock = textUnLock;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflates against parent without attaching, so layout params from parent apply while the
    // returned view stays the layout root for bind.
    View root = inflater.inflate(R.layout.activity_vip_open, parent, false);
    if (attachToRoot) {
      // With attachToRoot true, parent must be non-null here; the annotation marks it nullable
      // because the one-argument overload passes null together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipOpenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.button_pay;
      CommonButton buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.cb_xy;
      CheckBox cbXy = ViewBindings.findChildViewById(rootView, id);
      if (cbXy == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_vip;
      RecyclerView rvVip = ViewBindings.findChildViewById(rootView, id);
      if (rvVip == null) {
        break missingId;
      }

      id = R.id.status_view;
      // A class mismatch here surfaces as ClassCastException at this assignment, not as the
      // missing-view exception, since only null results reach break.
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.text_all;
      TextView textAll = ViewBindings.findChildViewById(rootView, id);
      if (textAll == null) {
        break missingId;
      }

      id = R.id.text_fb;
      TextView textFb = ViewBindings.findChildViewById(rootView, id);
      if (textFb == null) {
        break missingId;
      }

      id = R.id.text_gg;
      TextView textGg = ViewBindings.findChildViewById(rootView, id);
      if (textGg == null) {
        break missingId;
      }

      id = R.id.text_sb;
      TextView textSb = ViewBindings.findChildViewById(rootView, id);
      if (textSb == null) {
        break missingId;
      }

      id = R.id.text_sh;
      TextView textSh = ViewBindings.findChildViewById(rootView, id);
      if (textSh == null) {
        break missingId;
      }

      id = R.id.text_sy;
      TextView textSy = ViewBindings.findChildViewById(rootView, id);
      if (textSy == null) {
        break missingId;
      }

      id = R.id.text_un_lock;
      TextView textUnLock = ViewBindings.findChildViewById(rootView, id);
      if (textUnLock == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Arguments follow constructor order; all thirteen locals are non-null at this point.
      return new ActivityVipOpenBinding((ConstraintLayout) rootView, buttonPay, cbXy, ivClose,
          rvVip, statusView, textAll, textFb, textGg, textSb, textSh, textSy, textUnLock, tvTips);
    }
    // With thirteen lookups, id tells which one stopped the run, for example R.id.text_sh if the
    // first nine matched and the tenth did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
