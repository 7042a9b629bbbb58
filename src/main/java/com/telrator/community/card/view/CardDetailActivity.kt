/*
 * Shows one card's details. BaseActivity.onCreate runs initView, which makes the system bars
 * immersive and pads the title bar and root from the system UI callback. It then runs init, which
 * fills the text views from the card parsed out of the intent.
 */
package com.telrator.community.card.view

import android.view.View
import com.google.gson.Gson
import com.telrator.community.R
import com.telrator.community.base.view.BaseActivity
import com.telrator.community.card.databinding.ActivityCardDetailBinding
import com.telrator.community.card.entity.CardEntity
import io.bridge.appendSystemUiBottomPadding
import io.bridge.appendSystemUiTopPadding
import io.bridge.immersionSystemBars
import io.bridge.registerOnSystemUiChangeCallback

/**
 * 卡券详情界面: the card arrives as JSON under "json".
 */
class CardDetailActivity : BaseActivity<ActivityCardDetailBinding>() {

    /**
     * Parsed on first use, which is in init.
     */
    private val mCard by lazy {
        Gson().fromJson(intent.getStringExtra("json"), CardEntity::class.java)
    }

    override fun initView() {
        super.initView()
        immersionSystemBars()
        registerOnSystemUiChangeCallback {
            appendSystemUiTopPadding(binding.toolbar)
            appendSystemUiBottomPadding(binding.root)
        }
    }

    override fun init() {
        binding.tvName.text = mCard.cardName
        binding.tvMerchant.text = mCard.merchantName
        binding.tvValidity.text = getString(R.string.card_validity, mCard.beginDate, mCard.endDate)
        binding.tvDetail.text = mCard.detail
        // Only a received card names who gave it.
        binding.tvFrom.visibility = if (mCard.fromNickname == null) View.GONE else View.VISIBLE
        binding.tvFrom.text = getString(R.string.card_from, mCard.fromNickname)
    }
}
