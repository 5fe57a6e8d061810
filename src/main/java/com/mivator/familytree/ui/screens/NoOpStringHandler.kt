/*
 * Callback that accepts a string and ignores it, for where a handler is required.
 */
package com.mivator.familytree.ui.screens

/**
 * 无操作的字符串处理器。
 * 不执行任何操作。
 */
object NoOpStringHandler : (String) -> Unit {
    override fun invoke(input: String) {
    }
}
