/*
 * Gives typed access to one evaluation row under a LinearLayout root. The row holds ivIcon, tvName
 * and tvTime, a StarView, tvContent, the RecyclerView rvImage, and the block llInfo with
 * ivBusinessIcon and tvBusinessContent. It also holds llReturn with tvReturn, three count
 * TextViews and tvDoComment. ActivityEvaluateDetailBinding binds its included view through this
 * class, so that included view must contain all fifteen ids too. bind resolves the fifteen views
 * in field order. The first lookup that returns null ends in a NullPointerException naming that
 * id, and the binding is built only when every lookup succeeds.
 */
package com.telrator.community.evaluate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.base.widget.StarView;
import com.telrator.community.evaluate.R;

public final class AdapterEvaluateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final StarView starView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ShapeableImageView ivBusinessIcon;

  @NonNull
  public final TextView tvBusinessContent;

  @NonNull
  public final LinearLayout llReturn;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvShopReviewCount;

  @NonNull
  public final TextView tvReviewCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvDoComment;

  /**
   * The constructor is private, so instances come only from bind, which has already found every
   * view; the final fields are therefore non-null afterwards.
   */
  private AdapterEvaluateListBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ivIcon, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull StarView starView, @NonNull TextView tvContent, @NonNull RecyclerView rvImage, @NonNull LinearLayout llInfo, @NonNull ShapeableImageView ivBusinessIcon, @NonNull TextView tvBusinessContent, @NonNull LinearLayout llReturn, @NonNull TextView tvReturn, @NonNull TextView tvShopReviewCount, @NonNull TextView tvReviewCount, @NonNull TextView tvLikeCount, @NonNull TextView tvDoComment) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.starView = starView;
    this.tvContent = tvContent;
    this.rvImage = rvImage;
    this.llInfo = llInfo;
    this.ivBusinessIcon = ivBusinessIcon;
    this.tvBusinessContent = tvBusinessContent;
    this.llReturn = llReturn;
    this.tvReturn = tvReturn;
    this.tvShopReviewCount = tvShopReviewCount;
    this.tvReviewCount = tvReviewCount;
    this.tvLikeCount = tvLikeCount;
    this.tvDoComment = tvDoComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEvaluateListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_width and layout_height are ignored. The
    // three-argument form with the RecyclerView as parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEvaluateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, so the view passed to bind is this
    // layout's root. It needs a non-null parent when true.
    View root = inflater.inflate(R.layout.adapter_evaluate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEvaluateListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves id naming the failed view. For
    // example, a layout without tv_time breaks at the third step with id = R.id.tv_time.
    missingId: {
      id = R.id.iv_icon;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null when nothing matches.
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.star_view;
      StarView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.iv_business_icon;
      ShapeableImageView ivBusinessIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessIcon == null) {
        break missingId;
      }

      id = R.id.tv_business_content;
      TextView tvBusinessContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessContent == null) {
        break missingId;
      }

      id = R.id.ll_return;
      LinearLayout llReturn = ViewBindings.findChildViewById(rootView, id);
      if (llReturn == null) {
        break missingId;
      }

      id = R.id.tv_return;
      TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvReturn == null) {
        break missingId;
      }

      id = R.id.tv_shop_review_count;
      TextView tvShopReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShopReviewCount == null) {
        break missingId;
      }

      id = R.id.tv_review_count;
      TextView tvReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCount == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_do_comment;
      TextView tvDoComment = ViewBindings.findChildViewById(rootView, id);
      if (tvDoComment == null) {
        break missingId;
      }

      // This line is reached only after all fifteen lookups succeed; the cast requires the row's
      // root to be a LinearLayout.
      return new AdapterEvaluateListBinding((LinearLayout) rootView, ivIcon, tvName, tvTime, starView, tvContent, rvImage, llInfo, ivBusinessIcon, tvBusinessContent, llReturn, tvReturn, tvShopReviewCount, tvReviewCount, tvLikeCount, tvDoComment);
    }
    // getResourceName yields the package:type/name form, so in the example above the message ends
    // with id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
