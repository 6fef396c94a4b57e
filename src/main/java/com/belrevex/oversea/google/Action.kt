/*
 * Tells a billing connection which step to resume once connected: product query or purchase.
 */
package com.belrevex.oversea.google

sealed class Action {
    object QUERY : Action()
    object PURCHASE : Action()
}
