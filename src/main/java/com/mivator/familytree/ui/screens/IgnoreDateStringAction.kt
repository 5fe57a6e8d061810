/*
 * Takes a date string and discards it, a no-op (String) callback.
 */
package com.mivator.familytree.ui.screens

/** 忽略输入的字符串 */
internal object IgnoreDateStringAction : (String) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") date: String) {}
}
