package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Demo families only get the restriction notice; others open the biography voice dialog.
internal fun VoiceOrDemoDialogAction(
    isCurrentFamilyDemo: State<Boolean>,
    showDemoRestrictionDialog: MutableState<Boolean>,
    showBiographyVoiceDialog: MutableState<Boolean>
): () -> Unit = {
    if (isCurrentFamilyDemo.value) {
        // The demo flag is read when the action runs, not when the lambda is built, so a later
        // change to it is respected.
        showDemoRestrictionDialog.value = true
    } else {
        showBiographyVoiceDialog.value = true
    }
}
