/*
 * Handles a completion broadcast by copying the shared results from BatchCaptureService into two
 * Compose states, so the screen can show them. It then clears the service's results. When the
 * results list is empty, neither state changes.
 */
package com.mivator.familytree.ui.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.service.BatchCaptureService
import androidx.compose.runtime.MutableState

class BatchCaptureCompleteReceiver(
    private val batchResults: MutableState<List<AiCaptureData>>,
    private val showBatchResults: MutableState<Boolean>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        android.util.Log.d("FamilyTreeScreen", "收到批量完成广播")
        val results = BatchCaptureService.results.value
        if (results.isNotEmpty()) {
            android.util.Log.d("FamilyTreeScreen", "批量结果: ${results.size} 条")
            batchResults.value = results
            showBatchResults.value = true
            // Results are cleared only after they have been copied into the states.
            BatchCaptureService.clearResults()
        }
    }
}
