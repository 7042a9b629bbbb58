/*
 * Shows one order's details and the actions that can be taken on it, and reloads the order after
 * any action succeeds or a launched page returns. The order type and id come from the launching
 * intent. The type decides which sections initEvent hides, which rows each history tip gets, and
 * which kind of action bar is built. init emits the id into the view model's orderDetail flow, and
 * its result reaches initUi, which stores the entity in mOrderEntity and fills every view. Click
 * handlers read that field, so before the first load finishes they see null and fall back to empty
 * values.
 */
package com.telrator.community.order.view

import android.animation.Animator
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.core.graphics.toColorInt

import com.telrator.community.base.route.intentPublishEvaluateActivity
import com.telrator.community.base.util.load
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.base.view.IView
import com.telrator.community.im.utils.ImHelper
import com.telrator.community.order.entity.OrderEntity
import com.telrator.community.order.viewmodel.OrderViewModel
import com.telrator.community.order.widget.BuyerOrderActionView
import com.telrator.community.order.widget.MerchantOrderActionView
import com.telrator.community.order.widget.OrderDetailItemTipView
import com.telrator.community.order.widget.TransferOrderActionView
import com.telrator.community.shop.order.databinding.ActivityOrderDetailBinding

import io.bridge.GradientDrawableBuilder
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.copy
import io.bridge.immersionSystemBars
import io.bridge.intentForCall
import io.bridge.launcherForStartActivityForResultOk
import io.bridge.px
import io.bridge.registerOnSystemUiChangeCallback
import io.bridge.setResultOk
import io.bridge.showToast

class OrderDetailActivity : BaseActivity<ActivityOrderDetailBinding>(){

    ///1:普通订单，2:预约订单，3驿站
    private val mOrderType by lazy { intent.getIntExtra("orderType",-1) }

    ///订单id
    private val mOrderId by lazy { intent.getStringExtra("id") ?: "" }

    /**
     * Shared with the action-bar callbacks through their orderViewModel member, so actions started
     * from the bar report back through the flows collected in collectFlow.
     */
    private val mOrderViewModel by viewModels<OrderViewModel>()

    ///当前订单
    private var mOrderEntity : OrderEntity? =null

    ///从支付、评价页面返回后刷新订单并回传结果
    private val mLauncherToOrderDetailActivity = launcherForStartActivityForResultOk {
        // Runs when the pay page or the evaluate page returns, since both are started through this
        // launcher. init re-emits the same id from the intent, so the detail flow reloads and
        // initUi redraws.
        init()
        // Marks this screen's own result as OK, so whatever opened it can refresh too, even if the
        // user only paid or evaluated from here.
        setResultOk()
    }

    override fun initView() {
        super.initView()

        immersionSystemBars()

        // Padding is applied inside the callback rather than once, so the toolbar's top padding
        // and the root's bottom padding follow later system bar changes.
        binding.root.registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }

