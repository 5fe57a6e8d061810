/*
 * Callable of type (Int, String) -> Unit that writes a progress value and a status text into two
 * Compose states for the UI to show.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class PdfProgressUpdater(
    private val pdfProgress: MutableState<Int>,
    private val pdfStatus: MutableState<String>
) : (Int, String) -> Unit {
    override operator fun invoke(progress: Int, status: String) {
        // The value is stored without any range check or clamping.
        pdfProgress.value = progress
        pdfStatus.value = status
    }
}
