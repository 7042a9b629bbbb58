/*
 * Gives typed, non-null access to the views of the activity_shop_home layout. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each required child ID
 * in a fixed sequence and stops at the first one it cannot find, reporting it by resource name in
 * a NullPointerException. Only when every lookup succeeds does bind pass the root, cast to
 * CoordinatorLayout, and the found views to the private constructor, which stores them in final
 * fields. After that, callers read the fields directly and nothing is looked up again.
 */
package com.telrator.community.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.base.widget.StarView;
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.mine.R;

public final class ActivityShopHomeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and exposed only through getRoot. bind casts it
   * to CoordinatorLayout, so a root of any other type fails with a ClassCastException before this
   * field is ever set.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is resolved once in bind and never reassigned, so it stays tied to the
   * view tree it was found in. Binding a different tree needs a new instance from inflate or bind.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ShapeableImageView avatarImg;

  @NonNull
  public final ConstraintLayout clPerson;

  @NonNull
  public final ConstraintLayout clShop;

  @NonNull
  public final LinearLayout clTop;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final FrameLayout llItemEmployee;

  @NonNull
  public final FrameLayout llItemEvaluate;

  @NonNull
  public final FrameLayout llItemEvent;

  @NonNull
  public final FrameLayout llItemService;

  @NonNull
  public final LinearLayout llPerson;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StarView start;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvChant;

  @NonNull
  public final TextView tvConcern;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDynamic;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvIm;

  @NonNull
  public final TextView tvIndustry;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvIsWork;

  @NonNull
  public final TextView tvItemEmployee;

  @NonNull
  public final TextView tvItemEvaluate;

  @NonNull
  public final TextView tvItemEvent;

  @NonNull
  public final TextView tvItemService;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvWorkTime;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  /**
   * Private, so instances come only from bind, which makes sure every argument is non-null. The
   * parameter order must match the argument list in bind's return statement: many parameters share
   * a type, so swapping two of them would still compile but wire the wrong view to a field.
   */
  private ActivityShopHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ShapeableImageView avatarImg, @NonNull ConstraintLayout clPerson,
      @NonNull ConstraintLayout clShop, @NonNull LinearLayout clTop, @NonNull ImageView ivCover,
      @NonNull LinearLayout llItem, @NonNull FrameLayout llItemEmployee,
      @NonNull FrameLayout llItemEvaluate, @NonNull FrameLayout llItemEvent,
      @NonNull FrameLayout llItemService, @NonNull LinearLayout llPerson,
      @NonNull RecyclerView rvTag, @NonNull NestedScrollView scrollView, @NonNull StarView start,
      @NonNull TitleBarLayout titleBar, @NonNull Toolbar toolbar, @NonNull TextView tvAddress,
      @NonNull TextView tvCall, @NonNull TextView tvChant, @NonNull TextView tvConcern,
      @NonNull TextView tvDistance, @NonNull TextView tvDynamic, @NonNull TextView tvEdit,
      @NonNull TextView tvFans, @NonNull TextView tvFollow, @NonNull TextView tvIm,
      @NonNull TextView tvIndustry, @NonNull TextView tvInfo, @NonNull TextView tvIsWork,
      @NonNull TextView tvItemEmployee, @NonNull TextView tvItemEvaluate,
      @NonNull TextView tvItemEvent, @NonNull TextView tvItemService, @NonNull TextView tvName,
      @NonNull TextView tvShopName, @NonNull TextView tvWorkTime, @NonNull TextView tvYear,
      @NonNull View vLine1, @NonNull View vLine2, @NonNull View vLine3) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.avatarImg = avatarImg;
    this.clPerson = clPerson;
    this.clShop = clShop;
    this.clTop = clTop;
    this.ivCover = ivCover;
    this.llItem = llItem;
    this.llItemEmployee = llItemEmployee;
    this.llItemEvaluate = llItemEvaluate;
    this.llItemEvent = llItemEvent;
    this.llItemService = llItemService;
    this.llPerson = llPerson;
    this.rvTag = rvTag;
    this.scrollView = scrollView;
    this.start = start;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvCall = tvCall;
    this.tvChant = tvChant;
    this.tvConcern = tvConcern;
    this.tvDistance = tvDistance;
    this.tvDynamic = tvDynamic;
    this.tvEdit = tvEdit;
    this.tvFans = tvFans;
    this.tvFollow = tvFollow;
    this.tvIm = tvIm;
    this.tvIndustry = tvIndustry;
    this.tvInfo = tvInfo;
    this.tvIsWork = tvIsWork;
    this.tvItemEmployee = tvItemEmployee;
    this.tvItemEvaluate = tvItemEvaluate;
    this.tvItemEvent = tvItemEvent;
    this.tvItemService = tvItemService;
    this.tvName = tvName;
    this.tvShopName = tvShopName;
    this.tvWorkTime = tvWorkTime;
    this.tvYear = tvYear;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
  }

  /**
   * Returns the same root view that was given to bind, so the whole layout can be attached or
   * displayed through one reference.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. The root's layout attributes then have no
   * container to build LayoutParams from, and the caller must place getRoot somewhere itself.
   */
  @NonNull
  public static ActivityShopHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, the root gets LayoutParams suited to that parent. attachToParent decides
   * whether it is also added as a child.
   */
  @NonNull
  public static ActivityShopHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent but always with attach set to false. This way the returned view
    // is the layout root rather than the parent, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_shop_home, parent, false);
    // Passing true requires a non-null parent, because parent.addView is called directly. With a
    // null parent this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. If a required view is missing, the exception is thrown while
    // the root is already a child of the parent.
    return bind(root);
  }

  /**
   * Accepts a view tree that is already inflated. It throws if the tree lacks any required ID, or
   * if the root is not a CoordinatorLayout.
   */
  @NonNull
  public static ActivityShopHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being looked up, so a break out of this labeled block leaves it set
    // to the first missing one. The lookups run in this fixed order, so when several views are
    // absent only the earliest in this order is reported.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // ID. The result type is inferred from the local variable, so a view of another class
      // carrying this ID fails with a ClassCastException rather than giving null.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.avatar_img;
      ShapeableImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.cl_person;
      ConstraintLayout clPerson = ViewBindings.findChildViewById(rootView, id);
      if (clPerson == null) {
        break missingId;
      }

      id = R.id.cl_shop;
      ConstraintLayout clShop = ViewBindings.findChildViewById(rootView, id);
      if (clShop == null) {
        break missingId;
      }

      id = R.id.cl_top;
      LinearLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.ll_item_employee;
      FrameLayout llItemEmployee = ViewBindings.findChildViewById(rootView, id);
      if (llItemEmployee == null) {
        break missingId;
      }

      id = R.id.ll_item_evaluate;
      FrameLayout llItemEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (llItemEvaluate == null) {
        break missingId;
      }

      id = R.id.ll_item_event;
      FrameLayout llItemEvent = ViewBindings.findChildViewById(rootView, id);
      if (llItemEvent == null) {
        break missingId;
      }

      id = R.id.ll_item_service;
      FrameLayout llItemService = ViewBindings.findChildViewById(rootView, id);
      if (llItemService == null) {
        break missingId;
      }

      id = R.id.ll_person;
      LinearLayout llPerson = ViewBindings.findChildViewById(rootView, id);
      if (llPerson == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start;
      StarView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Example: if the layout has no tv_call but all earlier views exist, the eighteen lookups
      // from appbar through tv_address succeed. id then becomes R.id.tv_call here, the null check
      // breaks out, and the exception message names tv_call.
      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_chant;
      TextView tvChant = ViewBindings.findChildViewById(rootView, id);
      if (tvChant == null) {
        break missingId;
      }

      id = R.id.tv_concern;
      TextView tvConcern = ViewBindings.findChildViewById(rootView, id);
      if (tvConcern == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_dynamic;
      TextView tvDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamic == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_im;
      TextView tvIm = ViewBindings.findChildViewById(rootView, id);
      if (tvIm == null) {
        break missingId;
      }

      id = R.id.tv_industry;
      TextView tvIndustry = ViewBindings.findChildViewById(rootView, id);
      if (tvIndustry == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_is_work;
      TextView tvIsWork = ViewBindings.findChildViewById(rootView, id);
      if (tvIsWork == null) {
        break missingId;
      }

      id = R.id.tv_item_employee;
      TextView tvItemEmployee = ViewBindings.findChildViewById(rootView, id);
      if (tvItemEmployee == null) {
        break missingId;
      }

      id = R.id.tv_item_evaluate;
      TextView tvItemEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_item_event;
      TextView tvItemEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemEvent == null) {
        break missingId;
      }

      id = R.id.tv_item_service;
      TextView tvItemService = ViewBindings.findChildViewById(rootView, id);
      if (tvItemService == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_work_time;
      TextView tvWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTime == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The plain View fields are looked up last. Because the requested type is View, they match
      // whatever view class the layout declares for these IDs.
      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView happens here,
      // after all child checks, so a missing child is reported ahead of a wrong root type.
      return new ActivityShopHomeBinding((CoordinatorLayout) rootView, appbar, avatarImg, clPerson,
          clShop, clTop, ivCover, llItem, llItemEmployee, llItemEvaluate, llItemEvent,
          llItemService, llPerson, rvTag, scrollView, start, titleBar, toolbar, tvAddress, tvCall,
          tvChant, tvConcern, tvDistance, tvDynamic, tvEdit, tvFans, tvFollow, tvIm, tvIndustry,
          tvInfo, tvIsWork, tvItemEmployee, tvItemEvaluate, tvItemEvent, tvItemService, tvName,
          tvShopName, tvWorkTime, tvYear, vLine1, vLine2, vLine3);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message identifies the view, for example ending in
    // id/tv_call. The local reuses the label's name, which Java permits because labels have their
    // own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that resource name. For example, if only the last
    // lookup failed, it ends in id/v_line3.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
