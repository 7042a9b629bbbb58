/*
 * Turns the publish-evaluation layout into a typed holder for its thirteen child views plus the
 * root LinearLayout. inflate builds the view tree from the layout resource and hands the root to
 * bind. bind finds each child by id in a fixed order and, only when all are present, passes them
 * to the private constructor. Callers then use the public fields and getRoot, whose references are
 * set once in the constructor. A missing child makes bind throw a NullPointerException naming that
 * id rather than return a partial holder.
 */
package com.telrator.community.evaluate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.base.widget.StarView;
import com.telrator.community.evaluate.R;

/**
 * All fields are final and marked non-null because the only construction path, bind, rejects any
 * missing view first.
 */
public final class ActivityPublishEvaluateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final LinearLayout llNoImage;

  @NonNull
  public final LinearLayout llStar;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StarView starView;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInputCount;

  @NonNull
  public final TextView tvPublish;

  private ActivityPublishEvaluateBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivBack, @NonNull ShapeableImageView ivIcon,
      @NonNull LinearLayout llNoImage, @NonNull LinearLayout llStar, @NonNull LinearLayout llTop,
      @NonNull RecyclerView rvImage, @NonNull NestedScrollView scrollView,
      @NonNull StarView starView, @NonNull FrameLayout toolbar, @NonNull TextView tvContent,
      @NonNull TextView tvInputCount, @NonNull TextView tvPublish) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.llNoImage = llNoImage;
    this.llStar = llStar;
    this.llTop = llTop;
    this.rvImage = rvImage;
    this.scrollView = scrollView;
    this.starView = starView;
    this.toolbar = toolbar;
    this.tvContent = tvContent;
    this.tvInputCount = tvInputCount;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is never attached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and is added by hand only if attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_publish_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishEvaluateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Checks run top to bottom and stop at the first missing view, so when several are absent only
    // the earliest in this order is reported; for example, if both iv_icon and tv_publish are
    // missing, the error names iv_icon.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_no_image;
      LinearLayout llNoImage = ViewBindings.findChildViewById(rootView, id);
      if (llNoImage == null) {
        break missingId;
      }

      id = R.id.ll_star;
      LinearLayout llStar = ViewBindings.findChildViewById(rootView, id);
      if (llStar == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.star_view;
      StarView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      // The toolbar id is taken as a FrameLayout here, and the lookup result is assigned to that
      // type, so a view of an incompatible class under this id would fail with a
      // ClassCastException.
      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_input_count;
      TextView tvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCount == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top view is one; any other root
      // class would throw ClassCastException here.
      return new ActivityPublishEvaluateBinding((LinearLayout) rootView, etInput, ivBack, ivIcon,
          llNoImage, llStar, llTop, rvImage, scrollView, starView, toolbar, tvContent, tvInputCount,
          tvPublish);
    }
    // Resolves the failing id to its resource name for the message; id keeps the value from the
    // last check reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
