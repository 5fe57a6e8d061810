/*
 * Broadcast receiver that moves a PDF processing outcome into Compose state or the view model. On
 * success it copies PdfCaptureService.result into aiResult. On failure it forwards only
 * insufficient-diamond errors to vm.
 */
package com.mivator.familytree.ui.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.service.PdfCaptureService
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo

/** PDF 处理完成 / 失败广播接收器(BroadcastReceiver). */
class PdfCaptureResultReceiver(
    private val vm: MainViewModel,
    private val aiResult: MutableState<AiCaptureData?>,
) : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: Intent?) {
        android.util.Log.d("FamilyTreeScreen", "收到PDF完成广播")
        // A null intent or a missing success extra takes the failure branch.
        if (intent?.getBooleanExtra("success", false) == true) {
            // The data comes from the service's shared result, not from the intent. If that value
            // is null, aiResult keeps its previous value.
            PdfCaptureService.result.value?.let { data ->
                android.util.Log.d("FamilyTreeScreen", "PDF结果: ${data.analysisResult?.persons?.size ?: 0} 人")
                aiResult.value = data
            }
        } else {
            val errMsg = intent?.getStringExtra("error")
            // Other errors, and a missing error extra, are dropped. The whole prefixed string goes
            // to InsufficientDiamondsInfo.parse.
            if (errMsg != null && errMsg.startsWith("INSUFFICIENT_DIAMONDS:")) {
                vm.emitInsufficientDiamonds(InsufficientDiamondsInfo.parse(errMsg))
            }
        }
    }
}
