/*
 * Draws the label 女 ("female") with the default Text style and color.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object FemaleLabelContent {
    @Composable
    operator fun invoke() {
        Text("女")
    }
}
