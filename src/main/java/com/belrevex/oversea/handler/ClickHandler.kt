/*
 * Helpers for wiring one click listener to many views, found either directly or by id through the
 * implementer's own findViewById.
 */
package com.belrevex.oversea.handler

import android.view.View
import android.view.View.OnClickListener
import androidx.annotation.IdRes

interface ClickHandler: OnClickListener {


    /**
     * 点击事件回调
     */
    override fun onClick(v: View){}


    /**
     * 找到对应 id 的 View
     */
    fun <V : View> findViewById(@IdRes id:Int):V?

    /**
     * 给多个 View 设置点击监听
     */
    fun setClickListener(listener: OnClickListener?, vararg views: View?) {
        for (v in views) {
            // Null entries are skipped; passing a null listener clears any listener the view
            // already had.
            v?.setOnClickListener(listener)
        }
    }

    /**
     * 给 View 设置点击监听
     */
    fun setOnClickListener(listener: OnClickListener, @IdRes vararg ids: Int) {
        for (id in ids) {
            // Ids with no matching view are skipped without error.
            findViewById<View>(id)?.setOnClickListener(listener)
        }
    }

    /**
     * 给 View 设置点击监听
     */
    fun setOnClickListener(@IdRes vararg ids: Int) {
        // Both overloads without a listener register this handler itself, so its onClick receives
        // every click.
        setOnClickListener(this, *ids)
    }

    /**
     * 给 View 设置点击监听
     */
    fun setOnClickListener(vararg views: View) {
        setClickListener(this, *views)
    }
}
