/*
 * Callable that closes the PDF export dialog by setting its visibility flag to false.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

class PdfExportDialogDismisser(
    private val showPdfExportDialog: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        showPdfExportDialog.value = false
    }
}
