/*
 * Zero-argument callback that sets the father-picker visibility state to true.
 */
package com.mivator.familytree.ui.screens

import q0.i1_2

/**
 * 打开父亲选择器动作。
 */
internal class FatherPickerAction(
    private val showFatherPicker: i1_2<Boolean>
) : () -> Unit {
    /**
     * 打开父亲选择弹窗。
     */
    override fun invoke() {
        // Always passes true, so repeated calls keep the picker shown.
        ScreenComposableLambdas.setShowFatherPicker(this.showFatherPicker, true)
    }
}
