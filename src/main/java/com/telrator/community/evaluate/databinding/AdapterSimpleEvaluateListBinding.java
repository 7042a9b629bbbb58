/*
 * Gives typed access to a compact evaluation row under a LinearLayout root. The row holds
 * ivAvatar, tvNickname and tvTitle, a StarView star, tvContent, three fixed ImageViews ivImage1 to
 * ivImage3, and llReview with tvRevice. inflate produces the root and hands it to bind. bind looks
 * up the ten views in field order and builds the binding only if all of them are found. Otherwise
 * it throws a NullPointerException with the missing view's resource name.
 */
package com.telrator.community.evaluate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.base.widget.StarView;
import com.telrator.community.evaluate.R;

public final class AdapterSimpleEvaluateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final StarView star;

  @NonNull
  public final TextView tvContent;

  /**
   * Images have three fixed slots rather than a list. The layout must contain all three for bind
   * to succeed, whatever number of images an item carries.
   */
  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivImage3;

  @NonNull
  public final LinearLayout llReview;

  @NonNull
  public final TextView tvRevice;

  private AdapterSimpleEvaluateListBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ivAvatar, @NonNull TextView tvNickname, @NonNull TextView tvTitle, @NonNull StarView star, @NonNull TextView tvContent, @NonNull ImageView ivImage1, @NonNull ImageView ivImage2, @NonNull ImageView ivImage3, @NonNull LinearLayout llReview, @NonNull TextView tvRevice) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvTitle = tvTitle;
    this.star = star;
    this.tvContent = tvContent;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.llReview = llReview;
    this.tvRevice = tvRevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSimpleEvaluateListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from XML are dropped; the three-argument form
    // with a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSimpleEvaluateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_simple_evaluate_list, parent, false);
    // addView runs after inflation, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSimpleEvaluateListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block skips the return and keeps id at the failed lookup. For
    // example, a layout without iv_image2 breaks at the seventh step with id = R.id.iv_image2.
    missingId: {
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.star;
      StarView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.iv_image1;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.iv_image2;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.iv_image3;
      ImageView ivImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = R.id.ll_review;
      LinearLayout llReview = ViewBindings.findChildViewById(rootView, id);
      if (llReview == null) {
        break missingId;
      }

      id = R.id.tv_revice;
      TextView tvRevice = ViewBindings.findChildViewById(rootView, id);
      if (tvRevice == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // instead of the missing-view error.
      return new AdapterSimpleEvaluateListBinding((LinearLayout) rootView, ivAvatar, tvNickname, tvTitle, star, tvContent, ivImage1, ivImage2, ivImage3, llReview, tvRevice);
    }
    // Resources.getResourceName gives the package:type/name form. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
