/*
 * Builds a callback that hides the login prompt by clearing its flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 登录提示对话框取消操作
 */
fun LoginDialogDismissAction(showLoginDialog: MutableState<Boolean>): () -> Unit {
    return { showLoginDialog.value = false }
}
