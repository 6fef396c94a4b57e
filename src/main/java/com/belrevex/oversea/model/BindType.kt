/*
 * Tells a login helper which flow a sign-in serves. The activities shown pass BINDACCOUNT or
 * SWITCHACCOUNT.
 */
package com.belrevex.oversea.model

/**
 * desc   : 登录类型（登录、绑定账号、切换账号）
 */
enum class BindType {
    LOGIN,
    BINDACCOUNT,
    SWITCHACCOUNT
}
