/*
 * Suspend block that writes the pending backup JSON as UTF-8 to the document at uri. It reports
 * success or failure through the view model and then clears pendingBackupJson in every case.
 * pendingBackupJson must be non-null when this runs; a null value throws, and that is reported as
 * a save failure.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel

internal class WriteBackupCoroutine(
    private val context: android.content.Context,
    private val uri: android.net.Uri,
    private val vm: MainViewModel,
    private val pendingBackupJson: androidx.compose.runtime.MutableState<String?>,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
                try {
                    context.contentResolver.openOutputStream(uri)?.use { stream ->
                        stream.write(pendingBackupJson.value!!.toByteArray(kotlin.text.Charsets.UTF_8))
                    }
                    vm.showMessage("备份保存成功")
                } catch (e: Exception) {
                    vm.showMessage("备份保存失败: ${e.message}")
                } finally {
                    pendingBackupJson.value = null
                }
    }
}
