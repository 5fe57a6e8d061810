/*
 * Posts a network-error compile-failure toast that includes the given exception's message.
 */
package com.mivator.familytree

class CompileChronicleNetworkErrorToast(
    private val viewModel: MainViewModel,
    private val e: Exception
) {
    operator fun invoke() {
        viewModel._toastMessage.value = "网络异常，编纂失败: ${e.message}"
    }
}
