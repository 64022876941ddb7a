/*
 * Holds the views of the dialog_little_black_house layout: a close ImageView and four TextViews
 * under a ConstraintLayout root. Each inflate overload inflates it and passes the root to bind,
 * which searches the five ids in declaration order. bind creates the holder once all are found. A
 * missing id stops the search and is raised as a NullPointerException naming it, so returned
 * instances have no null fields.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;

public final class DialogLittleBlackHouseBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so binding any other root
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSealAccount;

  @NonNull
  public final TextView tvSealInvitation;

  @NonNull
  public final TextView tvSealIp;

  @NonNull
  public final TextView tvTitle;

  private DialogLittleBlackHouseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvSealAccount,
      @NonNull TextView tvSealInvitation, @NonNull TextView tvSealIp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvSealAccount = tvSealAccount;
    this.tvSealInvitation = tvSealInvitation;
    this.tvSealIp = tvSealIp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLittleBlackHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLittleBlackHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is not forwarded here, so root stays the inflated layout; inflate with
    // attachment would return parent instead.
    View root = inflater.inflate(R.layout.dialog_little_black_house, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLittleBlackHouseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_close;
      // Found among the root's descendants only; an id on the root element itself would not match.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_seal_account;
      TextView tvSealAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSealAccount == null) {
        break missingId;
      }

      id = R.id.tv_seal_invitation;
      TextView tvSealInvitation = ViewBindings.findChildViewById(rootView, id);
      if (tvSealInvitation == null) {
        break missingId;
      }

      id = R.id.tv_seal_ip;
      TextView tvSealIp = ViewBindings.findChildViewById(rootView, id);
      if (tvSealIp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached after all five lookups return views, so no argument is null.
      return new DialogLittleBlackHouseBinding((ConstraintLayout) rootView, ivClose,
          tvSealAccount, tvSealInvitation, tvSealIp, tvTitle);
    }
    // If tv_seal_ip were absent, id would hold R.id.tv_seal_ip, the fourth lookup, and its name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
