/*
 * Takes a mother id string and discards it, a no-op callback.
 */
package com.mivator.familytree.ui.screens

/** 忽略输入的字符串 */
internal object IgnoreMotherStringAction : (String) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") id: String) {}
}
