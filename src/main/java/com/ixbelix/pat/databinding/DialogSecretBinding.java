/*
 * Wraps the dialog_secret layout so callers reach its cancel, confirm, secret-text and title views
 * through typed fields instead of repeated id lookups. Either inflate overload reads the layout,
 * optionally adds it to a parent, and hands the root to bind. bind resolves every child once and
 * builds an immutable holder. If a child is missing, construction ends with an exception naming
 * the absent id, so a layout edit that drops or renames one fails on first use.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;
import com.ixbelix.pat.ui.widget.CommonButton;
import com.ixbelix.pat.ui.widget.ContactTextView;

/**
 * Every field is set once in the private constructor, and only bind creates instances, so a holder
 * always carries all four child views.
 */
public final class DialogSecretBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final CommonButton btnConfirm;

  @NonNull
  public final ContactTextView tvSecret;

  @NonNull
  public final TextView tvTitle;

  private DialogSecretBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull CommonButton btnConfirm, @NonNull ContactTextView tvSecret,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvSecret = tvSecret;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the returned view is the layout root
    // itself, then added by hand. Passing true with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.dialog_secret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecretBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      CommonButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_secret;
      ContactTextView tvSecret = ViewBindings.findChildViewById(rootView, id);
      if (tvSecret == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here,
      // after all four lookups have succeeded.
      return new DialogSecretBinding((LinearLayout) rootView, btnCancel, btnConfirm, tvSecret,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
