/*
 * Draws the label 姓名 ("name") with the default Text style.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object NameLabelContent {
    @Composable
    operator fun invoke() {
        Text("姓名")
    }
}
