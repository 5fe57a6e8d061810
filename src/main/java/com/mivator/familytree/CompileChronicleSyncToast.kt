/*
 * Posts a toast announcing that new data is being auto-synced.
 */
package com.mivator.familytree

class CompileChronicleSyncToast(private val viewModel: MainViewModel) {
    operator fun invoke() {
        viewModel._toastMessage.value = "检测到新数据，正在自动同步至云端..."
    }
}
