/*
 * Builds a two-choice dialog on top of BaseDialog.Builder, whose init sets layout, size, animation
 * and localized texts. Clicks on the close view and on the two option views are reported to an
 * OnListener. Because the dialog is not cancelable, the back key and outside touches do not close
 * it, so closing is left to the listener.
 */
package com.belrevex.oversea.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.dalverix.platform.library.AccessFetchMgr
import com.belrevex.access.hlpay.R
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.handler.AnimAction

class CustomPayDialog {
    
    class Builder(context: Context,themeId:Int) : BaseDialog.Builder<Builder>(context, themeId) {

        /**
         * These lazy lookups go through findViewById, which throws until a content view exists, so
         * they must not be read before setContentView runs in init.
         */
        private val mCloseView by lazy { findViewById<AppCompatImageView>(R.id.hl_close_custom_dialog) }
        private val mGoogleView by lazy { findViewById<LinearLayoutCompat>(R.id.hl_custom_dialog_google) }
        private val mWalletTextView by lazy { findViewById<AppCompatTextView>(R.id.hl_custom_dialog_wallet) }
        private val mDiscountText by lazy { findViewById<AppCompatTextView>(R.id.hl_custom_dialog_discount) }
        private val otherView by lazy{ findViewById<LinearLayoutCompat>(R.id.hl_custom_dialog_other) }
        /**
         * Must be set through setListener before any click, because onClick reads it and an unset
         * lateinit throws.
         */
        private lateinit var listener: OnListener

        init {
            // The content view is set first, and the explicit sizes below then replace whatever
            // the layout's own width and height gave.
            setContentView(R.layout.hl_custom_dialog_view)
            setAnimStyle(AnimAction.ANIM_SCALE)
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait, 1080x2340 pixels gives a height of 1170 and a width of 1080/1.01 =
                // 1069.3, truncated to 1069.
                val height: Int = (context.resources.displayMetrics.heightPixels / 2)
                LogUtils.i("height:$height")
                setHeight(height)

                val width: Int = (context.resources.displayMetrics.widthPixels / 1.01).toInt()
                LogUtils.i("width:$width")
                setWidth(width)
            } else {
                // In landscape, 2340x1080 gives a height of 1080/1.2 = 900 and a width of 1170.
                val height: Int =  (context.resources.displayMetrics.heightPixels / 1.2).toInt()
                LogUtils.i("height:$height")
                setHeight(height)

                val width: Int =  (context.resources.displayMetrics.widthPixels / 2)
                LogUtils.i("width:$width")
                setWidth(width)
            }
            var des = AccessFetchMgr.fetchInstance().LocalizationDes("walletPayment")
            if (des.isNotEmpty()){
                mWalletTextView?.text = des
            }
            des = AccessFetchMgr.fetchInstance().LocalizationDes("discount")
            if (des.isNotEmpty()){
                mDiscountText?.text = des
            } 
            des = AccessFetchMgr.fetchInstance().LocalizationDes("label_discount_color")
            if (des.isNotEmpty()){
                // The localized value is hex digits without the hash, and Color.parseColor throws
                // IllegalArgumentException if the result is not a recognised color.
                val discountColor = Color.parseColor("#$des")
                mDiscountText?.setTextColor(discountColor)
            }
            setClickListener(this, mCloseView, mGoogleView, otherView)
            setCancelable(false)
        }

        fun setListener(listener: OnListener): Builder {
            this.listener = listener
            return this
        }

        override fun onClick(v: View) {
            // Position 0 reports the Google view and 1 the other view.
            when (v) {
                mCloseView -> {
                    listener.onCancel(getDialog())
                }
                mGoogleView -> {
                   listener.onSelected(getDialog(), 0)
                }
                otherView -> {
                    listener.onSelected(getDialog(), 1)
                }
            }
        }
    }

    interface OnListener {

        fun onSelected(dialog: BaseDialog?, position: Int)

        /**
         * The empty default lets implementers supply only onSelected.
         */
        fun onCancel(dialog: BaseDialog?) {}
    }
}
