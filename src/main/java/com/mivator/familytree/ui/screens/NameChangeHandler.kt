/*
 * Text-field change callback that writes each new string into the name edit state.
 */
package com.mivator.familytree.ui.screens

import q0.i1_2

/**
 * 姓名输入变化回调。
 */
internal class NameChangeHandler(
    private val name: i1_2<String>
) : (String) -> Unit {
    /**
     * 姓名变化时更新输入状态。
     */
    override fun invoke(value: String) {
        ScreenComposableLambdas.setEditedName(this.name, value)
    }
}
