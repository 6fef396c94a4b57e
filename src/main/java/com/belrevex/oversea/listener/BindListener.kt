package com.belrevex.oversea.listener

import androidx.annotation.Keep

/**
 * desc   : 绑定监听
 */
@Keep
interface BindListener
