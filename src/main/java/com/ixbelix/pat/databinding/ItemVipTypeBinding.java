/*
 * Binds the item_vip_type layout, a ConstraintLayout root with a plain background View and four
 * TextViews, to typed fields. inflate inflates the layout without attaching it, optionally adds
 * the root to the parent, and calls bind. bind looks the five children up by id in the order
 * bg_view, tv_money, tv_original_money, tv_time_long, tv_tips and stops at the first one missing.
 * It then throws a NullPointerException carrying that id's resource name; the instance is built
 * only when all five exist.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;

public final class ItemVipTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so a view of any class under bg_view passes the lookup.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOriginalMoney;

  @NonNull
  public final TextView tvTimeLong;

  @NonNull
  public final TextView tvTips;

  private ItemVipTypeBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull TextView tvMoney, @NonNull TextView tvOriginalMoney, @NonNull TextView tvTimeLong,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.tvMoney = tvMoney;
    this.tvOriginalMoney = tvOriginalMoney;
    this.tvTimeLong = tvTimeLong;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the item root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.item_vip_type, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipTypeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bg_view;
      // Checked first, so if both bg_view and tv_tips were absent, only bg_view would be reported.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_original_money;
      TextView tvOriginalMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalMoney == null) {
        break missingId;
      }

      id = R.id.tv_time_long;
      TextView tvTimeLong = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLong == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root type.
      return new ItemVipTypeBinding((ConstraintLayout) rootView, bgView, tvMoney, tvOriginalMoney,
          tvTimeLong, tvTips);
    }
    // id still holds the last value assigned before the break, which is the id of the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
