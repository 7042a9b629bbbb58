/*
 * Shows a bank-card picker at the bottom of the screen, full width and 40% of screen height, on a
 * white background, and reports itself as not cancelable. Callers open it with show(cardList),
 * which loads the list into the adapter before displaying. Tapping a row marks it selected,
 * redraws the list, passes the position to the hosting WalletInOrOutActivity and dismisses.
 */
package com.telrator.mine.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrator.base.QuickDialog
import com.telrator.mine.R
import com.telrator.mine.adapter.DialogBankCardListAdapter
import com.telrator.mine.view.WalletInOrOutActivity
import com.telrator.retrofit.entity.BankCardEntity

class SelectCardDialog(fragmentManager: FragmentManager) : QuickDialog(fragmentManager) {


    /**
     * Created on first use and kept for the dialog's lifetime, so later show calls reuse the same
     * adapter.
     */
    private val mAdapter by lazy{DialogBankCardListAdapter()  }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun init() {
        view.findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recycler).adapter= mAdapter

        view.findViewById<ImageView>(R.id.iv_center).setOnClickListener {
            dismiss()
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.setSelectItem(position)
            // A full refresh redraws both the newly selected row and the row that was selected
            // before.
            mAdapter.notifyDataSetChanged()
            (context as WalletInOrOutActivity).setSelectCard(position)
            dismiss()
        }
    }

    fun show(cardList:MutableList<BankCardEntity>){
        mAdapter.setNewInstance(cardList)
        super.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_select_card
    }

    override fun windowBackgroundDrawable(): Drawable? {
        return ColorDrawable(Color.parseColor("#FFFFFF"))
    }

    override fun getWidth(): Int? {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
    override fun getHeight(): Int? {
        // On a 2000-pixel-tall screen this gives 800, and the cast drops any fraction; context!!
        // throws if the dialog is not attached.
        return (context!!.resources.displayMetrics.heightPixels*.4).toInt()
    }

    override fun getGravity(): Int? {
        return Gravity.BOTTOM
    }

    override fun isCancelable():Boolean{
        return false
    }

    override fun isFullScreen():Boolean{
        return true
    }

}
