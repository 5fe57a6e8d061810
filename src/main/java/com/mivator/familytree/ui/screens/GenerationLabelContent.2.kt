/*
 * Shows a generation number as label text; for example, gen 3 gives "第3 世".
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class GenerationLabelContent(private val gen: Int) {

    @Composable
    operator fun invoke() {
        Text(text = "第$gen 世")
    }
}
