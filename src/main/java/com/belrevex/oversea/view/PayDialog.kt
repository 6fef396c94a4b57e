/*
 * The builder inflates the dialog layout in init and fills a LinearLayout with rows inflated for
 * each pay way. Row and close taps are forwarded to an OnListener set by the caller. A click on
 * the close view reaches the listener through the builder's own onClick.
 */
package com.belrevex.oversea.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalverix.platform.library.model.PayType
import com.belrevex.access.hlpay.R

/**
 * The pay-way list: one row per pay way with its icon. A tap gives onSelected, the close view
 * onCancel; the dialog is not cancelable, so closing goes only through the listener.
 */
class PayDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context, R.style.PayDialogStyle) {

        /**
         * These lookups run lazily on first use, which comes after init's setContentView, so they
         * find the inflated views.
         */
        private val mContentView by lazy { findViewById<TextView>(R.id.hl_pay_dialog_content) }
        private val mListView by lazy { findViewById<LinearLayout>(R.id.hl_pay_dialog_list) }
        private val mCloseView by lazy { findViewById<View>(R.id.hl_pay_dialog_close) }
        private var listener: OnListener? = null

        init {
            setContentView(R.layout.hl_pay_dialog)
            mCloseView?.setOnClickListener(this)
            setCancelable(false)
        }

        fun setDisplayContent(content: String): Builder {
            // An empty string keeps whatever text the layout already has.
            if (content.isNotEmpty()) {
                mContentView?.text = content
            }
            return this
        }

        fun setList(list: List<Pair<PayType, Int>>): Builder {
            // Without the list view nothing is added and the builder is returned unchanged.
            val listView = mListView ?: return this
            // Calling setList again replaces the rows rather than appending to them.
            listView.removeAllViews()
            list.forEachIndexed { position, (payType, iconId) ->
                val item = LayoutInflater.from(context).inflate(R.layout.hl_pay_dialog_item, listView, false)
                item.findViewById<ImageView>(R.id.hl_pay_item_icon)?.setImageResource(iconId)
                item.findViewById<TextView>(R.id.hl_pay_item_name)?.text = payType.name
                // The listener is read at tap time, so setListener may come after setList.
                // position is the index in the given list, so a tap on the second row gives 1.
                item.setOnClickListener { listener?.onSelected(getDialog(), position, payType) }
                listView.addView(item)
            }
            return this
        }

        fun setListener(listener: OnListener): Builder {
            this.listener = listener
            return this
        }

        override fun onClick(v: View) {
            // Only the close view is handled here, and other clicks routed to this method do
            // nothing.
            if (v == mCloseView) {
                listener?.onCancel(getDialog())
            }
        }
    }

    interface OnListener {

        fun onSelected(dialog: BaseDialog?, position: Int, payType: PayType)

        fun onCancel(dialog: BaseDialog?)
    }
}
