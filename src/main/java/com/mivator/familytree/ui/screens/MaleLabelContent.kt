/*
 * Draws the label 男 ("male") with the default Text style.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object MaleLabelContent {
    @Composable
    operator fun invoke() {
        Text("男")
    }
}
