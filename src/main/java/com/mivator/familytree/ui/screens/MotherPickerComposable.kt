/*
 * Shows a clear button only while a mother is selected. Tapping the button sets the selected
 * mother id to null, which hides the button on the next recomposition.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class MotherPickerComposable(
    private val selectedMotherId: MutableState<String?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        if (selectedMotherId.value != null) {
            IconButton(onClick = remember { ClearMotherAction(selectedMotherId) }, content = ScreenComposables.lambda_89)
        }
    }
}
