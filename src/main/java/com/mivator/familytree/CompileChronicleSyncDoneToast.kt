/*
 * Posts a toast saying sync has finished and AI compilation is starting.
 */
package com.mivator.familytree

class CompileChronicleSyncDoneToast(private val viewModel: MainViewModel) {
    operator fun invoke() {
        viewModel._toastMessage.value = "同步完成，开始AI编纂..."
    }
}
