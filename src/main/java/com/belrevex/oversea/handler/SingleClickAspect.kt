/*
 * Decides whether a click came too soon after the last accepted one, using one timestamp shared by
 * every caller in the process.
 */
package com.belrevex.oversea.handler

/**
 * desc   : 切面类
 */
object SingleClickAspect{
    private var lastClickTime:Long = 0

    /**
     * 是否快速点击
     */
    @JvmStatic
    @Synchronized
    fun isFastClick(interval:Long):Boolean{
        val curClickTime = System.currentTimeMillis()
        // With interval 500 and last 1000: a click at 1300 returns true and keeps 1000, while a
        // click at 1600 returns false and stores 1600.
        if ((curClickTime-lastClickTime)<interval){
            // 超过点击间隔后再将lastClickTime重置为当前点击时间
            return true
        }
        lastClickTime = curClickTime
        return false
    }

}
