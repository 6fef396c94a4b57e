package com.belrevex.oversea.model

/**
 * Account types by the core's codes (AccountType.getType()); an unknown code gives UNKNOWN.
 */
enum class BindAccountType(val type: Int) {
    UNKNOWN(0),
    FACEBOOK(1),
    GOOGLE(2);

    companion object {
        fun getAccountType(type: Int): BindAccountType {
            return entries.firstOrNull { it.type == type } ?: UNKNOWN
        }
    }
}
