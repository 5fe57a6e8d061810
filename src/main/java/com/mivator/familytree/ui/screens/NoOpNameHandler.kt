package com.mivator.familytree.ui.screens

/**
 * 姓名输入变化空处理。
 */
internal object NoOpNameHandler : (String) -> Unit {
    /**
     * 忽略姓名变化。
     */
    override fun invoke(value: String) {
    }
}
