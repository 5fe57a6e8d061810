/*
 * Cleanup returned by a DisposableEffect. It unregisters both capture receivers from context and
 * swallows any exception. If the first unregister throws, the second one is skipped.
 */
package com.mivator.familytree.ui.screens

internal class ReceiverDisposable(
    private val context: android.content.Context,
    private val batchCompleteReceiver: BatchCaptureCompleteReceiver,
    private val pdfCompleteReceiver: PdfCaptureResultReceiver,
) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        try {
            context.unregisterReceiver(batchCompleteReceiver)
            context.unregisterReceiver(pdfCompleteReceiver)
        } catch (_: Exception) {}
    }
}
