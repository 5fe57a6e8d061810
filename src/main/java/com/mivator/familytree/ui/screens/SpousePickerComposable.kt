/*
 * Shows a clear button only while a spouse is selected. Tapping the button sets the selected
 * spouse id to null, which hides the button on the next recomposition.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class SpousePickerComposable(
    private val selectedSpouseId: MutableState<String?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        if (selectedSpouseId.value != null) {
            IconButton(onClick = remember { ClearSpouseAction(selectedSpouseId) }, content = ScreenComposables.lambda_91)
        }
    }
}
