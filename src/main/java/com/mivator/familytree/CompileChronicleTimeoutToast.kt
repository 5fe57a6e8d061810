/*
 * Posts a toast saying compilation timed out and to retry later.
 */
package com.mivator.familytree

class CompileChronicleTimeoutToast(private val viewModel: MainViewModel) {
    operator fun invoke() {
        viewModel._toastMessage.value = "编纂超时，请稍后重试。"
    }
}