        // Outlined background for the chat-with-orderer button: a 1.px stroke with 17.px corners.
        binding.tvChat.background = GradientDrawableBuilder().apply {
            stroke(1.px,"#FFCCCCCC".toColorInt())
            corners(17.px)
        }.build()
    }

    override fun initEvent() {
        super.initEvent()

        ///根据不同类型显示视图
        when(mOrderType){
            // Any other type value, including -1 when the intent has no orderType extra, matches
            // neither branch, so the layout's own visibility defaults stay.
            1 /*普通订单*/ ,3 /*驿站*/-> {
                binding.tvOrderPerson.visibility = View.GONE
                binding.tvChat.visibility = View.GONE
                binding.llPhone.visibility = View.GONE
                binding.vLine1.visibility = View.GONE
            }
            2 /*预约订单*/->{
                binding.llPay.visibility = View.GONE
                binding.vLine.visibility = View.GONE
                binding.tvChatSeller.visibility = View.GONE
                binding.tvCallSeller.visibility = View.GONE
                binding.llOrderSalesman.visibility = View.VISIBLE
                binding.llOrderServer.visibility = View.VISIBLE
            }
        }

        // Copies whatever the order number view shows, which is its layout text until initUi has
        // set item.orderNo.
        binding.tvCopy.setOnClickListener {
            binding.tvOrderNo.text.copy()
            showToast("已复制")
        }

        binding.tvChatSeller.setOnClickListener {
            // Before the order loads, or when imId is null, an empty id is passed to the chat
            // intent.
            startActivity(ImHelper.chatActivityIntent(mOrderEntity?.imId ?: ""))
        }

        binding.tvChat.setOnClickListener {
            startActivity(ImHelper.chatActivityIntent(mOrderEntity?.orderUserImId ?: ""))
        }

        // A null or empty service phone only shows a toast; otherwise the number goes to
        // intentForCall, which builds the intent that is then started.
        binding.tvCallSeller.setOnClickListener {
            val serivcePhone = mOrderEntity?.servicePhone
            if(serivcePhone.isNullOrEmpty()){
                showToast("商家手机号为空")
            }else{
                startActivity(intentForCall(serivcePhone))
            }
        }

        // Same guard as the seller call, but uses the contact phone of the order.
        binding.tvPhone.setOnClickListener {
            val serivcePhone = mOrderEntity?.contactPhone
            if(serivcePhone.isNullOrEmpty()){
                showToast("联系人手机号为空")
            }else{
                startActivity(intentForCall(serivcePhone))
            }
        }

        // Toggles the appointment group with a 300 ms horizontal slide, and swaps the header label
        // and arrow to match the new state.
        binding.llActionLlAppointmentGroup.setOnClickListener {
            val view = binding.llAppointmentGroup

            // INVISIBLE counts as hidden here as well as GONE, so either state takes the show
            // path.
            var show = view.visibility != View.VISIBLE
            // Showing slides translationX back to 0. Hiding slides left by the view's own width: a
            // 600px wide group ends at -600, and the next show animates from -600 back to 0.
            var animator = if(show) view.animate().translationX(0F) else view.animate().translationX(-view.width.toFloat())
            animator.setDuration(300).setListener(object : Animator.AnimatorListener{
                // On show, the group becomes visible before the slide starts so its movement can
                // be seen. The header switches to 收起 and the arrow turns 180 degrees.
                override fun onAnimationStart(p0: Animator) {
                    when(show){
                        true -> {
                            view.visibility = View.VISIBLE
                            if (view.visibility == View.VISIBLE) {
                                binding.tvActionLlAppointmentGroup.text = "收起"
                                binding.ivActionLlAppointmentGroup.rotation = 180f
                            } else {
                                binding.tvActionLlAppointmentGroup.text = "展开"
                                binding.ivActionLlAppointmentGroup.rotation = 0f
                            }
                        }
                        else -> {}
                    }

                }

                // On hide, GONE is set only once the slide ends so the slide-out stays visible.
                // The header returns to 展开 with the arrow at 0.
                override fun onAnimationEnd(p0: Animator) {
                    when (show) {
                        true -> {}
                        false -> {
                            view.visibility = View.GONE
                            if (view.visibility == View.VISIBLE) {
                                binding.tvActionLlAppointmentGroup.text = "收起"
                                binding.ivActionLlAppointmentGroup.rotation = 180f
                            } else {
                                binding.tvActionLlAppointmentGroup.text = "展开"
                                binding.ivActionLlAppointmentGroup.rotation = 0f
                            }
                        }
                    }
                }

                // If the animation is cancelled, neither visibility nor the header text is changed
                // by this listener.
                override fun onAnimationCancel(p0: Animator) {}

                override fun onAnimationRepeat(p0: Animator) {}
            }).start()
        }

        // Same slide toggle as the appointment group above, applied to the order group and its own
        // header label and arrow.
        binding.llActionLlOrderGroup.setOnClickListener {
            val view = binding.llOrderGropu

            var show = view.visibility != View.VISIBLE
            var animator = if(show) view.animate().translationX(0F) else view.animate().translationX(-view.width.toFloat())
            animator.setDuration(300).setListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(p0: Animator) {
                    when(show){
                        true -> {
                            view.visibility = View.VISIBLE
                            if (view.visibility == View.VISIBLE) {
                                binding.tvActionLlOrderGroup.text = "收起"
                                binding.ivActionLlOrderGroup.rotation = 180f
                            } else {
                                binding.tvActionLlOrderGroup.text = "展开"
                                binding.ivActionLlOrderGroup.rotation = 0f
                            }
                        }
                        else -> {}
                    }

                }

                override fun onAnimationEnd(p0: Animator) {
                    when (show) {
                        true -> {}
                        false -> {
                            view.visibility = View.GONE
                            if (view.visibility == View.VISIBLE) {
                                binding.tvActionLlOrderGroup.text = "收起"
                                binding.ivActionLlOrderGroup.rotation = 180f
                            } else {
                                binding.tvActionLlOrderGroup.text = "展开"
                                binding.ivActionLlOrderGroup.rotation = 0f
                            }
                        }
                    }
                }

                override fun onAnimationCancel(p0: Animator) {}

                override fun onAnimationRepeat(p0: Animator) {}
            }).start()
        }
    }

    override fun collectFlow() {
        super.collectFlow()

        // Every order load, whether first, after an action, or after returning from a launched
        // page, ends here, and initUi rebuilds the screen from the new entity.
        mOrderViewModel.orderDetail.collectResultInLifecycleScope { initUi(it) }
        mOrderViewModel.cancelOrder.collectResultInLifecycleScope {
            showToast("操作成功")
            // Re-emitting the intent's id reloads the order, so the action bar and history tips
            // reflect the new status. setResultOk then lets the opener refresh too.
            mOrderViewModel.orderDetail.emit(mOrderId)
            setResultOk()
        }

        // A successful pay-order result opens the pay page with the intent's id and type, through
        // the launcher, so returning reloads this screen.
        mOrderViewModel.payOrder.collectResultInLifecycleScope {
            mLauncherToOrderDetailActivity.launch(Intent(this@OrderDetailActivity,OrderPayActivity::class.java).apply {
                putExtra("id", mOrderId)
                putExtra("orderType", mOrderType)
            })
        }

        mOrderViewModel.fallbackBeServer.collectResultInLifecycleScope {
            showToast("操作成功")
            mOrderViewModel.orderDetail.emit(mOrderId)
            setResultOk()
        }

        mOrderViewModel.reset.collectResultInLifecycleScope {
            showToast("操作成功")
            mOrderViewModel.orderDetail.emit(mOrderId)
            setResultOk()
        }

        mOrderViewModel.complete.collectResultInLifecycleScope {
            showToast("操作成功")
            mOrderViewModel.orderDetail.emit(mOrderId)
            setResultOk()
        }

        mOrderViewModel.changePrice.collectResultInLifecycleScope {
            showToast("操作成功")
            mOrderViewModel.orderDetail.emit(mOrderId)
            setResultOk()
        }


        mOrderViewModel.appointmentAction.collectResultInLifecycleScope {
            showToast("操作成功")
            mOrderViewModel.orderDetail.emit(mOrderId)
            setResultOk()
        }


        mOrderViewModel.cancelAction.collectResultInLifecycleScope {
            showToast("操作成功")
            mOrderViewModel.orderDetail.emit(mOrderId)
            setResultOk()
        }
    }

    override fun init() {
        // The single load entry point. The result launcher calls it again on return, and the
        // action flows reload by emitting the same id directly.
        mOrderViewModel.orderDetail.emit(mOrderId)
    }

    private fun initUi(item : OrderEntity){

        // Stored before any view is filled, so click handlers and action callbacks always act on
        // the latest loaded entity.
        mOrderEntity = item

        //头部
        binding.ivAvatar.load(item.serviceAvatar)
        binding.tvName.text = item.serviceName

        //订单详情
        binding.ivServiceImage.load(item.serviceCover)
        binding.tvServiceTitle.text = item.serviceTitle

        // Builds text such as "¥99": the size span covers only the appended price, and the colour
        // span runs from colorStart (0) to the end, covering both the sign and the price.
        binding.tvServicePrice.text = SpannedString(SpannableStringBuilder().apply {
            val colorStart = length
            append("¥")
            // This append overload attaches the span to just the appended text.
            // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start take its style, but not
            // text added at its end.
            append(item.price,AbsoluteSizeSpan(19.px),Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan("#FFFC517E".toColorInt()),colorStart,length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        })

        // The label part stays in the view's default colour, and only the orderer's name gets the
        // colour span.
        binding.tvOrderPerson.text = SpannedString(SpannableStringBuilder().apply {
            append("下单人：")
            append(item.orderUserName,
                ForegroundColorSpan("#FF000000".toColorInt()),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        })

        //服务信息
        binding.tvContactsName.text = item.contactName
        binding.tvServiceTime.text = item.appointmentAgreeTime
        //如果是驿站，则显示提货地址，否则就显示服务地址
        binding.tvServiceAddress.text = when(item.isStore){
            "0"->  item.contactLocation
            else -> item.serviceAddress
        }
        binding.tvOrderRemark.text = item.remark //备注

        //价格信息
        binding.tvServiceOrderPrice.text = "${item.orderPrice}"

        // Change-price rows appear only when priceModifier is non-null. A missing name or date
        // becomes an empty value. add takes label-to-value pairs.
        item.priceModifier?.let{
            binding.llChangePrice.visibility = View.VISIBLE
            binding.llChangePrice.add(
                "修改人" to (item.priceModifierName ?: ""),
                "修改时间" to (item.priceModifyDate ?: "")
            )
        }
        binding.tvHomePrice.text = item.serviceDoorPrice
        binding.tvServiceNowPrice.text = "${item.allPrice}"

        //订单信息
        binding.tvOrderNo.text = item.orderNo  //订单编号
        binding.tvOrderCreateTime.text = item.createDate //创建时间

        // Cleared before rebuilding, because initUi runs again on every reload and would otherwise
        // stack duplicate tips.
        binding.llOrderStatusInfo.removeAllViews()
        // Only history entries whose status is one of 1, -1, 4 or 8 produce a tip. A null status
        // fails the membership test, and a null history list adds nothing.
        item.historyList?.filter { filter ->(filter.orderStatus in arrayOf("1","-1","4","8")) }?.forEach { line ->
            line.orderStatus?.let {
                // Each tip is a new view with full width, wrapped height and a 10.px top margin.
                // Tips are appended in the order the history list gives.
                OrderDetailItemTipView(context, null).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { topMargin = 10.px }
                    )
                    // Rows depend on both the status code and the order type. Type 2 orders get
                    // operator-name rows that other types do not.
                    when (line.orderStatus) {
                        "1" -> {
                            when (mOrderType) {
                                2 -> this.add(
                                    "预约同意人" to (line.operatorName ?: ""),
                                    "预约同意时间" to (line.createDate ?: "")
                                )

                                else -> this.add(
                                    "预约同意时间" to (line.createDate ?: "")
                                )
                            }
                        }

                        "-1" -> {
                            // For other order types, a -1 entry still adds its tip view, but with
                            // no rows in it. The same happens for code 8 below.
                            if (mOrderType == 2) {
                                this.add(
                                    "派发人" to (line.operatorName ?: ""),
                                    "派发时间" to (line.createDate ?: ""),
                                    "派发备注" to (line.remark ?: "")
                                )
                            }
                        }

                        "4" /*(服务完成)*/
                        -> {
                            // Completion shows time and remark for every type; type 2 also shows
                            // who completed the service.
                            when (mOrderType) {
                                2 -> this.add(
                                    "服务完成人" to (line.operatorName ?: ""),
                                    "服务完成时间" to (line.createDate ?: ""),
                                    "完成备注" to (line.remark ?: "")
                                )

                                else -> this.add(
                                    "服务完成时间" to (line.createDate ?: ""),
                                    "完成备注" to (line.remark ?: "")
                                )
                            }
                        }

                        "8" /*(取消)*/
                        -> {
                            if (mOrderType == 2)
                                this.add(
                                    "订单取消时间" to (line.createDate ?: ""),
                                    "订单取消原因" to (line.remark ?: "")
                                )
                        }
                    }
                }.run {
                    // run appends the configured tip to the status list after its rows have been
                    // added.
                    binding.llOrderStatusInfo.addView(this)
                }
            }
        }

        //service order info
        binding.tvOrderSalesman.text = item.salesman //业务员
        // Salesman and server fields are filled for every type, but only type 2 makes their rows
        // visible in initEvent.
        binding.tvOrderServer.text = item.serviceProviderName //负责人


        ///按订单类型初始化操作按钮，没有可用操作时隐藏整个操作栏
        binding.llAction.parent.run{ this as View }.visibility = when(mOrderType){
            ///普通订单
            1 -> if (binding.llAction.initBuyer(item,object : BuyerOrderActionView.Callback{
                // Getters hand the bar this activity's view model and the activity itself as its
                // IView on each access.
                override val orderViewModel: OrderViewModel get() = mOrderViewModel
                override val iView: IView get() = this@OrderDetailActivity

                override fun getClickListenerByAction(
                    orderAction: BuyerOrderActionView.OrderAction,
                    orderEntity: OrderEntity
                ) {
                    // Evaluation is started through the result launcher, so coming back reloads
                    // the order. The pay page below is started through the same launcher, so
                    // returning from it reloads the order as well.
                    when(orderAction is BuyerOrderActionView.OrderAction.JumpToEvaluate){
                        // The evaluate page gets the order id and service info id, each falling
                        // back to an empty string when null.
                        true -> mLauncherToOrderDetailActivity.launch(intentPublishEvaluateActivity(orderEntity.id ?: "",orderEntity.serviceInfoId ?: ""))
                        else -> when(orderAction is BuyerOrderActionView.OrderAction.PayActivity){
                            true -> {
                                // Pay from the buyer bar uses the entity's id rather than
                                // mOrderId. Actions other than evaluate and pay go to the
                                // callback's default handling.
                                mLauncherToOrderDetailActivity.launch(Intent(this@OrderDetailActivity,OrderPayActivity::class.java).apply {
                                    putExtra("id", orderEntity.id ?: "")
                                    putExtra("orderType", mOrderType)
                                })
                            }
                            else -> super.getClickListenerByAction(orderAction, orderEntity)
                        }
                    }

                }
            })) View.VISIBLE else View.GONE
            ///预约订单
            2 -> if (binding.llAction.initMerchant(item, object : MerchantOrderActionView.Callback{
                override val orderViewModel: OrderViewModel get() = mOrderViewModel
                override val iView: IView get() = this@OrderDetailActivity

                override fun getClickListenerByAction(
                    orderAction: MerchantOrderActionView.OrderAction,
                    orderEntity: OrderEntity
                ) {
                    when(orderAction is MerchantOrderActionView.OrderAction.JumpToPay){
                        true -> mLauncherToOrderDetailActivity.launch(
                            Intent(this@OrderDetailActivity, OrderPayActivity::class.java).apply {
                                // This intent carries the key "mOrderType" with value "2" in
                                // addition to "orderType". The id is passed as is, even when it is
                                // null.
                                putExtra("id", orderEntity.id)
                                putExtra("mOrderType", "2")
                                putExtra("orderType", mOrderType)
                            }
                        )
                        else -> super.getClickListenerByAction(orderAction, orderEntity)
                    }
                }
            })) View.VISIBLE else View.GONE
            ///驿站及其他类型
            else -> if (binding.llAction.initTransfer(item, object : TransferOrderActionView.Callback{
                // The transfer callback provides its dependencies as getter functions, and no
                // click override is given here, so every action uses the callback's own handling.
                override fun getOrderViewModel(): OrderViewModel = mOrderViewModel
                override fun getIView(): IView = this@OrderDetailActivity
            })) View.VISIBLE else View.GONE
        }
    }
}
