/*
 * Draws the current number from the shared dirty-count state as small text.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.unit.sp

internal class DirtyCountBadge(private val dirtyCountDelegate: State<Int>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading the state value inside the composable makes this text recompose whenever the
        // count changes.
        Text(
            text = "${dirtyCountDelegate.value}",
            fontSize = 10.sp
        )
    }
}
