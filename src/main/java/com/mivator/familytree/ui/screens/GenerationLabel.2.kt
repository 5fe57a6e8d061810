/*
 * Shows a plain "世代" (Generation) label, and callers write GenerationLabel() because invoke is an
 * operator.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object GenerationLabel {
    @Composable
    operator fun invoke() {
        Text("世代")
    }
}
