/*
 * Copies a user ID to the system clipboard as plain text through the view model's Application
 * context, then reports it with the view model's showMessage.
 */
package com.mivator.familytree.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.mivator.familytree.MainViewModel

/**
 * 复制用户 ID 到剪贴板
 */
class CopyUserIdAction(private val vm: MainViewModel) : (String) -> Unit {
    override fun invoke(userId: String) {
        val clipboard = vm.getApplication<android.app.Application>().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("用户ID", userId)
        clipboard.setPrimaryClip(clip)
        vm.showMessage("用户ID已复制")
    }
}
