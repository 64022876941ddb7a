/*
 * Wraps the activity_webview layout: a title bar and an X5Webview beneath a LinearLayout root.
 * inflate inflates it and bind finds both children by id, titleView first. bind returns the holder
 * or throws a NullPointerException naming the first id not found.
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
import com.ixbelix.pat.ui.widget.TitleBarLayout;
import com.ixbelix.pat.ui.widget.X5Webview;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarLayout titleView;

  /**
   * Typed as X5Webview, so the element under R.id.webview must be that class for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final X5Webview webview;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarLayout titleView, @NonNull X5Webview webview) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Kept detached at inflation so bind receives the layout root; addView below attaches it when
    // requested.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.titleView;
      TitleBarLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.webview;
      X5Webview webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The LinearLayout cast relies on the layout's top element; a different root type throws
      // ClassCastException.
      return new ActivityWebviewBinding((LinearLayout) rootView, titleView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
