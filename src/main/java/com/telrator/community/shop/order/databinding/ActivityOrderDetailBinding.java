/*
 * Turns the order-detail layout into one object that holds typed, non-null references to its root
 * LinearLayout and to each child view it names. inflate builds the layout resource, optionally
 * adds it to a parent, and hands the root to bind. bind looks up every child id in a fixed order
 * and stops at the first one it cannot find, throwing with that id's resource name. Only when all
 * lookups succeed does it call the private constructor, so a binding is never partly filled. All
 * fields are final, so a binding keeps the same views for its whole life.
 */
package com.telrator.community.shop.order.databinding;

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
import com.telrator.community.base.widget.TitleBarLayout;
import com.telrator.community.order.widget.OrderActionView;
import com.telrator.community.order.widget.OrderDetailItemTipView;
import com.telrator.community.shop.order.R;

/**
 * Implements ViewBinding so callers can treat it like any other binding, with getRoot as the
 * common entry point to the view tree.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {

    /**
     * Private because callers reach it through getRoot. It is the same view that bind received,
     * cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivActionLlAppointmentGroup;

    @NonNull
    public final ImageView ivActionLlOrderGroup;

    @NonNull
    public final ShapeableImageView ivAvatar;

    /**
     * 服务图片
     */
    @NonNull
    public final ShapeableImageView ivServiceImage;

    /**
     * Declared as OrderActionView rather than a layout class. The lookup in bind assigns it
     * through that type, so the view with this id must be an OrderActionView.
     */
    @NonNull
    public final OrderActionView llAction;

    @NonNull
    public final LinearLayout llActionLlAppointmentGroup;

    @NonNull
    public final LinearLayout llActionLlOrderGroup;

    @NonNull
    public final LinearLayout llAppointmentGroup;

    /**
     * Typed as OrderDetailItemTipView. The view under ll_change_price in the layout must be that
     * class, or the assignment in bind fails.
     */
    @NonNull
    public final OrderDetailItemTipView llChangePrice;

    /**
     * 订单组
     */
    @NonNull
    public final LinearLayout llOrderGropu;

    @NonNull
    public final LinearLayout llOrderSalesman;

    @NonNull
    public final LinearLayout llOrderServer;

    /**
     * 订单信息
     */
    @NonNull
    public final LinearLayout llOrderStatusInfo;

    @NonNull
    public final LinearLayout llPay;

    @NonNull
    public final LinearLayout llPhone;

    /**
     * Typed as the app's TitleBarLayout, so the view with the toolbar id in this layout must be
     * that widget.
     */
    @NonNull
    public final TitleBarLayout toolbar;

    @NonNull
    public final TextView tvActionLlAppointmentGroup;

    @NonNull
    public final TextView tvActionLlOrderGroup;

    /**
     * 联系卖家电话
     */
    @NonNull
    public final TextView tvCallSeller;

    @NonNull
    public final TextView tvChat;

    /**
     * 联系卖家聊天
     */
    @NonNull
    public final TextView tvChatSeller;

    @NonNull
    public final TextView tvContactsName;

    /**
     * 复制
     */
    @NonNull
    public final TextView tvCopy;

    /**
     * 上门价格
     */
    @NonNull
    public final TextView tvHomePrice;

    @NonNull
    public final TextView tvName;

    /**
     * 下单时间
     */
    @NonNull
    public final TextView tvOrderCreateTime;

    @NonNull
    public final TextView tvOrderNo;

    @NonNull
    public final TextView tvOrderPerson;

    @NonNull
    public final TextView tvOrderRemark;

    @NonNull
    public final TextView tvOrderSalesman;

    @NonNull
    public final TextView tvOrderServer;

    /**
     * 联系电话
     */
    @NonNull
    public final TextView tvPhone;

    /**
     * 服务地址
     */
    @NonNull
    public final TextView tvServiceAddress;

    /**
     * 最新价格
     */
    @NonNull
    public final TextView tvServiceNowPrice;

    /**
     * 下单价格
     */
    @NonNull
    public final TextView tvServiceOrderPrice;

    /**
     * 服务价格
     */
    @NonNull
    public final TextView tvServicePrice;

    @NonNull
    public final TextView tvServiceTime;

    @NonNull
    public final TextView tvServiceTitle;

    /**
     * Held only as a plain View, so any view class with id v_line satisfies the lookup. Callers
     * get only the base View API unless they cast it themselves.
     */
    @NonNull
    public final View vLine;

    @NonNull
    public final View vLine1;

    private ActivityOrderDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivActionLlAppointmentGroup, @NonNull ImageView ivActionLlOrderGroup,
            @NonNull ShapeableImageView ivAvatar, @NonNull ShapeableImageView ivServiceImage,
            @NonNull OrderActionView llAction, @NonNull LinearLayout llActionLlAppointmentGroup,
            @NonNull LinearLayout llActionLlOrderGroup, @NonNull LinearLayout llAppointmentGroup,
            @NonNull OrderDetailItemTipView llChangePrice, @NonNull LinearLayout llOrderGropu,
            @NonNull LinearLayout llOrderSalesman, @NonNull LinearLayout llOrderServer,
            @NonNull LinearLayout llOrderStatusInfo, @NonNull LinearLayout llPay,
            @NonNull LinearLayout llPhone, @NonNull TitleBarLayout toolbar,
            @NonNull TextView tvActionLlAppointmentGroup, @NonNull TextView tvActionLlOrderGroup,
            @NonNull TextView tvCallSeller, @NonNull TextView tvChat, @NonNull TextView tvChatSeller,
            @NonNull TextView tvContactsName, @NonNull TextView tvCopy,
            @NonNull TextView tvHomePrice, @NonNull TextView tvName,
            @NonNull TextView tvOrderCreateTime, @NonNull TextView tvOrderNo,
            @NonNull TextView tvOrderPerson, @NonNull TextView tvOrderRemark,
            @NonNull TextView tvOrderSalesman, @NonNull TextView tvOrderServer,
            @NonNull TextView tvPhone, @NonNull TextView tvServiceAddress,
            @NonNull TextView tvServiceNowPrice, @NonNull TextView tvServiceOrderPrice,
            @NonNull TextView tvServicePrice, @NonNull TextView tvServiceTime,
            @NonNull TextView tvServiceTitle, @NonNull View vLine, @NonNull View vLine1) {
        this.rootView = rootView;
        this.ivActionLlAppointmentGroup = ivActionLlAppointmentGroup;
        this.ivActionLlOrderGroup = ivActionLlOrderGroup;
        this.ivAvatar = ivAvatar;
        this.ivServiceImage = ivServiceImage;
        this.llAction = llAction;
        this.llActionLlAppointmentGroup = llActionLlAppointmentGroup;
        this.llActionLlOrderGroup = llActionLlOrderGroup;
        this.llAppointmentGroup = llAppointmentGroup;
        this.llChangePrice = llChangePrice;
        this.llOrderGropu = llOrderGropu;
        this.llOrderSalesman = llOrderSalesman;
        this.llOrderServer = llOrderServer;
        this.llOrderStatusInfo = llOrderStatusInfo;
        this.llPay = llPay;
        this.llPhone = llPhone;
        this.toolbar = toolbar;
        this.tvActionLlAppointmentGroup = tvActionLlAppointmentGroup;
        this.tvActionLlOrderGroup = tvActionLlOrderGroup;
        this.tvCallSeller = tvCallSeller;
        this.tvChat = tvChat;
        this.tvChatSeller = tvChatSeller;
        this.tvContactsName = tvContactsName;
        this.tvCopy = tvCopy;
        this.tvHomePrice = tvHomePrice;
        this.tvName = tvName;
        this.tvOrderCreateTime = tvOrderCreateTime;
        this.tvOrderNo = tvOrderNo;
        this.tvOrderPerson = tvOrderPerson;
        this.tvOrderRemark = tvOrderRemark;
        this.tvOrderSalesman = tvOrderSalesman;
        this.tvOrderServer = tvOrderServer;
        this.tvPhone = tvPhone;
        this.tvServiceAddress = tvServiceAddress;
        this.tvServiceNowPrice = tvServiceNowPrice;
        this.tvServiceOrderPrice = tvServiceOrderPrice;
        this.tvServicePrice = tvServicePrice;
        this.tvServiceTime = tvServiceTime;
        this.tvServiceTitle = tvServiceTitle;
        this.vLine = vLine;
        this.vLine1 = vLine1;
    }

    /**
     * Returns the exact view passed to bind, so activity code can hand it to setContentView. It is
     * never null because bind throws before construction if anything is missing.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument form with no parent and no attaching. The root is built
     * without parent layout params, as a standalone tree that the caller places itself.
     */
    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent decides only whether the new root is added to parent. The lookups in bind run
     * on the inflated layout either way.
     */
    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching is wanted, because with true the
        // inflater returns parent instead of the layout root, and bind would then search and cast
        // the wrong view. Passing parent still lets the root take layout params from it.
        View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
        // Attaching is done by hand after inflation so that the layout root, not the parent, flows
        // on to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every path out of inflate goes through bind, so an inflated layout that lacks a required
        // child fails here rather than later in caller code.
        return bind(root);
    }

    /**
     * Resolves each required child under rootView and returns a complete binding, or throws if any
     * one is absent. It can also bind a view tree that was inflated elsewhere, as long as it has
     * the same ids.
     */
    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
        // Holds the id most recently tried. Because each lookup sets it before searching, at a
        // break it always names the view that was not found.
        int id;
        // A labeled block used as a single failure exit. Any break skips the return at the end of
        // the block and falls through to building the error message.
        missingId: {
            // Lookups run in this fixed order, and the first missing id wins. For example, if both
            // iv_avatar and tv_phone were absent, only iv_avatar would be reported, because its
            // check comes first.
            id = R.id.iv_action_ll_appointment_group;
            // findChildViewById searches beneath the children of rootView, not rootView itself. An
            // id placed only on the root would therefore not be found here.
            ImageView ivActionLlAppointmentGroup = ViewBindings.findChildViewById(rootView, id);
            // Each check breaks out at once rather than collecting every missing id, so no later
            // lookup runs after a failure.
            if (ivActionLlAppointmentGroup == null) {
                break missingId;
            }

            id = R.id.iv_action_ll_order_group;
            ImageView ivActionLlOrderGroup = ViewBindings.findChildViewById(rootView, id);
            if (ivActionLlOrderGroup == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_service_image;
            ShapeableImageView ivServiceImage = ViewBindings.findChildViewById(rootView, id);
            if (ivServiceImage == null) {
                break missingId;
            }

            id = R.id.ll_action;
            OrderActionView llAction = ViewBindings.findChildViewById(rootView, id);
            if (llAction == null) {
                break missingId;
            }

            id = R.id.ll_action_ll_appointment_group;
            LinearLayout llActionLlAppointmentGroup = ViewBindings.findChildViewById(rootView, id);
            if (llActionLlAppointmentGroup == null) {
                break missingId;
            }

            id = R.id.ll_action_ll_order_group;
            LinearLayout llActionLlOrderGroup = ViewBindings.findChildViewById(rootView, id);
            if (llActionLlOrderGroup == null) {
                break missingId;
            }

            id = R.id.ll_appointment_group;
            LinearLayout llAppointmentGroup = ViewBindings.findChildViewById(rootView, id);
            if (llAppointmentGroup == null) {
                break missingId;
            }

            id = R.id.ll_change_price;
            OrderDetailItemTipView llChangePrice = ViewBindings.findChildViewById(rootView, id);
            if (llChangePrice == null) {
                break missingId;
            }

            id = R.id.ll_order_gropu;
            LinearLayout llOrderGropu = ViewBindings.findChildViewById(rootView, id);
            if (llOrderGropu == null) {
                break missingId;
            }

            id = R.id.ll_order_salesman;
            LinearLayout llOrderSalesman = ViewBindings.findChildViewById(rootView, id);
            if (llOrderSalesman == null) {
                break missingId;
            }

            id = R.id.ll_order_server;
            LinearLayout llOrderServer = ViewBindings.findChildViewById(rootView, id);
            if (llOrderServer == null) {
                break missingId;
            }

            id = R.id.ll_order_status_info;
            LinearLayout llOrderStatusInfo = ViewBindings.findChildViewById(rootView, id);
            if (llOrderStatusInfo == null) {
                break missingId;
            }

            id = R.id.ll_pay;
            LinearLayout llPay = ViewBindings.findChildViewById(rootView, id);
            if (llPay == null) {
                break missingId;
            }

            id = R.id.ll_phone;
            LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
            if (llPhone == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_action_ll_appointment_group;
            TextView tvActionLlAppointmentGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvActionLlAppointmentGroup == null) {
                break missingId;
            }

            id = R.id.tv_action_ll_order_group;
            TextView tvActionLlOrderGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvActionLlOrderGroup == null) {
                break missingId;
            }

            id = R.id.tv_call_seller;
            TextView tvCallSeller = ViewBindings.findChildViewById(rootView, id);
            if (tvCallSeller == null) {
                break missingId;
            }

            id = R.id.tv_chat;
            TextView tvChat = ViewBindings.findChildViewById(rootView, id);
            if (tvChat == null) {
                break missingId;
            }

            id = R.id.tv_chat_seller;
            TextView tvChatSeller = ViewBindings.findChildViewById(rootView, id);
            if (tvChatSeller == null) {
                break missingId;
            }

            id = R.id.tv_contacts_name;
            TextView tvContactsName = ViewBindings.findChildViewById(rootView, id);
            if (tvContactsName == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_home_price;
            TextView tvHomePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvHomePrice == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_order_create_time;
            TextView tvOrderCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderCreateTime == null) {
                break missingId;
            }

            id = R.id.tv_order_no;
            TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNo == null) {
                break missingId;
            }

            id = R.id.tv_order_person;
            TextView tvOrderPerson = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderPerson == null) {
                break missingId;
            }

            id = R.id.tv_order_remark;
            TextView tvOrderRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderRemark == null) {
                break missingId;
            }

            id = R.id.tv_order_salesman;
            TextView tvOrderSalesman = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderSalesman == null) {
                break missingId;
            }

            id = R.id.tv_order_server;
            TextView tvOrderServer = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderServer == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_service_address;
            TextView tvServiceAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceAddress == null) {
                break missingId;
            }

            id = R.id.tv_service_now_price;
            TextView tvServiceNowPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceNowPrice == null) {
                break missingId;
            }

            id = R.id.tv_service_order_price;
            TextView tvServiceOrderPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceOrderPrice == null) {
                break missingId;
            }

            id = R.id.tv_service_price;
            TextView tvServicePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvServicePrice == null) {
                break missingId;
            }

            id = R.id.tv_service_time;
            TextView tvServiceTime = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceTime == null) {
                break missingId;
            }

            id = R.id.tv_service_title;
            TextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceTitle == null) {
                break missingId;
            }

            // Lookup through plain View, matching the field type, so no subclass is required for
            // this id.
            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // The last lookup. If this check passes, every required child has been found and the
            // constructor call below is reached.
            id = R.id.v_line1;
            View vLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vLine1 == null) {
                break missingId;
            }

            // The root is cast, not searched for, and must be a LinearLayout. Any other root type
            // throws ClassCastException here, even after all child lookups succeeded.
            return new ActivityOrderDetailBinding((LinearLayout) rootView,
                    ivActionLlAppointmentGroup, ivActionLlOrderGroup, ivAvatar, ivServiceImage,
                    llAction, llActionLlAppointmentGroup, llActionLlOrderGroup, llAppointmentGroup,
                    llChangePrice, llOrderGropu, llOrderSalesman, llOrderServer, llOrderStatusInfo,
                    llPay, llPhone, toolbar, tvActionLlAppointmentGroup, tvActionLlOrderGroup,
                    tvCallSeller, tvChat, tvChatSeller, tvContactsName, tvCopy, tvHomePrice, tvName,
                    tvOrderCreateTime, tvOrderNo, tvOrderPerson, tvOrderRemark, tvOrderSalesman,
                    tvOrderServer, tvPhone, tvServiceAddress, tvServiceNowPrice, tvServiceOrderPrice,
                    tvServicePrice, tvServiceTime, tvServiceTitle, vLine, vLine1);
        }
        // Reached only through a break. id still holds the failed lookup's id, so getResourceName
        // yields its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers see a missing view as an unchecked failure at
        // bind time rather than as a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
