/*
 * Closes the capture-source dialog by setting its mode state to null, and is used as a no-argument
 * callback.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import com.mivator.familytree.data.model.CaptureMode

internal class DismissCaptureSourceAction(
    private val showCaptureSourceDialog: MutableState<CaptureMode?>
) : Function0<Unit> {
    override fun invoke() {
        showCaptureSourceDialog.value = null
    }
}
