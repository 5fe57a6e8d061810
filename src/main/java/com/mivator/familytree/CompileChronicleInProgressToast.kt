/*
 * Posts a toast saying AI compilation is in progress.
 */
package com.mivator.familytree

class CompileChronicleInProgressToast(private val viewModel: MainViewModel) {
    operator fun invoke() {
        viewModel._toastMessage.value = "AI正在编纂中，请稍候..."
    }
}
