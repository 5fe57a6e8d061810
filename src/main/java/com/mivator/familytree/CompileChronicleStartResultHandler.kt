/*
 * Turns an unsuccessful start-compilation response into user feedback: a sync-first toast, an
 * insufficient-diamonds event, or a generic failure toast.
 */
package com.mivator.familytree

import com.mivator.familytree.service.qwen.CompileChronicleResponse
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo

class CompileChronicleStartResultHandler(
    private val startResponse: CompileChronicleResponse,
    private val viewModel: MainViewModel
) {
    operator fun invoke(): Any? {
        if (startResponse.error_code == "NO_KB_DATA") {
            viewModel._toastMessage.value = "请先点击右上角同步数据，守护者需要知识库才能编纂哦。"
            return Unit
        }
        if (startResponse.error_code == "INSUFFICIENT_DIAMONDS") {
            // Returns the Boolean from tryEmit, so the result is not always Unit; missing message,
            // route or text become empty strings.
            return viewModel._insufficientDiamondsEvent.tryEmit(
                InsufficientDiamondsInfo(
                    startResponse.message ?: "",
                    startResponse.actionRoute ?: "",
                    startResponse.actionText ?: ""
                )
            )
        }
        // Any other error code, including null, gets the generic failure toast.
        viewModel._toastMessage.value = "编纂失败: ${startResponse.message}"
        return Unit
    }
}
