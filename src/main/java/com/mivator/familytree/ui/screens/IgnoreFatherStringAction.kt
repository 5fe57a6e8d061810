/*
 * Takes a father id string and discards it, a no-op callback.
 */
package com.mivator.familytree.ui.screens

/** 忽略输入的字符串 */
internal object IgnoreFatherStringAction : (String) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") id: String) {}
}
