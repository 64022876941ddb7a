/*
 * Holds typed references to the views of the activity_service_config layout. Both inflate
 * overloads inflate that layout and hand the root to bind. bind looks up seven required children
 * by id in a fixed order and builds the holder only when every lookup succeeds. Any missing child
 * ends in a NullPointerException naming its resource, so a returned instance never carries a null
 * field. All fields are set once by the private constructor, which only bind calls.
 */
package com.ixbelix.pat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;
import com.ixbelix.pat.ui.widget.TitleBarLayout;

public final class ActivityServiceConfigBinding implements ViewBinding {
  /**
   * Top element returned by getRoot; bind casts the passed view to LinearLayout, so the layout
   * must start with one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSaveLoca;

  @NonNull
  public final EditText etApi;

  @NonNull
  public final EditText etH5;

  @NonNull
  public final RecyclerView rvApi;

  @NonNull
  public final RecyclerView rvH5;

  @NonNull
  public final RecyclerView rvTotal;

  @NonNull
  public final TitleBarLayout titleView;

  private ActivityServiceConfigBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSaveLoca, @NonNull EditText etApi, @NonNull EditText etH5,
      @NonNull RecyclerView rvApi, @NonNull RecyclerView rvH5, @NonNull RecyclerView rvTotal,
      @NonNull TitleBarLayout titleView) {
    this.rootView = rootView;
    this.cbSaveLoca = cbSaveLoca;
    this.etApi = etApi;
    this.etH5 = etH5;
    this.rvApi = rvApi;
    this.rvH5 = rvH5;
    this.rvTotal = rvTotal;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflates detached even when attachToRoot is true. Passing parent still lets the inflater
    // derive layout params for the root, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_service_config, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceConfigBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.cb_save_loca;
      // findChildViewById searches beneath rootView, not rootView itself, so every id must belong
      // to a descendant.
      CheckBox cbSaveLoca = ViewBindings.findChildViewById(rootView, id);
      if (cbSaveLoca == null) {
        break missingId;
      }

      id = R.id.et_api;
      EditText etApi = ViewBindings.findChildViewById(rootView, id);
      if (etApi == null) {
        break missingId;
      }

      id = R.id.et_h5;
      EditText etH5 = ViewBindings.findChildViewById(rootView, id);
      if (etH5 == null) {
        break missingId;
      }

      id = R.id.rv_api;
      RecyclerView rvApi = ViewBindings.findChildViewById(rootView, id);
      if (rvApi == null) {
        break missingId;
      }

      id = R.id.rv_h5;
      RecyclerView rvH5 = ViewBindings.findChildViewById(rootView, id);
      if (rvH5 == null) {
        break missingId;
      }

      id = R.id.rv_total;
      RecyclerView rvTotal = ViewBindings.findChildViewById(rootView, id);
      if (rvTotal == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleBarLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivityServiceConfigBinding((LinearLayout) rootView, cbSaveLoca, etApi, etH5,
          rvApi, rvH5, rvTotal, titleView);
    }
    // id keeps the value assigned before the failed lookup, e.g. R.id.et_h5 if the third search
    // returns null, so getResourceName reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
