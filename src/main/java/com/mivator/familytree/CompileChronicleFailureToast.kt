/*
 * Posts a compile-failed toast on the view model that includes the message from the final
 * job-status response.
 */
package com.mivator.familytree

import com.mivator.familytree.service.qwen.ChronicleJobStatusResponse

class CompileChronicleFailureToast(
    private val viewModel: MainViewModel,
    private val finalResponse: ChronicleJobStatusResponse
) {
    operator fun invoke() {
        viewModel._toastMessage.value = "编纂失败: ${finalResponse.message}"
    }
}
