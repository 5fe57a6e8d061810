/*
 * Stores each export progress value and its message as one pair, replacing the previous pair.
 */
package com.mivator.familytree

/** 编年史导出进度回调 */
class ChronicleProgressListener(
    private val viewModel: MainViewModel
) {
    operator fun invoke(progress: Int, message: String) {
        viewModel._chronicleExportProgress.value = progress to message
    }
}
