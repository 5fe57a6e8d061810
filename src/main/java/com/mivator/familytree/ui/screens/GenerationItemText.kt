/*
 * Shows one generation label; for example, gen 5 renders as 第5 世.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class GenerationItemText(private val gen: Int) {
    @Composable
    operator fun invoke() {
        Text("第${gen} 世")
    }
}
