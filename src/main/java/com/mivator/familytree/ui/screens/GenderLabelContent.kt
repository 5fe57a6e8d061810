/*
 * Draws the label 性别 ("gender") with the default Text style and color.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object GenderLabelContent {
    @Composable
    operator fun invoke() {
        Text("性别")
    }
}
