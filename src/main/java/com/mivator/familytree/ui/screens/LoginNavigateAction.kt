/*
 * Builds a callback that first closes the login prompt, then calls the login navigation with a
 * null argument.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/**
 * 登录提示对话框导航操作
 */
fun LoginNavigateAction(
    onNavigateToLogin: (String?) -> Unit,
    showLoginDialog: MutableState<Boolean>
): () -> Unit {
    return {
        showLoginDialog.value = false
        onNavigateToLogin(null)
    }
}
