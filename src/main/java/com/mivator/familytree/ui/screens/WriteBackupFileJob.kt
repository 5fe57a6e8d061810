/*
 * Writes the pending backup JSON to a document URI and reports success or failure as a message.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel

// 辅助函数：写入备份文件
suspend fun writeBackupFileJob(context: Context, uri: Uri, pendingBackupJson: MutableState<String?>, vm: MainViewModel){
    try {
        // A null pending value writes an empty file. use closes the writer even if write throws,
        // and that exception then falls into the catch.
        context.contentResolver.openOutputStream(uri)?.bufferedWriter()?.use { writer ->
            writer.write(pendingBackupJson.value ?: "")
        }
        vm.showMessage("备份保存成功")
    }catch (e: Exception){vm.showMessage("备份保存失败: ${e.message}")}
}
