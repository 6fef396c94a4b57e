/*
 * Holds window animation style ids for dialogs; ANIM_EMPTY and ANIM_DEFAULT share the value -1, so
 * callers cannot tell them apart.
 */
package com.belrevex.oversea.handler

import com.dalverix.hlbase.R

/**
 * desc   : 弹窗动画
 */
interface AnimAction {

    companion object{
        /** 没有动画 */
        val ANIM_EMPTY = -1
        /** 默认的 */
        const val ANIM_DEFAULT = -1
        /** 缩放动画 */
        val ANIM_SCALE = R.style.ScaleAnimStyle

        /** 从底部弹出动画 */
        val ANIM_BOTTOM = R.style.BottomAnimStyle
    }
}
