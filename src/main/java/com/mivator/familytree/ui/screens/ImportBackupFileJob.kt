/*
 * Coroutine body that reads a chosen document as UTF-8 text and passes it to the view model's
 * backup import. Any exception is shown as a message instead.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.net.Uri
import com.mivator.familytree.MainViewModel
import kotlinx.coroutines.CoroutineScope
import java.io.InputStreamReader

internal class ImportBackupFileJob(
    private val context: Context,
    private val uri: Uri,
    private val vm: MainViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null stream from openInputStream leads to importing an empty string rather than
            // showing an error; use closes the stream even if reading throws.
            vm.importBackupData(context.contentResolver.openInputStream(uri)?.use {
                InputStreamReader(it, Charsets.UTF_8).readText()
            } ?: "")
        } catch (e: Exception) {
            vm.showMessage("读取文件失败: ${e.message}")
        }
    }
}
