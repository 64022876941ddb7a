/*
 * Exposes the activity_update_password layout's button and three InputEditText fields as final
 * references. inflate inflates that layout and delegates to bind. bind looks up four ids in order:
 * the button, then the confirm, new and old entries. It returns a new holder only if all are
 * present. A missing one yields a NullPointerException with its resource name, so callers never
 * need null checks on the fields.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;
import com.ixbelix.pat.ui.widget.CommonButton;
import com.ixbelix.pat.ui.widget.InputEditText;

public final class ActivityUpdatePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonButton buttonUpdatePassword;

  @NonNull
  public final InputEditText etConfirmNewPassword;

  @NonNull
  public final InputEditText etNewPassword;

  @NonNull
  public final InputEditText etOldPassword;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private ActivityUpdatePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull CommonButton buttonUpdatePassword, @NonNull InputEditText etConfirmNewPassword,
      @NonNull InputEditText etNewPassword, @NonNull InputEditText etOldPassword) {
    this.rootView = rootView;
    this.buttonUpdatePassword = buttonUpdatePassword;
    this.etConfirmNewPassword = etConfirmNewPassword;
    this.etNewPassword = etNewPassword;
    this.etOldPassword = etOldPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is applied by hand below rather than passed here, so root is always the
    // inflated layout itself.
    View root = inflater.inflate(R.layout.activity_update_password, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.button_update_password;
      CommonButton buttonUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdatePassword == null) {
        break missingId;
      }

      id = R.id.et_confirm_new_password;
      InputEditText etConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      InputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_old_password;
      // Last of four lookups; reaching the constructor means none of them returned null.
      InputEditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      return new ActivityUpdatePasswordBinding((LinearLayout) rootView, buttonUpdatePassword,
          etConfirmNewPassword, etNewPassword, etOldPassword);
    }
    // Converts the numeric id into a readable name, e.g. a package-qualified id/et_new_password if
    // the third lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
