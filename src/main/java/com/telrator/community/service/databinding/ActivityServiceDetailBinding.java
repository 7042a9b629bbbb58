/*
 * Holds typed references to thirty-eight views of the activity_service_detail layout, found by id
 * under a FrameLayout root. bind looks them up one at a time in declaration order and constructs
 * the object only after every lookup has returned a view, so all public fields are non-null. The
 * first missing id stops the search and is named in a NullPointerException. The two inflate
 * methods only create the root, optionally attach it, and pass it to bind. Unlike the other
 * screens' bindings, the root here is a FrameLayout, and toolbar is a LinearLayout, with the
 * TitleBarLayout held separately in titleBar.
 */
package com.telrator.community.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.service.R;

public final class ActivityServiceDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. A view of any other class passed to bind fails the FrameLayout cast at
   * construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * A LinearLayout under the id toolbar; the TitleBarLayout is the separate title_bar view.
   */
  @NonNull
  public final LinearLayout toolbar;

  /**
   * Looked up by R.id.title_bar. Because it is declared as TitleBarLayout, the layout must use
   * that class under this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llBottomAction;

  @NonNull
  public final TextView tvMore;

  /**
   * rvOption and rvElseService are bare RecyclerViews; this class sets no adapter or layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView rvOption;

  @NonNull
  public final RecyclerView rvElseService;

  @NonNull
  public final TextView tvIsWork;

  @NonNull
  public final TextView tvIsCall;

  /**
   * vLeft and vRight are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View vLeft;

  @NonNull
  public final View vRight;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvIm;

  @NonNull
  public final TextView tvAppointment;

  @NonNull
  public final TextView tvPersonFollow;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final LinearLayout llPerson;

  @NonNull
  public final LinearLayout llMerchantInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView spImg;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvWorkTime;

  @NonNull
  public final TextView tvCallPrice;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as plain View, like vLeft and vRight.
   */
  @NonNull
  public final View lineContent;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final TextView tvShopName;

  /**
   * Despite the ll prefix, this field is a FrameLayout. Its declared type must match the layout's,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llItemEvaluate;

  /**
   * Private, so the only caller is bind. bind passes the thirty-nine arguments in the same order
   * as the fields.
   */
  private ActivityServiceDetailBinding(@NonNull FrameLayout rootView, @NonNull CoordinatorLayout coordinator, @NonNull AppBarLayout appbar, @NonNull LinearLayout toolbar, @NonNull TitleBarLayout titleBar, @NonNull ImageView ivCover, @NonNull LinearLayout llTop, @NonNull LinearLayout llBottomAction, @NonNull TextView tvMore, @NonNull RecyclerView rvOption, @NonNull RecyclerView rvElseService, @NonNull TextView tvIsWork, @NonNull TextView tvIsCall, @NonNull View vLeft, @NonNull View vRight, @NonNull LinearLayout llInfo, @NonNull LinearLayout llContent, @NonNull TextView tvIm, @NonNull TextView tvAppointment, @NonNull TextView tvPersonFollow, @NonNull TextView tvPhone, @NonNull TextView tvHome, @NonNull LinearLayout llPerson, @NonNull LinearLayout llMerchantInfo, @NonNull TextView tvTitle, @NonNull TextView tvPrice, @NonNull TextView tvName, @NonNull ImageView spImg, @NonNull TextView tvYear, @NonNull TextView tvOrderCount, @NonNull TextView tvDistance, @NonNull TextView tvWorkTime, @NonNull TextView tvCallPrice, @NonNull TextView tvLocation, @NonNull TextView tvContent, @NonNull View lineContent, @NonNull LinearLayout llImage, @NonNull TextView tvShopName, @NonNull FrameLayout llItemEvaluate) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.titleBar = titleBar;
    this.ivCover = ivCover;
    this.llTop = llTop;
    this.llBottomAction = llBottomAction;
    this.tvMore = tvMore;
    this.rvOption = rvOption;
    this.rvElseService = rvElseService;
    this.tvIsWork = tvIsWork;
    this.tvIsCall = tvIsCall;
    this.vLeft = vLeft;
    this.vRight = vRight;
    this.llInfo = llInfo;
    this.llContent = llContent;
    this.tvIm = tvIm;
    this.tvAppointment = tvAppointment;
    this.tvPersonFollow = tvPersonFollow;
    this.tvPhone = tvPhone;
    this.tvHome = tvHome;
    this.llPerson = llPerson;
    this.llMerchantInfo = llMerchantInfo;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvName = tvName;
    this.spImg = spImg;
    this.tvYear = tvYear;
    this.tvOrderCount = tvOrderCount;
    this.tvDistance = tvDistance;
    this.tvWorkTime = tvWorkTime;
    this.tvCallPrice = tvCallPrice;
    this.tvLocation = tvLocation;
    this.tvContent = tvContent;
    this.lineContent = lineContent;
    this.llImage = llImage;
    this.tvShopName = tvShopName;
    this.llItemEvaluate = llItemEvaluate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Overrides ViewBinding.getRoot with a narrower return type, so callers get a FrameLayout
    // without casting.
    return rootView;
  }

  @NonNull
  public static ActivityServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only informs the LayoutParams. Attaching is the addView below,
    // which assumes a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_service_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks out of this labelled block, skipping the return. Execution resumes
    // after the block with id still set.
    missingId: {
      // The lookup order decides which id is reported when several are missing. For example, with
      // both tv_more and tv_price absent, only tv_more is named, since it is checked first.
      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_bottom_action;
      LinearLayout llBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (llBottomAction == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.rv_option;
      RecyclerView rvOption = ViewBindings.findChildViewById(rootView, id);
      if (rvOption == null) {
        break missingId;
      }

      id = R.id.rv_else_service;
      RecyclerView rvElseService = ViewBindings.findChildViewById(rootView, id);
      if (rvElseService == null) {
        break missingId;
      }

      id = R.id.tv_is_work;
      TextView tvIsWork = ViewBindings.findChildViewById(rootView, id);
      if (tvIsWork == null) {
        break missingId;
      }

      id = R.id.tv_is_call;
      TextView tvIsCall = ViewBindings.findChildViewById(rootView, id);
      if (tvIsCall == null) {
        break missingId;
      }

      // Looked up as plain View, so any view class under v_left passes this check.
      id = R.id.v_left;
      View vLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.v_right;
      View vRight = ViewBindings.findChildViewById(rootView, id);
      if (vRight == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_im;
      TextView tvIm = ViewBindings.findChildViewById(rootView, id);
      if (tvIm == null) {
        break missingId;
      }

      id = R.id.tv_appointment;
      TextView tvAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointment == null) {
        break missingId;
      }

      id = R.id.tv_person_follow;
      TextView tvPersonFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonFollow == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.ll_person;
      LinearLayout llPerson = ViewBindings.findChildViewById(rootView, id);
      if (llPerson == null) {
        break missingId;
      }

      id = R.id.ll_merchant_info;
      LinearLayout llMerchantInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMerchantInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.sp_img;
      ImageView spImg = ViewBindings.findChildViewById(rootView, id);
      if (spImg == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tv_order_count;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_work_time;
      TextView tvWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTime == null) {
        break missingId;
      }

      id = R.id.tv_call_price;
      TextView tvCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPrice == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.line_content;
      // Like v_left and v_right, line_content only needs to exist; its class is not constrained
      // beyond View.
      View lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all thirty-eight views were found.
      id = R.id.ll_item_evaluate;
      FrameLayout llItemEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (llItemEvaluate == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // tvTitle and tvPrice, would still compile but would bind the wrong views.
      return new ActivityServiceDetailBinding((FrameLayout) rootView, coordinator, appbar, toolbar, titleBar, ivCover, llTop, llBottomAction, tvMore, rvOption, rvElseService, tvIsWork, tvIsCall, vLeft, vRight, llInfo, llContent, tvIm, tvAppointment, tvPersonFollow, tvPhone, tvHome, llPerson, llMerchantInfo, tvTitle, tvPrice, tvName, spImg, tvYear, tvOrderCount, tvDistance, tvWorkTime, tvCallPrice, tvLocation, tvContent, lineContent, llImage, tvShopName, llItemEvaluate);
    }
    // getResourceName gives the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout lacking any of these ids fails here rather than when a
    // field is read later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
