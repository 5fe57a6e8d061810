/*
 * Draws the label 配偶 ("spouse") with the default Text style and color.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SpouseLabelContent {
    @Composable
    operator fun invoke() {
        Text("配偶")
    }
}
