/*
 * Clears the shared privacy dialog flag on every call, so repeated calls leave it false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 关闭隐私保护对话框
 */
class PrivacyDialogDismissAction(
    private val showPrivacyDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showPrivacyDialog.value = false
    }
}
