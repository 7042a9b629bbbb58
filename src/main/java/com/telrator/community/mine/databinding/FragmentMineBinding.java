/*
 * Binds the fragment_mine layout to typed fields so callers reach its views without repeated
 * lookups. Entry is through bind or one of the two inflate methods: inflate builds the tree from
 * R.layout.fragment_mine and passes its root to bind. bind looks up each required child by id and
 * stops at the first one absent by throwing; otherwise it hands the root and all the children to
 * the private constructor. The instance that results cannot change: every field is final and set
 * once, and getRoot returns the same view that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrator.community.mine.R;
import com.telrator.community.mine.mineorder.MineOrderView;

/**
 * Holds one final reference per required view plus the root. Because the constructor is private,
 * instances come only from bind, so no binding ever exists with a field left unset.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it is given to
   * SwipeRefreshLayout, so the layout's root element must be that type.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout flStatus;

  /**
   * Declared as ShapeableImageView, so the element with id iv_icon must be that class or a
   * subclass, not a plain ImageView.
   */
  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final ImageView ivServiceCenter;

  @NonNull
  public final ImageView ivVipCenter;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final LinearLayout llOrderGroup;

  @NonNull
  public final LinearLayout llOrderGroupOne;

  @NonNull
  public final LinearLayout llTop;

  /**
   * findChildViewById returns its result through an unchecked generic cast, so the type check
   * happens at the assignment in bind. If the mine_order_view element is not a MineOrderView, bind
   * throws ClassCastException there rather than a missing-view error.
   */
  @NonNull
  public final MineOrderView mineOrderView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvAuthentication;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvDynamicCount;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  /**
   * Each order TextView from here on has a partner field with a Count suffix, bound from the same
   * id with _count appended; for example, tv_order_status pairs with tv_order_status_count.
   * tvOrderAll is the one order field without a partner.
   */
  @NonNull
  public final TextView tvOrderAll;

  @NonNull
  public final TextView tvOrderAppointment;

  @NonNull
  public final TextView tvOrderAppointmentCount;

  @NonNull
  public final TextView tvOrderComplete;

  @NonNull
  public final TextView tvOrderCompleteCount;

  @NonNull
  public final TextView tvOrderConsumption;

  @NonNull
  public final TextView tvOrderConsumptionCount;

  @NonNull
  public final TextView tvOrderElse;

  @NonNull
  public final TextView tvOrderElseCount;

  @NonNull
  public final TextView tvOrderEvaluate;

  @NonNull
  public final TextView tvOrderEvaluateCount;

  @NonNull
  public final TextView tvOrderService;

  @NonNull
  public final TextView tvOrderServiceCount;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderStatusCount;

  @NonNull
  public final TextView tvOrderUnComplete;

  @NonNull
  public final TextView tvOrderUnCompleteCount;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShopCenter;

  /**
   * Only stores the references and checks nothing itself. It relies on bind having already thrown
   * for any view that could not be found.
   */
  private FragmentMineBinding(@NonNull SwipeRefreshLayout rootView, @NonNull FrameLayout flStatus,
      @NonNull ShapeableImageView ivIcon, @NonNull ImageView ivServiceCenter,
      @NonNull ImageView ivVipCenter, @NonNull LinearLayout llAction, @NonNull LinearLayout llOrder,
      @NonNull LinearLayout llOrderGroup, @NonNull LinearLayout llOrderGroupOne,
      @NonNull LinearLayout llTop, @NonNull MineOrderView mineOrderView,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvAuthentication, @NonNull TextView tvCard,
      @NonNull TextView tvDynamicCount, @NonNull TextView tvFansCount,
      @NonNull TextView tvFollowCount, @NonNull TextView tvHelp, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TextView tvOrderAll, @NonNull TextView tvOrderAppointment,
      @NonNull TextView tvOrderAppointmentCount, @NonNull TextView tvOrderComplete,
      @NonNull TextView tvOrderCompleteCount, @NonNull TextView tvOrderConsumption,
      @NonNull TextView tvOrderConsumptionCount, @NonNull TextView tvOrderElse,
      @NonNull TextView tvOrderElseCount, @NonNull TextView tvOrderEvaluate,
      @NonNull TextView tvOrderEvaluateCount, @NonNull TextView tvOrderService,
      @NonNull TextView tvOrderServiceCount, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvOrderStatusCount, @NonNull TextView tvOrderUnComplete,
      @NonNull TextView tvOrderUnCompleteCount, @NonNull TextView tvSetting,
      @NonNull TextView tvShopCenter) {
    this.rootView = rootView;
    this.flStatus = flStatus;
    this.ivIcon = ivIcon;
    this.ivServiceCenter = ivServiceCenter;
    this.ivVipCenter = ivVipCenter;
    this.llAction = llAction;
    this.llOrder = llOrder;
    this.llOrderGroup = llOrderGroup;
    this.llOrderGroupOne = llOrderGroupOne;
    this.llTop = llTop;
    this.mineOrderView = mineOrderView;
    this.toolbar = toolbar;
    this.tvAuthentication = tvAuthentication;
    this.tvCard = tvCard;
    this.tvDynamicCount = tvDynamicCount;
    this.tvFansCount = tvFansCount;
    this.tvFollowCount = tvFollowCount;
    this.tvHelp = tvHelp;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvOrderAll = tvOrderAll;
    this.tvOrderAppointment = tvOrderAppointment;
    this.tvOrderAppointmentCount = tvOrderAppointmentCount;
    this.tvOrderComplete = tvOrderComplete;
    this.tvOrderCompleteCount = tvOrderCompleteCount;
    this.tvOrderConsumption = tvOrderConsumption;
    this.tvOrderConsumptionCount = tvOrderConsumptionCount;
    this.tvOrderElse = tvOrderElse;
    this.tvOrderElseCount = tvOrderElseCount;
    this.tvOrderEvaluate = tvOrderEvaluate;
    this.tvOrderEvaluateCount = tvOrderEvaluateCount;
    this.tvOrderService = tvOrderService;
    this.tvOrderServiceCount = tvOrderServiceCount;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderStatusCount = tvOrderStatusCount;
    this.tvOrderUnComplete = tvOrderUnComplete;
    this.tvOrderUnCompleteCount = tvOrderUnCompleteCount;
    this.tvSetting = tvSetting;
    this.tvShopCenter = tvShopCenter;
  }

  /**
   * Narrows the ViewBinding return type from View to SwipeRefreshLayout through a covariant
   * override, so callers can use that class's methods on the root without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The root is therefore neither attached
   * nor given layout params built from a container's rules for its layout_ attributes.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so a non-null parent is used only to build the root's layout
    // params from its layout_ attributes; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown even though the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. rootView must be the SwipeRefreshLayout at
   * the layout's root, and each of the 38 child ids must be found below it.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the id that failed.
    // Lookups run in field order and stop at the first null: with both tv_help and tv_name absent,
    // only tv_help is reported.
    missingId: {
      id = R.id.fl_status;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null instead of throwing when nothing matches. If rootView is not a
      // ViewGroup, every lookup returns null, so bind fails here on fl_status.
      FrameLayout flStatus = ViewBindings.findChildViewById(rootView, id);
      if (flStatus == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_service_center;
      ImageView ivServiceCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceCenter == null) {
        break missingId;
      }

      id = R.id.iv_vip_center;
      ImageView ivVipCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCenter == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_order;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.ll_order_group;
      LinearLayout llOrderGroup = ViewBindings.findChildViewById(rootView, id);
      if (llOrderGroup == null) {
        break missingId;
      }

      id = R.id.ll_order_group_one;
      LinearLayout llOrderGroupOne = ViewBindings.findChildViewById(rootView, id);
      if (llOrderGroupOne == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.mine_order_view;
      MineOrderView mineOrderView = ViewBindings.findChildViewById(rootView, id);
      if (mineOrderView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_authentication;
      TextView tvAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthentication == null) {
        break missingId;
      }

      id = R.id.tv_card;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_count;
      TextView tvDynamicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicCount == null) {
        break missingId;
      }

      id = R.id.tv_fans_count;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tv_follow_count;
      TextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_all;
      TextView tvOrderAll = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAll == null) {
        break missingId;
      }

      id = R.id.tv_order_appointment;
      TextView tvOrderAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAppointment == null) {
        break missingId;
      }

      id = R.id.tv_order_appointment_count;
      TextView tvOrderAppointmentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAppointmentCount == null) {
        break missingId;
      }

      id = R.id.tv_order_complete;
      TextView tvOrderComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderComplete == null) {
        break missingId;
      }

      id = R.id.tv_order_complete_count;
      TextView tvOrderCompleteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCompleteCount == null) {
        break missingId;
      }

      id = R.id.tv_order_consumption;
      TextView tvOrderConsumption = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderConsumption == null) {
        break missingId;
      }

      id = R.id.tv_order_consumption_count;
      TextView tvOrderConsumptionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderConsumptionCount == null) {
        break missingId;
      }

      id = R.id.tv_order_else;
      TextView tvOrderElse = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderElse == null) {
        break missingId;
      }

      id = R.id.tv_order_else_count;
      TextView tvOrderElseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderElseCount == null) {
        break missingId;
      }

      id = R.id.tv_order_evaluate;
      TextView tvOrderEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_order_evaluate_count;
      TextView tvOrderEvaluateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEvaluateCount == null) {
        break missingId;
      }

      id = R.id.tv_order_service;
      TextView tvOrderService = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderService == null) {
        break missingId;
      }

      id = R.id.tv_order_service_count;
      TextView tvOrderServiceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderServiceCount == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_status_count;
      TextView tvOrderStatusCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusCount == null) {
        break missingId;
      }

      id = R.id.tv_order_un_complete;
      TextView tvOrderUnComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderUnComplete == null) {
        break missingId;
      }

      id = R.id.tv_order_un_complete_count;
      TextView tvOrderUnCompleteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderUnCompleteCount == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_shop_center;
      TextView tvShopCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvShopCenter == null) {
        break missingId;
      }

      // Reached only when all 38 lookups succeeded. The cast of rootView comes last, so a root of
      // the wrong type throws ClassCastException only after every child has been found.
      return new FragmentMineBinding((SwipeRefreshLayout) rootView, flStatus, ivIcon,
          ivServiceCenter, ivVipCenter, llAction, llOrder, llOrderGroup, llOrderGroupOne, llTop,
          mineOrderView, toolbar, tvAuthentication, tvCard, tvDynamicCount, tvFansCount,
          tvFollowCount, tvHelp, tvId, tvName, tvOrderAll, tvOrderAppointment,
          tvOrderAppointmentCount, tvOrderComplete, tvOrderCompleteCount, tvOrderConsumption,
          tvOrderConsumptionCount, tvOrderElse, tvOrderElseCount, tvOrderEvaluate,
          tvOrderEvaluateCount, tvOrderService, tvOrderServiceCount, tvOrderStatus,
          tvOrderStatusCount, tvOrderUnComplete, tvOrderUnCompleteCount, tvSetting, tvShopCenter);
    }
    // Turns the failing integer id into its full resource name, in the package:type/entry form
    // that Resources returns, so the message names the id used in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException. Callers need not catch it,
    // and a layout without a required view fails at bind rather than on first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
