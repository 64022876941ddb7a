/*
 * Holds typed references to the eleven child views of the item_article layout, which sit under a
 * ConstraintLayout root, so callers reach them through fields instead of repeated id lookups. Both
 * inflate overloads inflate the layout without attaching it, optionally add the root to the
 * parent, and hand the root to bind. bind looks up each child by id in a fixed order and builds
 * the instance only when every child is found. If a child is missing, bind throws a
 * NullPointerException naming the resource of the first missing id; a root that is not a
 * ConstraintLayout fails the cast instead.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixbelix.pat.R;

public final class ItemArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private ItemArticleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivHead, @NonNull ImageView ivMore, @NonNull RecyclerView rvImage,
      @NonNull TextView tvAddress, @NonNull TextView tvContent, @NonNull TextView tvCreateTime,
      @NonNull TextView tvExpand, @NonNull TextView tvPhoneNum, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivHead = ivHead;
    this.ivMore = ivMore;
    this.rvImage = rvImage;
    this.tvAddress = tvAddress;
    this.tvContent = tvContent;
    this.tvCreateTime = tvCreateTime;
    this.tvExpand = tvExpand;
    this.tvPhoneNum = tvPhoneNum;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means nothing is attached and the root's layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the call returns the item root rather than the parent; when
    // attaching is wanted, the add happens explicitly below.
    View root = inflater.inflate(R.layout.item_article, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException despite the @Nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // The return inside this block is reached only when all eleven lookups succeed; control leaves
    // the block early only through a break.
    missingId: {
      id = R.id.iv_delete;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id; if the view found is of another class, the assignment throws ClassCastException
      // instead.
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rv_image;
      // bind only fetches the nested RecyclerView and sets no adapter or layout manager on it.
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a missing child is reported before
      // a wrong root type.
      return new ItemArticleBinding((ConstraintLayout) rootView, ivDelete, ivHead, ivMore, rvImage,
          tvAddress, tvContent, tvCreateTime, tvExpand, tvPhoneNum, tvStatus, tvTitle);
    }
    // getResourceName turns the numeric id back into a readable name; for example, if iv_head is
    // the first child missing, the message ends with id/iv_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
